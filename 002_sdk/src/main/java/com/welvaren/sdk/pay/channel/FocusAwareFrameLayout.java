/*
 * A FrameLayout that makes its ThailandPayView owner cancelable only while this window has focus.
 * super runs first so normal focus handling is kept.
 */
package com.welvaren.sdk.pay.channel;

import android.content.Context;
import android.widget.FrameLayout;

class FocusAwareFrameLayout extends FrameLayout {

    final ThailandPayView owner;

    FocusAwareFrameLayout(ThailandPayView owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    public void onWindowFocusChanged(boolean focused) {
        super.onWindowFocusChanged(focused);
        owner.setCancelable(focused);
    }
}
