/*
 * Holds a card verify reply. Only status, statusDesc and sendStatusDesc are public; mid, oid,
 * cardNo, sendStatus and sign are private with no accessors, so toString is their only reader
 * here.
 */
package com.welmebex.mp.lib.message;

import java.io.Serializable;

/**
 * 支付方式验卡Model
 *
 */
public final class PEQuickBankPayMsg implements Serializable{

	public String status;
	public String statusDesc;
	private String mid;
	private String oid;
	private String cardNo;
	private String sendStatus;
	private String sign;
	public String sendStatusDesc;
	
	public String toString()
	{
		return "PEQuickBankPayMsg [status=" + status + ", statusdesc=" + statusDesc + ", mid=" + mid
				+ ", oid=" + oid + ", cardno=" + cardNo + ", sendstatus=" + sendStatus
				+ ", sign=" + sign + ", sendstatusdesc=" + sendStatusDesc+ "]";
	}
}
