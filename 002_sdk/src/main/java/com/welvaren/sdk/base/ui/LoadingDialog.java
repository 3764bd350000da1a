package com.welvaren.sdk.base.ui;

/**
 * 加载中对话框（只作字段类型，未被使用）
 */
public class LoadingDialog {
}
