package dbmaster.sql;

import java.io.InputStream;
import java.io.Reader;
import java.sql.Blob;
import java.sql.Clob;

/**
 * One column of an updatable ResultSet: the value set by an updateXxx
 * method, its type, and the ids of the native buffers bound to it
 */
public class JdbcOdbcBindCol
{
	public int          pgDataBuf;
	public int          pgDataValBuf;
	public int          pgLenBuf;
	public int          pgLenValBuf;

	private String      data;
	private int         type       = 99;
	private int         descType   = 99;
	private byte[]      bindDataBuf;
	private byte[]      binaryLen  = new byte[8];
	private InputStream inputStream;
	private Reader      reader;
	private Blob        blob;
	private Clob        clob;
	private int         streamLen;

	/**
	 * 0 none, 1 byte stream, 2 character stream, 3 clob, 4 blob
	 */
	private int         streamType;

	public void setData(String data)
	{
		this.data = data;
	}

	public String getData()
	{
		return data;
	}

	/**
	 * @param type the SQL type of the value, 99 when the column is not updated
	 */
	public void setType(int type)
	{
		this.type = type;
	}

	public int getType()
	{
		return type;
	}

	public void setDescType(int descType)
	{
		this.descType = descType;
	}

	public int getDescType()
	{
		return descType;
	}

	public void setInputStream(InputStream x)
	{
		inputStream = x;
	}

	public InputStream getInputStream()
	{
		return inputStream;
	}

	public void setReader(Reader x)
	{
		reader = x;
	}

	public Reader getReader()
	{
		return reader;
	}

	public void setBlob(Blob x)
	{
		blob = x;
	}

	public Blob getBlob()
	{
		return blob;
	}

	public void setClob(Clob x)
	{
		clob = x;
	}

	public Clob getClob()
	{
		return clob;
	}

	public void setStreamLen(int len)
	{
		streamLen = len;
	}

	public int getStreamLen()
	{
		return streamLen;
	}

	public void setStreamType(int type)
	{
		streamType = type;
	}

	public int getStreamType()
	{
		return streamType;
	}

	public void clearStreamType()
	{
		streamType = 0;
		inputStream = null;
		reader = null;
		blob = null;
		clob = null;
	}

	public byte[] getBinaryLen()
	{
		return binaryLen;
	}

	public byte[] allocBindDataBuf(int size)
	{
		bindDataBuf = new byte[size];
		return bindDataBuf;
	}
}
