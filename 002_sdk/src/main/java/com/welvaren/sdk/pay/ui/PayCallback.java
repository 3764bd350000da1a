/*
 * Interface of two no-argument callbacks, onBegin and onEnd.
 */
package com.welvaren.sdk.pay.ui;

public interface PayCallback {
    void onBegin();

    void onEnd();
}
