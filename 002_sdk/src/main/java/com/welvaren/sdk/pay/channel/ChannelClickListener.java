/*
 * One click handler, shared by the buttons of a ThailandPayView, either switches the payment
 * channel or reports a choice. A channel button calls refreshChannelImages, sets its own
 * highlighted image, stores a numeric mode on the owner and redraws with showMode. The close,
 * top-up and per-row buttons do not change the mode. They pass the current mode and the pressed
 * button to the owner's ChannelSelectListener, so the reported mode is whichever channel was
 * selected last.
 */
package com.welvaren.sdk.pay.channel;

import android.view.View;

import com.welvaren.sdk.base.ui.ScreenUtil;

/**
 * 选择支付渠道点击对象
 */
class ChannelClickListener implements View.OnClickListener {

    final ThailandPayView owner;

    ChannelClickListener(ThailandPayView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Views are matched by reference against the owner's fields. A click on a view that
        // matches none of them falls through to the channelItems scan at the end.
        if (v == owner.callButton) {
            owner.refreshChannelImages();
            owner.callButton.setBackgroundDrawable(ScreenUtil
                    .loadDrawable("thail_pay_12call_cur.png"));
            // Mode numbers do not follow button order: dtacButton sets 7, easy2payButton 5,
            // newEasy2payButton 9, googleButton 6 and goodGamesButton 8. When adding a channel,
            // match on these numbers, not on position.
            owner.mode = 1;
            owner.showMode(owner.mode);
        } else if (v == owner.trueMoneyButton) {
            owner.refreshChannelImages();
            owner.trueMoneyButton.setBackgroundDrawable(ScreenUtil
                    .loadDrawable("thail_pay_truemoney_cur.png"));
            owner.mode = 2;
            owner.showMode(owner.mode);
        } else if (v == owner.molcardButton) {
            owner.refreshChannelImages();
            owner.molcardButton.setBackgroundDrawable(ScreenUtil
                    .loadDrawable("thail_pay_molcard_cur.png"));
            owner.mode = 3;
            owner.showMode(owner.mode);
        } else if (v == owner.zestcardButton) {
            owner.refreshChannelImages();
            owner.zestcardButton.setBackgroundDrawable(ScreenUtil
                    .loadDrawable("thail_pay_zestcard_cur.png"));
            owner.mode = 4;
            owner.showMode(owner.mode);
        } else if (v == owner.dtacButton) {
            owner.refreshChannelImages();
            owner.dtacButton.setBackgroundDrawable(ScreenUtil
                    .loadDrawable("thail_pay_dtac_cur.png"));
            owner.mode = 7;
            owner.showMode(owner.mode);
        } else if (v == owner.easy2payButton) {
            owner.refreshChannelImages();
            owner.easy2payButton.setBackgroundDrawable(ScreenUtil
                    .loadDrawable("thail_pay_easy2pay_cur.png"));
            owner.mode = 5;
            owner.showMode(owner.mode);
        }  else if (v == owner.newEasy2payButton) {
            owner.refreshChannelImages();
            owner.newEasy2payButton.setBackgroundDrawable(ScreenUtil
                    .loadDrawable("thail_pay_neweasy2pay_cur.png"));
            owner.mode = 9;
            owner.showMode(owner.mode);
        } else if (v == owner.googleButton) { // google
            owner.refreshChannelImages();
            owner.googleButton.setBackgroundDrawable(ScreenUtil
                    .loadDrawable("thail_pay_google_cur.png"));
            owner.mode = 6;
            owner.showMode(owner.mode);
        } else if (v == owner.goodGamesButton) { // GoodGames
            owner.refreshChannelImages();
            owner.goodGamesButton.setBackgroundDrawable(ScreenUtil
                    .loadDrawable("thail_pay_goodGames_cur.png"));
            owner.mode = 8;
            owner.showMode(owner.mode);
        } else if (v == owner.closeButton) {
            // These three branches leave mode unchanged. They forward the last selected mode
            // together with the pressed button, so the listener can tell which action was taken.
            owner.listener.onChannelSelected(owner.mode, owner.closeButton);
        } else if (v == owner.topupSmallButton) {
            owner.listener.onChannelSelected(owner.mode, owner.topupSmallButton);
        } else if (v == owner.topupLargeButton) {
            owner.listener.onChannelSelected(owner.mode, owner.topupLargeButton);
        } else {
            // Fallback for the row buttons built by ChannelItemView. The linear scan compares
            // every row's button and does not stop at a match. A click on a view found nowhere
            // does nothing.
            for (int i = 0; i < owner.channelItems.length; i++) {
                if (v == owner.channelItems[i].button) {
                    owner.listener.onChannelSelected(owner.mode, owner.channelItems[i].button);
                }
            }
        }
    }
}
