/*
 * Holds an SMS-send reply as public fields: status, statusDesc, mid, oid, phone, sendStatus, sign
 * and a flag that defaults to false, all printed by toString.
 */
package com.welmebex.mp.lib.message;

import java.io.Serializable;

public final class QuickKCSmsMsg implements Serializable {
	public String status;
	public String statusDesc;
	public String mid;
	public String oid;
	public String phone;
	public String sendStatus;
	public String sign;
	public boolean flag;
	
	public String toString()
	{
		return "QuickKCSmsMsg [status=" + status + ", statusdesc=" + statusDesc + ", mid=" + mid
				+ ", oid=" + oid + ", phone=" + phone + ", sendstatus=" + sendStatus
				+ ", sign=" + sign + ", flag="+flag+"]";
	}
}
