package com.welvaren.sdk.pay.ui;

/**
 * 充值渠道的一行商品信息
 */
public class ChannelInfo {
	String description;// 商品id或提示文字
	String price;// 图标文件名
	String amount;// 行标签
	String payType;// 按钮文字
	String notice;// 金额或说明

	public ChannelInfo(String description, String price, String amount, String payType, String notice) {
		this.description = description;
		this.price = price;
		this.amount = amount;
		this.payType = payType;
		this.notice = notice;
	}
}
