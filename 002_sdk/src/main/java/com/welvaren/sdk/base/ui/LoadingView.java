package com.welvaren.sdk.base.ui;

/**
 * 加载中视图（只作字段类型，未被使用）
 */
public class LoadingView {
}
