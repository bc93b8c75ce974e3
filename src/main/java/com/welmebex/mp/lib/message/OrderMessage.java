/*
 * Holds a submit-order reply as public fields. flag starts false, and toString prints every field
 * under lowercase labels such as orderdate, mername and orderamount.
 */
package com.welmebex.mp.lib.message;

import java.io.Serializable;

public final class OrderMessage implements Serializable{
	public String status;
	public String statusDesc;
	public String mid;
	public String oid;
	public String orderDate;
	public String merName;
	public String merData;
	public String serviceType;
	public String orderAmount;
	public String sign;
	public boolean flag = false;
	public String toString()
	{
		return "OrderMessage [status=" + status + ", statusdesc=" + statusDesc + ", mid=" + mid + ", oid=" + oid
				+ ", orderdate=" + orderDate + ", mername=" + merName + ", merdata=" + merData
				+ ", servicetype=" + serviceType + ", orderamount=" + orderAmount + ", sign=" + sign + ", flag="+flag+"]";
	}
}
