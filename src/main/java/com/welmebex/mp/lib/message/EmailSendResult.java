package com.welmebex.mp.lib.message;

import java.io.Serializable;

/**
 * 邮件发送结果 (the sendymessage reply of the mail request)
 */
public final class EmailSendResult implements Serializable {
	/**
	 * These are plain public fields with no accessors. flag stays false until assigned.
	 */
	public String status;
	public String statusDesc;
	public String mid;
	public String oid;
	public String cardNo;
	public String mail;
	public String sendStatus;
	public String sign;
	public boolean flag;
}
