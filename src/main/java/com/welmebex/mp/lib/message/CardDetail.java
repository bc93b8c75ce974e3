/*
 * Stores one order-detail reply as plain fields: every value stays the text that was set, nothing
 * is parsed or checked, and a string that was never set reads back as null. Many accessors are
 * aliases over one field, so a value written through any setter name is what every getter over
 * that field returns. For instance, oid is read by three getters. Because all fields are String or
 * boolean, a filled instance serializes whole, for example into an Intent extra.
 */
package com.welmebex.mp.lib.message;

import java.io.Serializable;

/**
 * 订单详情: the ordermessage reply of the order query. Each tag has its setter; the screens read the
 * same values through the getters their names ask for.
 */
public final class CardDetail implements Serializable {
	/**
	 * Reply status code and its description, kept exactly as received. This class never compares
	 * them to any success value.
	 */
	private String status;
	private String statusDesc;
	private String mid;
	private String oid;
	private String orderIndex;
	/**
	 * Payment mode text. It is the most widely shared field, written by two setters and read by
	 * six getters.
	 */
	private String pmode;
	private String pstatus;
	private String pstring;
	/**
	 * Amount as text, so no float rounding happens here. rmbAmount below is a separate value with
	 * its own setter and is not derived from this one.
	 */
	private String amount;
	private String moneyType;
	private String isVirement;
	/**
	 * The reply's signature is only stored. The verified flag below never changes because of it,
	 * only through setVerified.
	 */
	private String sign;
	/**
	 * Dates and times stay strings in whatever format the reply used.
	 */
	private String payDate;
	private String merData;
	private String rcvName;
	private String cardNo;
	private String errorCode;
	private String errorAction;
	private String responseTimes;
	private String orderImage;
	private String rcvAddr;
	private String ordMail;
	private String idType;
	private String idNumber;
	private String orderDate;
	private String merName;
	private String serviceType;
	private String ordTel;
	private String productType;
	private String idName;
	private String idCountry;
	private String idAddress;
	private String userRef;
	/**
	 * Billing and shipping addresses are kept apart, with one setter and one getter per part and
	 * no fallback from one to the other.
	 */
	private String billStreet;
	private String billCity;
	private String billState;
	private String billPost;
	private String billCountry;
	private String billPhone;
	private String billEmail;
	private String shipStreet;
	private String shipCity;
	private String shipState;
	private String shipPost;
	private String shipCountry;
	private String shipPhone;
	private String shipEmail;
	/**
	 * Nineteen numbered merchant data slots, each with its own setter and getter. merData with no
	 * number is a further, separate field.
	 */
	private String merData1;
	private String merData2;
	private String merData3;
	private String merData4;
	private String merData5;
	private String merData6;
	private String merData7;
	private String merData8;
	private String merData9;
	private String merData10;
	private String merData11;
	private String merData12;
	private String merData13;
	private String merData14;
	private String merData15;
	private String merData16;
	private String merData17;
	private String merData18;
	private String merData19;
	/**
	 * Travel type, route and departure time are independent strings, each with its own setter and
	 * getter.
	 */
	private String travelType;
	private String travelRoute;
	private String travelDepartTime;
	private String isShowMerName;
	private String siteName;
	private String rmbAmount;
	/**
	 * Quantity and unit price are independent strings. Nothing multiplies them or checks them
	 * against amount.
	 */
	private String itemQuantity;
	private String itemUnitPrice;
	private String cskMerDate;
	private String cskGotoUrl;
	private String cskRcvName;
	private String orderTime;
	private String orderStatus;
	private String receiverPost;
	/**
	 * Defaults to false. As the only primitive field, it never reads as null.
	 */
	private boolean verified;

	public void setStatus(String value) {
		status = value;
	}

	public void setStatusDesc(String value) {
		statusDesc = value;
	}

	public void setMid(String value) {
		mid = value;
	}

	public void setOid(String value) {
		oid = value;
	}

	public void setOrderIndex(String value) {
		orderIndex = value;
	}

	public void setPmode(String value) {
		pmode = value;
	}

	public void setPstatus(String value) {
		pstatus = value;
	}

	public void setPstring(String value) {
		pstring = value;
	}

	public void setAmount(String value) {
		amount = value;
	}

	public void setMoneyType(String value) {
		moneyType = value;
	}

	public void setIsVirement(String value) {
		isVirement = value;
	}

	public void setSign(String value) {
		sign = value;
	}

	public void setPayDate(String value) {
		payDate = value;
	}

	public void setMerData(String value) {
		merData = value;
	}

	public void setRcvName(String value) {
		rcvName = value;
	}

	public void setCardNo(String value) {
		cardNo = value;
	}

	public void setErrorCode(String value) {
		errorCode = value;
	}

	public void setErrorAction(String value) {
		errorAction = value;
	}

	public void setResponseTimes(String value) {
		responseTimes = value;
	}

	public void setOrderImage(String value) {
		orderImage = value;
	}

	public void setRcvAddr(String value) {
		rcvAddr = value;
	}

	public void setOrdMail(String value) {
		ordMail = value;
	}

	public void setIdType(String value) {
		idType = value;
	}

	public void setIdNumber(String value) {
		idNumber = value;
	}

	public void setOrderDate(String value) {
		orderDate = value;
	}

	public void setMerName(String value) {
		merName = value;
	}

	public void setServiceType(String value) {
		serviceType = value;
	}

	public void setOrdTel(String value) {
		ordTel = value;
	}

	public void setProductType(String value) {
		productType = value;
	}

	public void setIdName(String value) {
		idName = value;
	}

	public void setIdCountry(String value) {
		idCountry = value;
	}

	public void setIdAddress(String value) {
		idAddress = value;
	}

	public void setUserRef(String value) {
		userRef = value;
	}

	public void setBillStreet(String value) {
		billStreet = value;
	}

	public void setBillCity(String value) {
		billCity = value;
	}

	public void setBillState(String value) {
		billState = value;
	}

	public void setBillPost(String value) {
		billPost = value;
	}

	public void setBillCountry(String value) {
		billCountry = value;
	}

	public void setBillPhone(String value) {
		billPhone = value;
	}

	public void setBillEmail(String value) {
		billEmail = value;
	}

	public void setShipStreet(String value) {
		shipStreet = value;
	}

	public void setShipCity(String value) {
		shipCity = value;
	}

	public void setShipState(String value) {
		shipState = value;
	}

	public void setShipPost(String value) {
		shipPost = value;
	}

	public void setShipCountry(String value) {
		shipCountry = value;
	}

	public void setShipPhone(String value) {
		shipPhone = value;
	}

	public void setShipEmail(String value) {
		shipEmail = value;
	}

	public void setMerData1(String value) {
		merData1 = value;
	}

	public void setMerData2(String value) {
		merData2 = value;
	}

	public void setMerData3(String value) {
		merData3 = value;
	}

	public void setMerData4(String value) {
		merData4 = value;
	}

	public void setMerData5(String value) {
		merData5 = value;
	}

	public void setMerData6(String value) {
		merData6 = value;
	}

	public void setMerData7(String value) {
		merData7 = value;
	}

	public void setMerData8(String value) {
		merData8 = value;
	}

	public void setMerData9(String value) {
		merData9 = value;
	}

	public void setMerData10(String value) {
		merData10 = value;
	}

	public void setMerData11(String value) {
		merData11 = value;
	}

	public void setMerData12(String value) {
		merData12 = value;
	}

	public void setMerData13(String value) {
		merData13 = value;
	}

	public void setMerData14(String value) {
		merData14 = value;
	}

	public void setMerData15(String value) {
		merData15 = value;
	}

	public void setMerData16(String value) {
		merData16 = value;
	}

	public void setMerData17(String value) {
		merData17 = value;
	}

	public void setMerData18(String value) {
		merData18 = value;
	}

	public void setMerData19(String value) {
		merData19 = value;
	}

	public void setTravelType(String value) {
		travelType = value;
	}

	public void setTravelRoute(String value) {
		travelRoute = value;
	}

	public void setTravelDepartTime(String value) {
		travelDepartTime = value;
	}

	public void setIsShowMerName(String value) {
		isShowMerName = value;
	}

	public void setSiteName(String value) {
		siteName = value;
	}

	public void setRmbAmount(String value) {
		rmbAmount = value;
	}

	public void setItemQuantity(String value) {
		itemQuantity = value;
	}

	public void setItemUnitPrice(String value) {
		itemUnitPrice = value;
	}

	public void setCskMerDate(String value) {
		cskMerDate = value;
	}

	public void setCskGotoUrl(String value) {
		cskGotoUrl = value;
	}

	public void setCskRcvName(String value) {
		cskRcvName = value;
	}

	/**
	 * Second name for setPmode. Both assign pmode, so if both are called only the later value
	 * survives.
	 */
	public void setPayMode(String value) {
		pmode = value;
	}

	/**
	 * Same field as setPstatus. The two names differ only in letter case.
	 */
	public void setPStatus(String value) {
		pstatus = value;
	}

	/**
	 * Same field as setPstring, so the two calls overwrite each other.
	 */
	public void setPString(String value) {
		pstring = value;
	}

	public void setVerified(boolean value) {
		verified = value;
	}

	public boolean isVerified() {
		return verified;
	}

	public String getStatus() {
		return status;
	}

	public String getStatusDesc() {
		return statusDesc;
	}







	public String getAmount() {
		return amount;
	}

	public String getMoneyType() {
		return moneyType;
	}


	public String getSign() {
		return sign;
	}




	public String getCardNo() {
		return cardNo;
	}







	public String getIdType() {
		return idType;
	}

	public String getIdNumber() {
		return idNumber;
	}

	public String getOrderDate() {
		return orderDate;
	}




	public String getProductType() {
		return productType;
	}

	public String getIdName() {
		return idName;
	}

	public String getIdCountry() {
		return idCountry;
	}

	public String getIdAddress() {
		return idAddress;
	}

	public String getUserRef() {
		return userRef;
	}

	public String getBillStreet() {
		return billStreet;
	}

	public String getBillCity() {
		return billCity;
	}

	public String getBillState() {
		return billState;
	}

	public String getBillPost() {
		return billPost;
	}

	public String getBillCountry() {
		return billCountry;
	}

	public String getBillPhone() {
		return billPhone;
	}

	public String getBillEmail() {
		return billEmail;
	}

	public String getShipStreet() {
		return shipStreet;
	}

	public String getShipCity() {
		return shipCity;
	}

	public String getShipState() {
		return shipState;
	}

	public String getShipPost() {
		return shipPost;
	}

	public String getShipCountry() {
		return shipCountry;
	}

	public String getShipPhone() {
		return shipPhone;
	}

	public String getShipEmail() {
		return shipEmail;
	}

	public String getMerData1() {
		return merData1;
	}

	public String getMerData2() {
		return merData2;
	}

	public String getMerData3() {
		return merData3;
	}

	public String getMerData4() {
		return merData4;
	}

	public String getMerData5() {
		return merData5;
	}

	public String getMerData6() {
		return merData6;
	}

	public String getMerData7() {
		return merData7;
	}

	public String getMerData8() {
		return merData8;
	}

	public String getMerData9() {
		return merData9;
	}

	public String getMerData10() {
		return merData10;
	}

	public String getMerData11() {
		return merData11;
	}

	public String getMerData12() {
		return merData12;
	}

	public String getMerData13() {
		return merData13;
	}

	public String getMerData14() {
		return merData14;
	}

	public String getMerData15() {
		return merData15;
	}

	public String getMerData16() {
		return merData16;
	}

	public String getMerData17() {
		return merData17;
	}

	public String getMerData18() {
		return merData18;
	}

	public String getMerData19() {
		return merData19;
	}

	public String getTravelType() {
		return travelType;
	}

	public String getTravelRoute() {
		return travelRoute;
	}

	public String getTravelDepartTime() {
		return travelDepartTime;
	}




	public String getItemQuantity() {
		return itemQuantity;
	}

	public String getItemUnitPrice() {
		return itemUnitPrice;
	}




	public String getOrderTime() {
		return orderTime;
	}

	public String getOrderStatus() {
		return orderStatus;
	}

	public String getReceiverPost() {
		return receiverPost;
	}

	/**
	 * getOrderId, getOrderNo and getOrderNumber all return oid, so they can never disagree.
	 */
	public String getOrderId() {
		return oid;
	}

	public String getOrderNo() {
		return oid;
	}

	public String getOrderNumber() {
		return oid;
	}

	/**
	 * The only getter over mid.
	 */
	public String getMerchantId() {
		return mid;
	}

	/**
	 * Both pay-status getters return pstatus, whichever of its two setters stored it.
	 */
	public String getPayStatus() {
		return pstatus;
	}

	public String getPStatus() {
		return pstatus;
	}

	public String getPString() {
		return pstring;
	}

	/**
	 * getMoneyType, getCurrency and getCurrencyCode return the same moneyType string.
	 */
	public String getCurrency() {
		return moneyType;
	}

	public String getCurrencyCode() {
		return moneyType;
	}

	/**
	 * The six getters from here to getVerifyFlags all return pmode. Whatever was last stored
	 * through setPmode or setPayMode is reported as pay types, pay modes, supported fields, card
	 * types, import flags and verify flags alike.
	 */
	public String getPayTypes() {
		return pmode;
	}

	public String getPayModes() {
		return pmode;
	}

	public String getSupportedFields() {
		return pmode;
	}

	public String getSupportedCardTypes() {
		return pmode;
	}

	public String getImportFlags() {
		return pmode;
	}

	public String getVerifyFlags() {
		return pmode;
	}

	/**
	 * Three flag getters over isShowMerName, which stays a string rather than a boolean.
	 */
	public String getNameSwitch() {
		return isShowMerName;
	}

	public String getOrderNameFlag() {
		return isShowMerName;
	}

	public String getProductNameFlag() {
		return isShowMerName;
	}

	/**
	 * Order, product and goods name are all merName.
	 */
	public String getOrderName() {
		return merName;
	}

	public String getProductName() {
		return merName;
	}

	public String getGoodsName() {
		return merName;
	}

	/**
	 * Both return siteName.
	 */
	public String getDefaultOrderName() {
		return siteName;
	}

	public String getProductDescription() {
		return siteName;
	}

	/**
	 * Holder, user and full name are all idName, the same value getIdName returns.
	 */
	public String getHolderName() {
		return idName;
	}

	public String getUserName() {
		return idName;
	}

	public String getFullName() {
		return idName;
	}

	/**
	 * Returns idNumber exactly as getIdNumber does, unchanged.
	 */
	public String getFullIdNumber() {
		return idNumber;
	}

	/**
	 * idCountry and idAddress are each exposed under a second name here.
	 */
	public String getCountryCode() {
		return idCountry;
	}

	public String getAddress() {
		return idAddress;
	}

	/**
	 * Both phone getters return ordTel.
	 */
	public String getPhone() {
		return ordTel;
	}

	public String getReceiverTel() {
		return ordTel;
	}

	/**
	 * Returns rcvName. cskRcvName is a separate field.
	 */
	public String getReceiverName() {
		return rcvName;
	}

	/**
	 * Returns cskGotoUrl.
	 */
	public String getNotifyUrl() {
		return cskGotoUrl;
	}

	/**
	 * Returns cardNo, the same string as getCardNo.
	 */
	public String getBoundCardInfo() {
		return cardNo;
	}
}
