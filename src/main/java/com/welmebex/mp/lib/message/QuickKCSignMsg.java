/*
 * Holds a sign reply as public fields, including signStatus, signData and tokenId. toString prints
 * them all in declaration order, and tokenId keeps its camel-case label while the other labels are
 * lowercase.
 */
package com.welmebex.mp.lib.message;

import java.io.Serializable;

public final class QuickKCSignMsg implements Serializable {

	public String status;
	public String statusDesc;
	public String mid;
	public String oid;
	public String cardNo;
	public String encType;
	public String signStatus;
	public String signData;
	public String tokenId;
	public String sign;
	public boolean flag;
	
	public String toString()
	{
		return "QuickKCSignMsg [status=" + status + ", statusdesc=" + statusDesc + ", mid=" + mid
				+ ", oid=" + oid + ", cardno=" + cardNo + ", enctype=" + encType 
				+ ", signstatus=" + signStatus + ", signdata=" + signData +", tokenId="+tokenId 
				+ ", sign=" + sign + ", flag="+flag+"]";
	}
}
