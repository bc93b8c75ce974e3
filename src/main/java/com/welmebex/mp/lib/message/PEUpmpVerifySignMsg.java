/*
 * Holds a sign-verify reply entirely in public fields, adding verifyStatus, orderTime and
 * bankOrderId to the status, pStatus and pString set. flag is a primitive boolean that defaults to
 * false, unlike the Boolean in PEUpmpPayMsg.
 */
package com.welmebex.mp.lib.message;

import java.io.Serializable;

public final class PEUpmpVerifySignMsg implements Serializable {
	public String status;
	public String statusDesc;
	public String mid;
	public String oid;
	public String verifyStatus;
	public String pStatus;
	public String pString;
	public String orderTime;
	public String bankOrderId;
	public String sign;
	public boolean flag;
	
	public String toString()
	{
		return "PEUpmpVerifySignMsg [status=" + status + ", statusdesc=" + statusDesc + ", mid=" + mid
				+ ", oid=" + oid + ", verifystatus=" + verifyStatus + ", pstatus=" + pStatus
				+ ", pstring=" + pString + ", ordertime=" + orderTime + ", bankorderid=" + bankOrderId
				+ ", sign=" + sign + ", flag="+flag+"]";
	}
}
