package com.welvaren.sdk.pay.channel;

import android.widget.Button;

/**
 * 冒泡支付渠道选择
 */
public interface ChannelSelectListener {

    /**
     * 选择了某一支付渠道
     *
     * @param paytype 当前支付类型
     * @param button  某一渠道下的支付按钮
     */
    void onChannelSelected(int paytype, Button button);

}
