/*
 * Holds a pay reply as public fields. Unlike the other message classes here it has no mid field,
 * and it adds amount, moneyType, md5Info, md5Money and authCode. toString prints payMode under the
 * label pmode and keeps the declaration order.
 */
package com.welmebex.mp.lib.message;

import java.io.Serializable;

public final class PEWildPayMsg implements Serializable {
	public String status;
	public String statusDesc;
	public String oid;
	public String payMode;
	public String pStatus;
	public String pString;
	public String md5Info;
	public String amount;
	public String moneyType;
	public String md5Money;
	public String sign;
	public String authCode;
	public boolean flag;
	public String toString()
	{
		return "PEWildPayMsg [status=" + status + ", statusdesc=" + statusDesc + ", oid=" + oid 
				+ ", pmode=" + payMode	+ ", pstatus=" + pStatus
				+ ", pstring=" + pString + ", md5info=" + md5Info + ", amount=" + amount
				+ ", moneytype=" + moneyType + ", md5money=" + md5Money + ", sign=" + sign + ", authcode=" + authCode+", flag="+flag+"]";
	}
}
