/*
 * Holds a pay reply as public fields (status, statusDesc, mid, oid, pStatus, pString and sign),
 * plus a flag that defaults to false; toString prints all of them in declaration order.
 */
package com.welmebex.mp.lib.message;

import java.io.Serializable;

public final class PEQuickPayMsg implements Serializable {
	public String status;
	public String statusDesc;
	public String mid;
	public String oid;
	public String pStatus;
	public String pString;
	public String sign;
	public boolean flag;
	public String toString()
	{
		return "PEQuickPayMsg [status=" + status + ", statusdesc=" + statusDesc + ", mid=" + mid
				+ ", oid=" + oid + ", pstatus=" + pStatus + ", pstring=" + pString
				+ ", sign=" + sign + ", flag="+flag+"]";
	}
}
