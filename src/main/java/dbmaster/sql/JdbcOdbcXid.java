/*
 * Holds the three parts of an XA transaction id and returns them unchanged through the Xid
 * getters.
 */
package dbmaster.sql;

import javax.transaction.xa.Xid;

/**
 * A transaction id recovered from the client library
 */
public class JdbcOdbcXid implements Xid {

	private int formatId;
	private byte[] gtrid;
	private byte[] bqual;

	/**
	 * The arrays are stored as passed, so later changes to them by the caller show through the
	 * getters.
	 */
	public JdbcOdbcXid(int formatId, byte[] gtrid, byte[] bqual) {
		this.formatId = formatId;
		this.gtrid = gtrid;
		this.bqual = bqual;
	}

	public int getFormatId() {
		return formatId;
	}

	public byte[] getGlobalTransactionId() {
		return gtrid;
	}

	public byte[] getBranchQualifier() {
		return bqual;
	}
}
