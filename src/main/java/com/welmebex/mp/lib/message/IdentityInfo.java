package com.welmebex.mp.lib.message;

/**
 * 通讯协议-开通服务请求 - 身份信息结构体
 * 
 * 
 */
public final class IdentityInfo
{
	/**
	 * 证件类型
	 */
	private String idType;

	/**
	 * 证件类型描述
	 */
	private String idTypeCode;

	/**
	 * 证件号码
	 */
	private String idNumber;

	/**
	 * 身份姓名
	 */
	private String idName;

	/**
	 * The label reads MessageBean. There is no setter or constructor, so every field prints as
	 * null.
	 */
	public final String toString()
	{
		return "MessageBean [idType=" + idType + ", idTypeCode=" + idTypeCode + ", idNumber=" + idNumber + ", idName=" + idName + "]";
	}

}
