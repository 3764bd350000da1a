/*
 * Single-method callback that receives an error description string.
 */
package com.welvaren.sdk.pay.ui;

public interface ErrorCallback {
    void onError(String error);
}
