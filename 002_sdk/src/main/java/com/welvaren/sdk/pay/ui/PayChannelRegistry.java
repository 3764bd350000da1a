package com.welvaren.sdk.pay.ui;

/**
 * 充值渠道信息列表管理器
 */
public class PayChannelRegistry {

    public static int CHANNEL_COUNT = 9;

    private ChannelInfo[] group1;

    private ChannelInfo[] group2;
    private ChannelInfo[] group3;
    private ChannelInfo[] group4;
    private ChannelInfo[] group5;
    private ChannelInfo[] group6;
    private ChannelInfo[] group7;

    private ChannelInfo[] group8;
    private ChannelInfo[] group9;

    private ChannelInfo[] group10;
    private ChannelInfo[] group11;
    private ChannelInfo[] group12;

    private ChannelInfo[] group13;

    private ChannelInfo[] group14;

    private ChannelInfo[] group15;

    public void setGroups(ChannelInfo[] group1, ChannelInfo[] group2, ChannelInfo[] group3,
                          ChannelInfo[] group5, ChannelInfo[] group6, ChannelInfo[] group7,
                          ChannelInfo[] group4, ChannelInfo[] group8, ChannelInfo[] group9,
                          ChannelInfo[] group10, ChannelInfo[] group11, ChannelInfo[] group12,
                          ChannelInfo[] group13, ChannelInfo[] group14, ChannelInfo[] group15) {
        this.group1 = group1;
        this.group2 = group2;
        this.group3 = group3;
        this.group4 = group4;
        this.group5 = group5;
        this.group6 = group6;
        this.group7 = group7;
        this.group8 = group8;
        this.group9 = group9;
        this.group10 = group10;
        this.group11 = group11;
        this.group12 = group12;
        this.group13 = group13;
        this.group14 = group14;
        this.group15 = group15;
    }

    public ChannelInfo[] getGroup1() {
        return group1;
    }

    public ChannelInfo[] getGroup2() {
        return group2;
    }

    public ChannelInfo[] getGroup3() {
        return group3;
    }

    public ChannelInfo[] getGroup9() {
        return group9;
    }

    public ChannelInfo[] getGroup5() {
        return group5;
    }

    public ChannelInfo[] getGroup6() {
        return group6;
    }

    public ChannelInfo[] getGroup7() {
        return group7;
    }

    public ChannelInfo[] getGroup8() {
        return group8;
    }

    public ChannelInfo[] getGroup4() {
        return group4;
    }

    public ChannelInfo[] getGroup10() {
        return group10;
    }

    public ChannelInfo[] getGroup11() {
        return group11;
    }

    public ChannelInfo[] getGroup12() {
        return group12;
    }

    public ChannelInfo[] getGroup13() {
        return group13;
    }

    public ChannelInfo[] getGroup14() {
        return group14;
    }

    public ChannelInfo[] getGroup15() {
        return group15;
    }

    public static PayChannelRegistry instance;
    public static PayChannelRegistry getInstance() {
        if (instance == null) instance = new PayChannelRegistry();
        return instance;
    }
}
