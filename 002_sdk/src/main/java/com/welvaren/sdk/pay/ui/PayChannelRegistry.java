/*
 * Keeps the lists of ChannelInfo entries for fifteen payment channel groups in one shared
 * instance. setGroups sets all fifteen arrays together, and each has one getter to read it back.
 * The arrays are kept by reference, so changes made to an array after setGroups show through its
 * getter. Before setGroups runs, every getter returns null.
 */
package com.welvaren.sdk.pay.ui;

/**
 * 充值渠道信息列表管理器
 */
public class PayChannelRegistry {

    /**
     * Public and not final, so any code may change this count; it does not track the fifteen
     * groups held here.
     */
    public static int CHANNEL_COUNT = 9;

    private ChannelInfo[] googleWalletChannels;

    private ChannelInfo[] myCardChannels;
    private ChannelInfo[] molEWalletChannels;
    private ChannelInfo[] molPrepaidCardChannels;
    private ChannelInfo[] easy2payMyrChannels;
    private ChannelInfo[] newE2pPhpChannels;
    private ChannelInfo[] newE2pIdrChannels;

    private ChannelInfo[] paypalChannels;
    private ChannelInfo[] molPointChannels;

    private ChannelInfo[] call12Channels;
    private ChannelInfo[] zestChannels;
    private ChannelInfo[] dtacChannels;

    private ChannelInfo[] trueMoneyChannels;

    private ChannelInfo[] easy2payThbChannels;

    private ChannelInfo[] newE2pThbChannels;

    /**
     * Parameter order differs from field order: molPrepaidCardChannels is the seventh argument,
     * after newE2pIdrChannels, so callers must follow this signature, not the field list. A second
     * call replaces all fifteen arrays, including with null.
     */
    public void setGroups(ChannelInfo[] googleWalletChannels, ChannelInfo[] myCardChannels, ChannelInfo[] molEWalletChannels,
                          ChannelInfo[] easy2payMyrChannels, ChannelInfo[] newE2pPhpChannels, ChannelInfo[] newE2pIdrChannels,
                          ChannelInfo[] molPrepaidCardChannels, ChannelInfo[] paypalChannels, ChannelInfo[] molPointChannels,
                          ChannelInfo[] call12Channels, ChannelInfo[] zestChannels, ChannelInfo[] dtacChannels,
                          ChannelInfo[] trueMoneyChannels, ChannelInfo[] easy2payThbChannels, ChannelInfo[] newE2pThbChannels) {
        this.googleWalletChannels = googleWalletChannels;
        this.myCardChannels = myCardChannels;
        this.molEWalletChannels = molEWalletChannels;
        this.molPrepaidCardChannels = molPrepaidCardChannels;
        this.easy2payMyrChannels = easy2payMyrChannels;
        this.newE2pPhpChannels = newE2pPhpChannels;
        this.newE2pIdrChannels = newE2pIdrChannels;
        this.paypalChannels = paypalChannels;
        this.molPointChannels = molPointChannels;
        this.call12Channels = call12Channels;
        this.zestChannels = zestChannels;
        this.dtacChannels = dtacChannels;
        this.trueMoneyChannels = trueMoneyChannels;
        this.easy2payThbChannels = easy2payThbChannels;
        this.newE2pThbChannels = newE2pThbChannels;
    }

    /**
     * Each getter returns the stored array itself, so callers can change its entries in place.
     */
    public ChannelInfo[] getGoogleWalletChannels() {
        return googleWalletChannels;
    }

    public ChannelInfo[] getMyCardChannels() {
        return myCardChannels;
    }

    public ChannelInfo[] getMolEWalletChannels() {
        return molEWalletChannels;
    }

    public ChannelInfo[] getMolPointChannels() {
        return molPointChannels;
    }

    public ChannelInfo[] getEasy2payMyrChannels() {
        return easy2payMyrChannels;
    }

    public ChannelInfo[] getNewE2pPhpChannels() {
        return newE2pPhpChannels;
    }

    public ChannelInfo[] getNewE2pIdrChannels() {
        return newE2pIdrChannels;
    }

    public ChannelInfo[] getPaypalChannels() {
        return paypalChannels;
    }

    public ChannelInfo[] getMolPrepaidCardChannels() {
        return molPrepaidCardChannels;
    }

    public ChannelInfo[] getCall12Channels() {
        return call12Channels;
    }

    public ChannelInfo[] getZestChannels() {
        return zestChannels;
    }

    public ChannelInfo[] getDtacChannels() {
        return dtacChannels;
    }

    public ChannelInfo[] getTrueMoneyChannels() {
        return trueMoneyChannels;
    }

    public ChannelInfo[] getEasy2payThbChannels() {
        return easy2payThbChannels;
    }

    public ChannelInfo[] getNewE2pThbChannels() {
        return newE2pThbChannels;
    }

    /**
     * Public and mutable, so the shared instance can be replaced or cleared from outside;
     * getInstance creates a new, empty registry only when it is null.
     */
    public static PayChannelRegistry instance;
    public static PayChannelRegistry getInstance() {
        if (instance == null) instance = new PayChannelRegistry();
        return instance;
    }
}
