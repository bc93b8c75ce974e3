/*
 * Carries one card reply as public, mutable fields, with no parsing or checks of its own, and flag
 * defaults to false. Its toString uses lowercase labels that sometimes differ from the field
 * names, such as statusdesc for statusDesc and pmode for payMode.
 */
package com.welmebex.mp.lib.message;

import java.io.Serializable;

public final class CardInfo implements Serializable
{

	public String status;
	public String statusDesc;
	public String mid;
	public String oid;
	public String cardNo;
	public String encType;
	public String cardType;
	public String issuer;
	public String sign;
	public boolean flag;
	public String openMode;
	public String serviceType;
	public String payMode;
	public String serviceData;
	public String phone;

	/**
	 * This prints cardNo and sign as they are held. openMode and phone are not printed.
	 */
	public final String toString()
	{
		return "CardInfo [status=" + status + ", statusdesc=" + statusDesc + ", mid=" + mid + ", oid=" + oid + ", cardno=" + cardNo + ", enctype=" + encType + ", cardtype=" + cardType + ", issuer=" + issuer + ", servicetype=" + serviceType + ", servicedata=" + serviceData + ", pmode=" + payMode + ", sign=" + sign + ", flag="
				+ flag + "]";
	}
}
