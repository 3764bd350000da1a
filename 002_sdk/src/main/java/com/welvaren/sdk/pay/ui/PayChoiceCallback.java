/*
 * Receives the player's choice from PayChannelDialog; one method is called per button click.
 */
package com.welvaren.sdk.pay.ui;

public interface PayChoiceCallback {
    void onGooglePaySelected();

    void onThirdPartySelected();
}
