/*
 * Holds an open reply as public fields: the card number with its encType, an openStatus and
 * openDesc pair, and the usual status, ids, sign and flag. toString prints them in declaration
 * order.
 */
package com.welmebex.mp.lib.message;

import java.io.Serializable;

public final class PEUpopSignMsg implements Serializable {

	public String status;
	public String statusDesc;
	public String mid;
	public String oid;
	public String cardNo;
	public String encType;
	public String openStatus;
	public String openDesc;
	public String sign;
	public boolean flag;
	
	public String toString()
	{
		return "PEUpopSignMsg [status=" + status + ", statusdesc=" + statusDesc + ", mid=" + mid
				+ ", oid=" + oid + ", cardno=" + cardNo + ", enctype=" + encType 
				+ ", openstatus=" + openStatus + ", opendesc=" + openDesc + ", sign=" + sign + ", flag="+flag+"]";
	}
}
