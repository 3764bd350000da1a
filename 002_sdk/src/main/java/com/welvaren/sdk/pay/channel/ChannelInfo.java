/*
 * Holds five public strings for one product entry, stored in the constructor's argument order with
 * no checks, so nulls pass through as given.
 */
package com.welvaren.sdk.pay.channel;

/**
 * 支付渠道的一项商品信息
 */
public class ChannelInfo {
	public String id;// 商品id
	public String name;// 图片名
	public String value;// 显示文字
	public String price;// 按钮文字
	public String extra;// 金额

	public ChannelInfo(String id, String name, String value, String price, String extra) {
		this.id = id;
		this.name = name;
		this.value = value;
		this.price = price;
		this.extra = extra;
	}
}
