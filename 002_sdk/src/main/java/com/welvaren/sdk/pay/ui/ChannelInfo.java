/*
 * Holds five strings for one top-up row; the fields are package-private, so only classes in this
 * package read them, while the constructor is public.
 */
package com.welvaren.sdk.pay.ui;

/**
 * 充值渠道的一行商品信息
 */
public class ChannelInfo {
	String description;// 商品id或提示文字
	String iconName;// 图标文件名
	String label;// 行标签
	String buttonText;// 按钮文字
	String notice;// 金额或说明

	public ChannelInfo(String description, String iconName, String label, String buttonText, String notice) {
		this.description = description;
		this.iconName = iconName;
		this.label = label;
		this.buttonText = buttonText;
		this.notice = notice;
	}
}
