/*
 * Holds the configured channel lists for each payment method behind a lazily created singleton.
 * setChannels replaces all nine arrays in one call. Each getter returns its stored array as is, so
 * getters return null until setChannels has run, and every caller shares the same array objects.
 */
package com.welvaren.sdk.pay.channel;

/**
 * 支付渠道注册中心
 */
public class PayChannelRegistry {

    public static PayChannelRegistry instance;

    public static PayChannelRegistry getInstance() {
        if (null == instance) {
            instance = new PayChannelRegistry();
        }
        return instance;
    }

    /**
     * 9 is also the mode ChannelClickListener assigns for newEasy2payButton.
     */
    public static int defaultPayType = 9;

    private ChannelInfo[] carrierChannels;
    private ChannelInfo[] cardChannels;
    private ChannelInfo[] easy2payChannels;
    private ChannelInfo[] trueMoneyChannels;
    private ChannelInfo[] molChannels;
    private ChannelInfo[] zestChannels;
    private ChannelInfo[] dtacChannels;
    private ChannelInfo[] googleChannels;
    private ChannelInfo[] goodGamesChannels;

    /**
     * All nine parameters have the same type. Swapping two arguments still compiles but stores
     * each list under the wrong channel. The arrays are stored as given, and any of them may be
     * null.
     */
    public void setChannels(ChannelInfo[] carrier, ChannelInfo[] card,
                            ChannelInfo[] easy2pay, ChannelInfo[] truemoney,
                            ChannelInfo[] mol, ChannelInfo[] zest, ChannelInfo[] dtac,
                            ChannelInfo[] google, ChannelInfo[] goodGames) {
        this.carrierChannels = carrier;
        this.cardChannels = card;
        this.easy2payChannels = easy2pay;
        this.trueMoneyChannels = truemoney;
        this.molChannels = mol;
        this.zestChannels = zest;
        this.dtacChannels = dtac;
        this.googleChannels = google;
        this.goodGamesChannels = goodGames;
    }

    /**
     * 渠道
     */
    public ChannelInfo[] getCarrierChannels() {
        return carrierChannels;
    }

    /**
     * 充值卡
     */
    public ChannelInfo[] getCardChannels() {
        return cardChannels;
    }

    public ChannelInfo[] getEasy2payChannels() {
        return easy2payChannels;
    }

    /**
     * trueMOney 钱包
     */
    public ChannelInfo[] getTrueMoneyChannels() {
        return trueMoneyChannels;
    }

    /**
     * mol 渠道
     */
    public ChannelInfo[] getMolChannels() {
        return molChannels;
    }

    /**
     * zest卡
     */
    public ChannelInfo[] getZestChannels() {
        return zestChannels;
    }

    /**
     * dtac 渠道
     */
    public ChannelInfo[] getDtacChannels() {
        return dtacChannels;
    }

    /**
     * google 支付
     */
    public ChannelInfo[] getGoogleChannels() {
        return googleChannels;
    }

    /**
     * goodGames支付
     */
    public ChannelInfo[] getGoodGamesChannels(){
        return goodGamesChannels;
    }
}
