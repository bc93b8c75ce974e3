/*
 * Carries a merchant service-settings reply as public string fields that callers assign and read
 * directly, with no defaults, parsing or validation.
 */
package com.welmebex.mp.lib.message;

import java.io.Serializable;

/**
 * 商户服务配置 (the fsmessage reply of the fraud-service query)
 */
public final class FsMessage implements Serializable {
	public String status;
	public String statusDesc;
	public String mid;
	public String fraudService;
	public String dataModel;
	public String preAuthService;
	public String cbpService;
	public String sign;
	public String clientKey;
	public String upmpBank;
	public String serviceOption;
}
