/*
 * Holds an order reply whose fields no method in this class assigns, so until they are set from
 * outside they print as null, and payStatus prints as 0.
 */
package com.welmebex.mp.lib.message;

import java.io.Serializable;

/**
 * 通讯协议-提交订单响应 - 订单信息结构体
 * 
 */
public final class OrderInfo implements Serializable
{
	/**
	 * All fields are private and have no accessors, so toString is the only way out for these
	 * values.
	 */
	private String moneyType;
	private String payMode;
	private String url;
	private String mid;
	private String viewType;
	private String orderName;
	private String rcvTel;
	private String imei;
	private String rcvAddr;
	private String merRef;
	private String oid;
	private String amount;
	private String userId;
	private String proName;
	private String payee;
	private String rcvName;
	private String rcvPost;
	private String ordMail;
	/**
	 * toString prints this field under the label ymd, not ydm.
	 */
	private String ydm;
	private String orderStatus;
	private String ordIp;
	private String card;
	// 支付状态
	private int payStatus;

	/**
	 * The labels follow a lowercase wire style (merref, rcvname, pmode), and the printing order
	 * differs from the declaration order, starting with mid.
	 */
	public final String toString()
	{
		return "OrderInfo [mid=" + mid + ", merref=" + merRef + ", userid=" + userId + ", url=" + url + ", oid=" + oid + ", amount=" + amount + ", moneytype=" + moneyType + ", rcvname=" + rcvName + ", rcvaddr=" + rcvAddr + ", rcvtel=" + rcvTel + ", rcvpost=" + rcvPost + ", ymd=" + ydm + ", orderstatus=" + orderStatus
				+ ", ordername=" + orderName + ", pmode=" + payMode + ", card=" + card + ", viewtype=" + viewType + ", ordip=" + ordIp + ", imei=" + imei + ", ordmail=" + ordMail + ", proname=" + proName + ", payee=" + payee + ", payStatus=" + payStatus + "]";
	}
}
