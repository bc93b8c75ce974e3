/*
 * Holds a pay reply that mixes public and private fields. flag is a Boolean object, not a
 * primitive, so until it is assigned toString prints flag=null rather than false.
 */
package com.welmebex.mp.lib.message;

import java.io.Serializable;

public final class PEUpmpPayMsg implements Serializable{
	public String status;
	public String statusDesc;
	private String mid;
	private String oid;
	public String pStatus;
	public String pString;
	private String orderTime;
	private String bankOrderId;
	private String sign;
	private Boolean flag; 
	
	public String toString()
	{
		return "PEUpmpPayMsg [status=" + status + ", statusdesc=" + statusDesc + ", mid=" + mid
				+ ", oid=" + oid + ", pstatus=" + pStatus + ", pstring=" + pString
				+ ", ordertime=" + orderTime + ", bankorderid=" + bankOrderId
				+ ", sign=" + sign + ", flag="+flag+"]";
	}
}
