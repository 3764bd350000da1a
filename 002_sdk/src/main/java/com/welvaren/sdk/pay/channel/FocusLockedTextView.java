/*
 * A TextView that always reports itself as focused and skips the superclass onFocusChanged. Any
 * TextView behaviour that checks isFocused therefore acts as if the view has focus.
 */
package com.welvaren.sdk.pay.channel;

import android.content.Context;
import android.graphics.Rect;
import android.widget.TextView;

/**
 * 拦截TextView的焦点
 */
class FocusLockedTextView extends TextView {

    final ThailandPayView owner;

    FocusLockedTextView(ThailandPayView owner, Context context) {
        super(context);
        this.owner = owner;
    }
    @Override
    public boolean isFocused() {
        // 始终视为已获得焦点
        return true;
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        // 忽略焦点变化
    }
}
