/*
 * Static string constants for the Alipay partner, seller account and RSA keys.
 */
package com.evranor.app.alipay;

public class AlipayConfig {

	// 合作身份者ID
	public static final String PARTNER = "";

	// 收款支付宝账号
	public static final String SELLER = "";

	// 商户（RSA）私钥
	public static final String RSA_PRIVATE = "";

	// 支付宝（RSA）公钥
	public static final String RSA_PUBLIC = "";

}
