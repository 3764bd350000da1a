/*
 * Mutable holder for one payment's details, set field by field. Every field is a public String
 * with a preset default, except the boolean display flag, which defaults to false.
 */
package com.welvaren.net;

public class WelvarenTradeInfo {
	
	public String money = "0";					//价格或充值金额
	public String curtype = "USD";					//货币单位 
	public String cpOrderId = "123";			//cp自己生成的订单id(必填)
	public String serverId =  "0";		//serverId,没有的话需要填0或者空字符串
	public String callbackInfo = "";			//回调信息(非必填)
	public String card_id = "";
	public String card_pwd = "";
	public String roleLevel = "";
	public String roleId = "";
	public String productName = "";
	/**
	 * Unlike the other descriptive text fields, this one starts as "0" rather than empty.
	 */
	public String productDescription = "0";
	public String GWPublicKey = "";
	public String sku = "";
	public String secret = "";

	public String merchantId = "";//商家id
	public boolean isShowMC;//true支持短信支付页面显示 false 支持卡类支付页面显示
	
}
