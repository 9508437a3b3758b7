package dbmaster.sql;

import java.io.InputStream;
import java.io.Reader;

/**
 * One parameter of a PreparedStatement: its buffers, the ids of the native
 * buffers bound to it, and the stream that it sends at execution
 */
public class JdbcOdbcBoundParam
{
	public int			gDatabufPtr1;
	public int			gDatabufPtr2;
	public int			gIndbufPtr1;
	public int			gIndbufPtr2;

	private byte[]		dataBuf;
	private byte[]		indBuf			= new byte[8];
	private InputStream	inputStream;
	private Reader		reader;
	private int			inputStreamLen;
	private int			streamType;

	public byte[] allocDataBuf(int size)
	{
		dataBuf = new byte[size];
		return dataBuf;
	}

	public byte[] getIndBuf()
	{
		return indBuf;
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

	public void setInputStreamLen(int len)
	{
		inputStreamLen = len;
	}

	public int getInputStreamLen()
	{
		return inputStreamLen;
	}

	/**
	 * @param type 1 byte stream, 2 character stream
	 */
	public void setStreamType(int type)
	{
		streamType = type;
	}

	public int getStreamType()
	{
		return streamType;
	}
}
