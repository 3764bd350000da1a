/*
 * Builds, entirely in code, a Thailand top-up screen: a header bar with a close button and a
 * scrolling announcement, a vertical strip of nine channel buttons on the left, and a panel on the
 * right with card and password inputs, two top-up buttons, a title image, a notice and a
 * scrollable list of channel items. The constructor builds every widget once through buildLayout,
 * which calls buildHeader, buildChannelPanel and buildTopupPanel in that order and then nests
 * their results under rootLayout. Every button shares one click listener created with this view. A
 * numeric mode picks which inputs, buttons, title and notice are shown and which
 * PayChannelRegistry channel array fills the list; applyDefaultMode picks the first mode from
 * PayConfigManager flags, and showMode switches it later, each time rebuilding the list through
 * setChannels.
 */
package com.welvaren.sdk.pay.channel;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import com.welvaren.sdk.LocalStrings;
import com.welvaren.sdk.base.ui.ScreenUtil;

/**
 * Thailand payment channel selection view.
 */
public class ThailandPayView {

    /**
     * Set to 3 in the constructor before any widget exists, and overwritten by applyDefaultMode
     * with 3, 5 or 9 when one of its flags matches. showMode reads its own argument and does not
     * write this field.
     */
    public int mode; // 当前支付方式

    /**
     * Channel selection listener.
     */
    ChannelSelectListener listener;
    /**
     * Instance initializers run before the constructor body, so this listener already exists when
     * buildLayout attaches it to the close, channel and top-up buttons.
     */
    View.OnClickListener clickListener = new ChannelClickListener(this);

    /**
     * The LinearLayout inside the right-hand ScrollView. showMode and applyDefaultMode empty it
     * and then hand it to setChannels, which appends one ChannelItemView layout per channel.
     */
    private LinearLayout listLayout; //内嵌充值列表
    private LinearLayout headerLayout; //头布局
    /**
     * The left-hand ScrollView holding the nine channel buttons; created in buildChannelPanel and
     * placed first in the horizontal row that buildLayout builds.
     */
    private ScrollView channelScroll;
    private LinearLayout contentLayout; //内容布局
    /**
     * Holds only titleImage. It is shown in modes 5 and 9 and hidden in all other modes.
     */
    private RelativeLayout titleLayout; //标题
    /**
     * Shown only in mode 9, whether chosen by showMode or by applyDefaultMode; hidden in every
     * other branch.
     */
    public LinearLayout noticeLayout; //公告

    /**
     * Root layout
     */
    public FrameLayout rootLayout;
    /**
     * Payment list
     */
    public ChannelItemView[] channelItems;
    /**
     * 12Call
     */
    public Button callButton;
    /**
     * TrueMoney
     */
    public Button trueMoneyButton;

    /**
     * MolCard
     */
    public Button molcardButton;

    /**
     * ZestCard
     */
    public Button zestcardButton;

    /**
     * Dtac
     */
    public Button dtacButton;

    /**
     * Easy2pay
     */
    public Button easy2payButton;

    /**
     * GoodGames
     */
    public Button goodGamesButton;

    /**
     * Created in buildChannelPanel and placed first in the channel strip. Unlike the other buttons
     * here, no selection branch in this class sets a "_cur" image on it.
     */
    public Button googleButton;

    public Button newEasy2payButton;


    /**
     * Close button
     */
    public Button closeButton;

    /**
     * Top Up Now button S--small button
     */
    public Button topupSmallButton;

    /**
     * Top Up Now button L--large button
     */
    public Button topupLargeButton;

    /**
     * Card number input box
     */
    public EditText cardNumberInput;
    /**
     * Password input box
     */
    public EditText passwordInput;

    /**
     * Announcement
     */
    public TextView announcementView;

    /**
     * The context passed to the constructor; every widget is created with it and showMode passes
     * it to setChannels.
     */
    private Context context;

    /**
     * LOGO
     */
    public ImageView titleImage;

    /**
     * Sets mode to 3 first and then builds the whole view tree, so mode keeps the value 3 when
     * applyDefaultMode finds none of its flags equal to 0.
     */
    public ThailandPayView(Context context) {
        this.context = context;
        mode = 3;
        buildLayout();
    }

    /**
     * The order of the three build calls matters. buildTopupPanel ends with applyDefaultMode,
     * which uses molcardButton, easy2payButton and newEasy2payButton; those exist only after
     * buildChannelPanel has run.
     */
    private void buildLayout() {
        //Main content layout
        FrameLayout contentView = new FocusAwareFrameLayout(this, context);
        // Both this outer frame and the white panel inside it take their full size from
        // ScreenUtil.layoutWidth and layoutHeight rather than from the parent.
        contentView.setLayoutParams(
                new FrameLayout.LayoutParams(ScreenUtil.layoutWidth, ScreenUtil.layoutHeight));

        //Content layout
        buildHeader();
        buildChannelPanel();
        buildTopupPanel();

        // Vertical white panel: the header on top, then the row holding the channel strip and the
        // top-up panel.
        LinearLayout panelView = new LinearLayout(context);
        panelView.setLayoutParams(
                new FrameLayout.LayoutParams(ScreenUtil.layoutWidth, ScreenUtil.layoutHeight));
        panelView.setOrientation(LinearLayout.VERTICAL);
        panelView.setBackgroundColor(Color.WHITE);

        // Horizontal row that puts the fixed-width channel strip beside contentLayout; both fields
        // must already be set by the two build calls above.
        LinearLayout layout = new LinearLayout(context);
        layout.setLayoutParams(
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.addView(channelScroll);
        layout.addView(contentLayout);

        //Add to root layout
        panelView.addView(headerLayout);
        // The header is added before the row, so it stays at the top and the row fills the height
        // below it.
        panelView.addView(layout);
        contentView.addView(panelView);
        // rootLayout is assigned only after the whole tree is assembled; it is the single view a
        // caller would attach to a window.
        rootLayout = contentView;
    }

    /**
     * Each branch sets the visibility of the card input, password input, both top-up buttons, the
     * notice and the title, then clears listLayout and refills it from one PayChannelRegistry
     * getter. A value outside 1 to 9 matches no branch and leaves everything, including the old
     * list, unchanged. Example: showMode(3) shows both inputs and the large button and loads
     * getCardChannels(), while showMode(6) hides all inputs and buttons and loads
     * getCarrierChannels().
     */
    void showMode(int mode) {
        // Modes 1, 2 and 7 share one layout: no card number, password shown, small top-up button.
        // Only the channel source differs.
        if (mode == 1) {
            cardNumberInput.setVisibility(View.GONE);
            passwordInput.setVisibility(View.VISIBLE);
            topupSmallButton.setVisibility(View.VISIBLE);
            topupLargeButton.setVisibility(View.GONE);
            noticeLayout.setVisibility(View.GONE);
            titleLayout.setVisibility(View.GONE);
            // Clearing the list first is required, because setChannels only appends views and
            // never removes any.
            listLayout.removeAllViews();
            setChannels(context, listLayout,
                    PayChannelRegistry.getInstance().getEasy2payChannels());
        } else if (mode == 2) {
            cardNumberInput.setVisibility(View.GONE);
            passwordInput.setVisibility(View.VISIBLE);
            topupSmallButton.setVisibility(View.VISIBLE);
            topupLargeButton.setVisibility(View.GONE);
            noticeLayout.setVisibility(View.GONE);
            titleLayout.setVisibility(View.GONE);
            listLayout.removeAllViews();
            setChannels(context, listLayout, PayChannelRegistry.getInstance().getZestChannels());
        } else if (mode == 3) {
            cardNumberInput.setVisibility(View.VISIBLE);
            passwordInput.setVisibility(View.VISIBLE);
            topupSmallButton.setVisibility(View.GONE);
            topupLargeButton.setVisibility(View.VISIBLE);
            noticeLayout.setVisibility(View.GONE);
            titleLayout.setVisibility(View.GONE);
            listLayout.removeAllViews();
            setChannels(context, listLayout, PayChannelRegistry.getInstance().getCardChannels()); // molcard
        } else if (mode == 4) {
            cardNumberInput.setVisibility(View.VISIBLE);
            passwordInput.setVisibility(View.VISIBLE);
            topupSmallButton.setVisibility(View.GONE);
            topupLargeButton.setVisibility(View.VISIBLE);
            noticeLayout.setVisibility(View.GONE);
            titleLayout.setVisibility(View.GONE);
            listLayout.removeAllViews();
            setChannels(context, listLayout, PayChannelRegistry.getInstance().getTrueMoneyChannels());
        } else if (mode == 7) {
            cardNumberInput.setVisibility(View.GONE);
            passwordInput.setVisibility(View.VISIBLE);
            topupSmallButton.setVisibility(View.VISIBLE);
            topupLargeButton.setVisibility(View.GONE);
            noticeLayout.setVisibility(View.GONE);
            titleLayout.setVisibility(View.GONE);
            listLayout.removeAllViews();
            setChannels(context, listLayout, PayChannelRegistry.getInstance().getMolChannels());
        } else if (mode == 5) {
            cardNumberInput.setVisibility(View.GONE);
            passwordInput.setVisibility(View.GONE);
            topupSmallButton.setVisibility(View.GONE);
            topupLargeButton.setVisibility(View.GONE);
            noticeLayout.setVisibility(View.GONE);
            // setBackgroundDrawable replaces whatever image the previous mode set on the shared
            // titleImage.
            titleImage.setBackgroundDrawable(
                    ScreenUtil.getDrawable("pay_thailand_e2p_tit.png"));
            titleLayout.setVisibility(View.VISIBLE);
            listLayout.removeAllViews();
            setChannels(context, listLayout, PayChannelRegistry.getInstance().getDtacChannels()); // easy2pay
        } else if (mode == 9) {
            cardNumberInput.setVisibility(View.GONE);
            passwordInput.setVisibility(View.GONE);
            topupSmallButton.setVisibility(View.GONE);
            topupLargeButton.setVisibility(View.GONE);
            noticeLayout.setVisibility(View.VISIBLE);
            titleImage.setBackgroundDrawable(
                    ScreenUtil.getDrawable("pay_thailand_newe2p_tit.png"));
            titleLayout.setVisibility(View.VISIBLE);
            listLayout.removeAllViews();
            setChannels(context, listLayout, PayChannelRegistry.getInstance().getGoogleChannels()); // new easy2pay
        } else if (mode == 6) {
            cardNumberInput.setVisibility(View.GONE);
            passwordInput.setVisibility(View.GONE);
            topupSmallButton.setVisibility(View.GONE);
            topupLargeButton.setVisibility(View.GONE);
            noticeLayout.setVisibility(View.GONE);
            titleLayout.setVisibility(View.GONE);
            listLayout.removeAllViews();
            setChannels(context, listLayout,
                    PayChannelRegistry.getInstance().getCarrierChannels());
        } else if (mode == 8) {
            cardNumberInput.setVisibility(View.GONE);
            passwordInput.setVisibility(View.GONE);
            topupSmallButton.setVisibility(View.GONE);
            topupLargeButton.setVisibility(View.GONE);
            noticeLayout.setVisibility(View.GONE);
            titleLayout.setVisibility(View.GONE);
            listLayout.removeAllViews();
            setChannels(context, listLayout, PayChannelRegistry.getInstance().getGoodGamesChannels());
        }
    }


    //默认选择
    private void applyDefaultMode(LinearLayout banlance_Layout) {
        // The flags are tested in the order D, A, B, and the first flag equal to 0 wins. If none
        // of them is 0, nothing runs here: mode stays 3, the inputs and large button keep the
        // visibility given when they were built, and listLayout stays empty. The banlance_Layout
        // argument is not read; every branch uses the listLayout field.
        if (PayConfigManager.visibilityRowD == 0) {
            mode = 3;
            // The "_cur" image marks the initially selected channel button. refreshChannelImages
            // puts back the "_normal" image on all nine buttons.
            molcardButton.setBackgroundDrawable(
                    ScreenUtil.getDrawable("thail_pay_molcard_cur.png"));
            cardNumberInput.setVisibility(View.VISIBLE);
            passwordInput.setVisibility(View.VISIBLE);
            topupSmallButton.setVisibility(View.GONE);
            topupLargeButton.setVisibility(View.VISIBLE);
            noticeLayout.setVisibility(View.GONE);
            titleLayout.setVisibility(View.GONE);
            listLayout.removeAllViews();
            setChannels(context,listLayout, PayChannelRegistry.getInstance().getCardChannels());
        } else if (PayConfigManager.visibilityRowA == 0) {
            mode = 5;
            easy2payButton.setBackgroundDrawable(
                    ScreenUtil.getDrawable("thail_pay_easy2pay_cur.png"));
            cardNumberInput.setVisibility(View.GONE);
            passwordInput.setVisibility(View.GONE);
            topupSmallButton.setVisibility(View.GONE);
            topupLargeButton.setVisibility(View.GONE);
            noticeLayout.setVisibility(View.GONE);

            titleImage.setBackgroundDrawable(
                    ScreenUtil.getDrawable("pay_thailand_e2p_tit.png"));
            titleLayout.setVisibility(View.VISIBLE);
            listLayout.removeAllViews();
            setChannels(context, listLayout, PayChannelRegistry.getInstance().getDtacChannels()); // old easy2pay
        } else if (PayConfigManager.visibilityRowB == 0) {
            mode = 9;
            newEasy2payButton.setBackgroundDrawable(
                    ScreenUtil.getDrawable("thail_pay_neweasy2pay_cur.png"));
            cardNumberInput.setVisibility(View.GONE);
            passwordInput.setVisibility(View.GONE);
            topupSmallButton.setVisibility(View.GONE);
            topupLargeButton.setVisibility(View.GONE);
            noticeLayout.setVisibility(View.VISIBLE);

            titleImage.setBackgroundDrawable(
                    ScreenUtil.getDrawable("pay_thailand_newe2p_tit.png"));
            titleLayout.setVisibility(View.VISIBLE);
            listLayout.removeAllViews();
            setChannels(context,listLayout, PayChannelRegistry.getInstance().getGoogleChannels()); // new easy2pay

        }
    }

    /**
     * Build header layout (customer service bar and announcement)
     */
    private void buildHeader() {
        // The header is 85 tall: the 60-tall service bar plus the 25-tall announcement strip
        // stacked vertically.
        LinearLayout customServicesLayout = new LinearLayout(context);
        LinearLayout.LayoutParams customServiceLayoutParams =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        ScreenUtil.dip2px(85));
        customServicesLayout.setLayoutParams(customServiceLayoutParams);
        customServicesLayout.setOrientation(LinearLayout.VERTICAL);
        /**
         * Customer service
         */
        RelativeLayout.LayoutParams servicesLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, ScreenUtil.dip2px(60));
        // CENTER_VERTICAL is a RelativeLayout rule, but this view is added to a LinearLayout, so
        // only the width and height of these params are used.
        servicesLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        RelativeLayout servicesLayout = new RelativeLayout(context);
        servicesLayout.setLayoutParams(servicesLayoutParams);


        // ARGB colour; the same value is used as the background of servicesText below, so the text
        // box blends into the bar.
        servicesLayout.setBackgroundColor(0xFFF4700B);
        ImageView ivLogo = new ImageButton(context);

        RelativeLayout.LayoutParams ivlp = new RelativeLayout.LayoutParams(ScreenUtil.dip2px(35), ScreenUtil.dip2px(35));
        ivlp.addRule(RelativeLayout.CENTER_IN_PARENT);
        ivlp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        // The logo is 35 wide and starts 60 from the left. The text box below starts at 95, which
        // is 60 + 35, so it sits right after the logo.
        ivlp.leftMargin = ScreenUtil.dip2px(60);
        ivLogo.setLayoutParams(ivlp);
        ivLogo.setBackgroundDrawable(
                ScreenUtil.getDrawable("pay_thailand_customer_online.png"));
        servicesLayout.addView(ivLogo);


        LinearLayout sericeLayout = new LinearLayout(context);

        RelativeLayout.LayoutParams servicelp = new RelativeLayout.LayoutParams(
                ScreenUtil.dip2px(100),
                ScreenUtil.dip2px(35));
        servicelp.addRule(RelativeLayout.CENTER_IN_PARENT);
        servicelp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        servicelp.leftMargin = ScreenUtil.dip2px(95);
        sericeLayout.setLayoutParams(servicelp);
        sericeLayout.setOrientation(LinearLayout.HORIZONTAL);

        TextView servicesText = new TextView(context);
        LinearLayout.LayoutParams servicesTextLayoutParam =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        ScreenUtil.dip2px(50));
        servicesText.setTextColor(Color.WHITE);
        servicesText.setLayoutParams(servicesTextLayoutParam);
        servicesText.setBackgroundColor(0xFFF4700B);
        // Fixed two-line label not taken from LocalStrings, so it is not localized like the
        // announcement and input hints.
        servicesText.setText("service:\nhelpdesk_01");
        sericeLayout.addView(servicesText);
        servicesLayout.addView(sericeLayout);

        Button cancelButton = new Button(context);
        RelativeLayout.LayoutParams cancelButtonParams = new RelativeLayout.LayoutParams(ScreenUtil.dip2px(115),
                ScreenUtil.dip2px(35));
        cancelButtonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        cancelButtonParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        // ALIGN_PARENT_RIGHT with a 30 right margin keeps the close button at the bar's right
        // edge, while CENTER_IN_PARENT centres it vertically in the 60-tall bar.
        cancelButtonParams.rightMargin = ScreenUtil.dip2px(30);
        cancelButton.setLayoutParams(cancelButtonParams);
        cancelButton.setText("CLOSE");
        // Vertical two-colour gradient drawn from bottom to top, with the corners rounded by 5
        // through dip2px.
        GradientDrawable cancelBuy = new GradientDrawable(
                GradientDrawable.Orientation.BOTTOM_TOP,
                new int[]{0xFF04B103, 0xFF00D400});
        cancelBuy.setCornerRadius(ScreenUtil.dip2px(5));
        cancelButton.setBackgroundDrawable(cancelBuy);
        cancelButton.setOnClickListener(clickListener);
        // closeButton is the field form of this local; it shares clickListener with every other
        // button.
        closeButton = cancelButton;
        servicesLayout.addView(closeButton);
        customServicesLayout.addView(servicesLayout);

        /**
         * Announcement layout
         */
        LinearLayout announcementLayout = new LinearLayout(context);
        // Fixed 25-tall strip on a solid ARGB background under the service bar.
        LinearLayout.LayoutParams announcementLayoutParams =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        ScreenUtil.dip2px(25));
        announcementLayout.setBackgroundColor(0xFF000000);
        announcementLayout.setLayoutParams(announcementLayoutParams);
        announcementLayout.setGravity(Gravity.CENTER_VERTICAL);

        // FocusLockedTextView is built with this view as well as the context. It is stored in
        // announcementView so other code can change the text after construction.
        TextView announcementText = new FocusLockedTextView(this, context); //Announcement
        // single scrolling line
        announcementText.setLines(1);
        // setSingleLine together with TruncateAt.MARQUEE makes overlong text scroll sideways
        // instead of wrapping.
        announcementText.setMaxLines(1);
        announcementText.setSingleLine(true);
        announcementText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // In Android, a repeat limit of -1 lets the marquee repeat with no limit.
        announcementText.setMarqueeRepeatLimit(-1);
        LinearLayout.LayoutParams announcementTextLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        announcementText.setTextColor(Color.WHITE);
        announcementText.setGravity(Gravity.CENTER_VERTICAL);
        announcementText.setText(
                LocalStrings.get("充值公告"));
        announcementView = announcementText;
        announcementLayout.addView(announcementView);
        customServicesLayout.addView(announcementLayout);
        // headerLayout is read by buildLayout, which expects buildHeader to have run first.
        headerLayout = customServicesLayout;
    }

    /**
     * Build payment channel list
     **/
    private void buildChannelPanel() {
        //主面板
        LinearLayout channelLayout = new LinearLayout(context);
        LinearLayout.LayoutParams channelLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        channelLayout.setLayoutParams(channelLayoutParams);
        channelLayout.setOrientation(LinearLayout.HORIZONTAL);
        //支付方式列表
        LinearLayout channelListLayout = new LinearLayout(context);
        // 155 matches the width of each channel button and of the ScrollView that wraps this list,
        // so the buttons fill the strip exactly.
        LinearLayout.LayoutParams channelListLayoutParams = new LinearLayout.LayoutParams(ScreenUtil.dip2px(155),
                LinearLayout.LayoutParams.MATCH_PARENT);
        channelListLayoutParams.leftMargin = ScreenUtil.dip2px(0);
        channelListLayout.setLayoutParams(channelListLayoutParams);
        channelListLayout.setOrientation(LinearLayout.VERTICAL);
        /**
         * Google
         */
        Button googleButtons = new Button(context);
        // All nine channel buttons share this one LayoutParams object, so changing its size or
        // margins changes every button at once.
        LinearLayout.LayoutParams googleButtonParams = new LinearLayout.LayoutParams(
                ScreenUtil.dip2px(155), ScreenUtil.dip2px(50));
        googleButtons.setLayoutParams(googleButtonParams);
        googleButtons.setBackgroundDrawable(
                ScreenUtil.getDrawable("thail_pay_google_normal.png"));
        googleButtons.setOnClickListener(clickListener);
        googleButton = googleButtons;

        /**
         * MolCard button
         */
        Button molcardButtons = new Button(context);
        // Reuses googleButtonParams, so this button also measures 155 by 50.
        molcardButtons.setLayoutParams(googleButtonParams);
        molcardButtons.setBackgroundDrawable(
                ScreenUtil.getDrawable("thail_pay_molcard_normal.png"));
        molcardButtons.setOnClickListener(clickListener);
        molcardButton = molcardButtons;

        /**
         * Goodgames
         */
        Button goodgames = new Button(context);
        goodgames.setLayoutParams(googleButtonParams);
        goodgames.setBackgroundDrawable(
                ScreenUtil.getDrawable("thail_pay_goodGames_normal.png"));
        goodgames.setOnClickListener(clickListener);
        goodGamesButton = goodgames;



        /**
         * 12Call button
         */
        Button call12Button = new Button(context);
        call12Button.setLayoutParams(googleButtonParams);
        call12Button.setBackgroundDrawable(
                ScreenUtil.getDrawable("thail_pay_12call_normal.png"));
        call12Button.setOnClickListener(clickListener);
        callButton = call12Button;

        /**
         * TrueMoney button
         */
        Button trueMoneyButtons = new Button(context);
        trueMoneyButtons.setLayoutParams(googleButtonParams);
        trueMoneyButtons.setBackgroundDrawable(
                ScreenUtil.getDrawable("thail_pay_truemoney_normal.png"));
        trueMoneyButtons.setOnClickListener(clickListener);
        trueMoneyButton = trueMoneyButtons;

        /**
         * ZestCard button
         */
        Button zestCardButtons = new Button(context);
        zestCardButtons.setLayoutParams(googleButtonParams);
        zestCardButtons.setBackgroundDrawable(
                ScreenUtil.getDrawable("thail_pay_zestcard_normal.png"));
        zestCardButtons.setOnClickListener(clickListener);
        zestcardButton = zestCardButtons;

        /**
         * Dtac button
         */
        Button dtacButtons = new Button(context);
        dtacButtons.setLayoutParams(googleButtonParams);
        dtacButtons.setBackgroundDrawable(
                ScreenUtil.getDrawable("thail_pay_dtac_normal.png"));
        dtacButtons.setOnClickListener(clickListener);
        dtacButton = dtacButtons;

        /**
         * Easy2Pay button
         */
        Button easy2PayButtons = new Button(context);
        easy2PayButtons.setLayoutParams(googleButtonParams);
        easy2PayButtons.setBackgroundDrawable(
                ScreenUtil.getDrawable("thail_pay_easy2pay_normal.png"));
        easy2PayButtons.setOnClickListener(clickListener);
        easy2payButton = easy2PayButtons;

        /**
         * NewEasy2Pay button
         */
        Button newEasy2PayButtons = new Button(context);
        newEasy2PayButtons.setLayoutParams(googleButtonParams);
        newEasy2PayButtons.setBackgroundDrawable(
                ScreenUtil.getDrawable("thail_pay_neweasy2pay_normal.png"));
        newEasy2PayButtons.setOnClickListener(clickListener);
        newEasy2payButton = newEasy2PayButtons;

        // At 50 per button, the nine buttons stack to 450. Any of that height that does not fit
        // the strip is reached by scrolling.
        ScrollView buyScroll = new ScrollView(context);
        buyScroll.setLayoutParams(new LinearLayout.LayoutParams(ScreenUtil.dip2px(155),
                LinearLayout.LayoutParams.MATCH_PARENT));

        // The order of these addView calls sets the order on screen. goodGamesButton is created
        // third but added last.
        channelListLayout.addView(googleButton);
        channelListLayout.addView(molcardButton);
        channelListLayout.addView(callButton);
        channelListLayout.addView(trueMoneyButton);
        channelListLayout.addView(zestcardButton);
        channelListLayout.addView(dtacButton);
        channelListLayout.addView(easy2payButton);
        channelListLayout.addView(newEasy2payButton);
        channelListLayout.addView(goodGamesButton);

        buyScroll.addView(channelListLayout);
        buyScroll.setVerticalScrollBarEnabled(false);
        //添加到主布局
        channelScroll = buyScroll;
    }

    /**
     * Build payment panel
     */
    private void buildTopupPanel() {
        //底部主面板
        LinearLayout panelLayout = new LinearLayout(context);
        // Right-hand panel: a white rounded box with a light 1-wide stroke, inset 17 left and
        // right and 8 top and bottom.
        LinearLayout.LayoutParams paramsLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        paramsLayout.leftMargin = ScreenUtil.dip2px(17);
        paramsLayout.rightMargin = ScreenUtil.dip2px(17);
        paramsLayout.topMargin = ScreenUtil.dip2px(8);
        paramsLayout.bottomMargin = ScreenUtil.dip2px(8);
        panelLayout.setLayoutParams(paramsLayout);
        panelLayout.setGravity(Gravity.CENTER);
        panelLayout.setOrientation(LinearLayout.VERTICAL);
        // A GradientDrawable with no gradient colours set acts as a plain filled shape with a
        // stroke, used as a card-style background.
        GradientDrawable backPanel = new GradientDrawable();
        backPanel.setColor(Color.WHITE);
        backPanel.setCornerRadius(ScreenUtil.dip2px(4));
        backPanel.setStroke(ScreenUtil.dip2px(1), 0xFFE8E8E8);
        panelLayout.setBackgroundDrawable(backPanel);
        //第一部分
        //layout布局
        LinearLayout topLayout = new LinearLayout(context);
        LinearLayout.LayoutParams topLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        topLayoutParams.topMargin = ScreenUtil.dip2px(13);
        topLayoutParams.rightMargin = ScreenUtil.dip2px(20);
        topLayout.setGravity(Gravity.CENTER_VERTICAL);
        topLayout.setLayoutParams(topLayoutParams);
        topLayout.setOrientation(LinearLayout.HORIZONTAL);
        //输入框布局
        LinearLayout inputLayout = new LinearLayout(context);
        // Column holding the card and password inputs. In modes 5 to 9 both inputs are gone but
        // this column stays in the row.
        LinearLayout.LayoutParams inputLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        // Inside the row, this column (weight 1) and each top-up button (weight 4) all ask for
        // MATCH_PARENT width, so the negative surplus is split by weight. Ignoring margins, a row
        // of width W gives 2W − W = −W to share. The column ends at W − W/5 = 4W/5 and the button
        // at W − 4W/5 = W/5.
        inputLayoutParams.weight = 1;
        inputLayoutParams.leftMargin = ScreenUtil.dip2px(10);
        inputLayout.setOrientation(LinearLayout.VERTICAL);
        inputLayout.setGravity(Gravity.CENTER_VERTICAL);
        inputLayout.setLayoutParams(inputLayoutParams);

        /**
         * Card number input box
         */
        EditText cardText = new EditText(context);
        // 32-tall bordered box styled like the panel. Its hint text comes from LocalStrings, so it
        // follows the current language.
        LinearLayout.LayoutParams areaLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                ScreenUtil.dip2px(32));
        areaLayoutParams.leftMargin = ScreenUtil.dip2px(10);
        GradientDrawable area = new GradientDrawable();
        area.setColor(Color.WHITE);
        area.setCornerRadius(ScreenUtil.dip2px(4));
        area.setStroke(ScreenUtil.dip2px(1), 0xFFE8E8E8);
        cardText.setHint(
                LocalStrings.get("请输入卡号"));
        cardText.setBackgroundDrawable(area);
        cardText.setLayoutParams(areaLayoutParams);
        cardText.setGravity(Gravity.CENTER_VERTICAL);
        cardText.setVisibility(View.VISIBLE);
        cardNumberInput = cardText;

        inputLayout.addView(cardNumberInput);

        /**
         * Password input box
         */
        EditText passwordText = new EditText(context);
        // Built the same way as the card input; only the hint key differs.
        LinearLayout.LayoutParams passwordLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                ScreenUtil.dip2px(32));
        passwordLayoutParams.leftMargin = ScreenUtil.dip2px(10);
        GradientDrawable passwordBack = new GradientDrawable();
        passwordBack.setColor(Color.WHITE);
        passwordBack.setCornerRadius(ScreenUtil.dip2px(4));
        passwordBack.setStroke(ScreenUtil.dip2px(1), 0xFFE8E8E8);
        passwordText.setHint(
                LocalStrings.get("请输入密码"));
        passwordText.setBackgroundDrawable(passwordBack);
        passwordText.setLayoutParams(passwordLayoutParams);
        passwordText.setGravity(Gravity.CENTER_VERTICAL);
        passwordText.setVisibility(View.VISIBLE);
        passwordInput = passwordText;

        inputLayout.addView(passwordInput);

        //按钮
        Button hdButton = new Button(context);
        // Small top-up button, 33 tall, built hidden. showMode makes it visible only in modes 1, 2
        // and 7.
        LinearLayout.LayoutParams hdButtonParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                ScreenUtil.dip2px(33));
        hdButtonParams.weight = 4;
        hdButtonParams.leftMargin = ScreenUtil.dip2px(10);
        hdButton.setLayoutParams(hdButtonParams);
        hdButton.setBackgroundDrawable(ScreenUtil.getDrawable("pay_thailand_topup_small.png"));
        hdButton.setGravity(Gravity.CENTER_VERTICAL);
        // Starts GONE because the default layout, mode 3, uses the large button instead.
        hdButton.setVisibility(View.GONE);
        hdButton.setOnClickListener(clickListener);
        topupSmallButton = hdButton;



        /**
         * Large top up button
         */
        Button easyButton = new Button(context);
        // Large top-up button, 64 tall, roughly the height of the two 32-tall inputs together. It
        // is visible in modes 3 and 4.
        LinearLayout.LayoutParams easyButtonParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                ScreenUtil.dip2px(64));
        easyButtonParams.weight = 4;
        easyButtonParams.leftMargin = ScreenUtil.dip2px(10);
        easyButton.setLayoutParams(easyButtonParams);
        easyButton.setBackgroundDrawable(ScreenUtil.getDrawable("pay_thailand_topup_large.png"));
        easyButton.setGravity(Gravity.CENTER_VERTICAL);
        easyButton.setVisibility(View.VISIBLE);
        easyButton.setOnClickListener(clickListener);
        topupLargeButton = easyButton;



        /**
         * Change LOGO component
         */
        RelativeLayout titleLayouts = new RelativeLayout(context);
        // Wrapper for titleImage. It is a RelativeLayout so the 80 by 40 image can be centred
        // horizontally with CENTER_HORIZONTAL.
        titleLayouts.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        ImageView ivs = new ImageView(context);
        RelativeLayout.LayoutParams paramss = new RelativeLayout.LayoutParams(ScreenUtil.dip2px(80), ScreenUtil.dip2px(40));
        paramss.addRule(RelativeLayout.CENTER_HORIZONTAL);
        ivs.setLayoutParams(paramss);
        // titleImage gets no drawable here. Its image is set only when mode 5 or 9 is chosen, by
        // showMode or applyDefaultMode.
        titleImage = ivs;

        //公告
        LinearLayout notice = new LinearLayout(context);
        // The notice sits between the input row and the channel list, and is inset 20 on both
        // sides.
        LinearLayout.LayoutParams noticeParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        noticeParams.rightMargin = ScreenUtil.dip2px(20);
        noticeParams.topMargin = ScreenUtil.dip2px(2);
        noticeParams.leftMargin = ScreenUtil.dip2px(20);
        notice.setOrientation(LinearLayout.VERTICAL);
        notice.setGravity(Gravity.CENTER_HORIZONTAL);
        notice.setLayoutParams(noticeParams);
            TextView noticeText = new TextView(context);
            LinearLayout.LayoutParams noticeTextParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            noticeText.setLayoutParams(noticeTextParams);
            noticeText.setTextColor(Color.BLACK);
            // Fixed text written as Unicode escapes, not looked up through LocalStrings.
            noticeText.setText(
                    "\u0e01\u0e32\u0e23\u0e40\u0e15\u0e34\u0e21\u0e40\u0e07\u0e34\u0e19\u0e1c\u0e48\u0e32\u0e19\u0e0a\u0e48\u0e2d\u0e07\u0e17\u0e32\u0e07\u0e19\u0e35\u0e49\u0e17\u0e48\u0e32\u0e19\u0e08\u0e30\u0e40\u0e02\u0e49\u0e32\u0e2a\u0e39\u0e48E2P\u0e40\u0e27\u0e47\u0e1b\u0e44\u0e0b\u0e14\u0e4c\u0e40\u0e1e\u0e37\u0e48\u0e2d\u0e14\u0e33\u0e40\u0e19\u0e34\u0e19\u0e01\u0e32\u0e23\u0e40\u0e15\u0e34\u0e21\u0e40\u0e07\u0e34\u0e19");
            noticeText.setVisibility(View.VISIBLE);
        notice.addView(noticeText);
        // Only the outer notice layout is hidden; the inner text stays VISIBLE, so showing
        // noticeLayout is enough to reveal it.
        notice.setVisibility(View.GONE);
        noticeLayout = notice;
        titleLayouts.addView(titleImage);
        // Both title and notice start hidden and rely on applyDefaultMode or showMode to reveal
        // them.
        titleLayouts.setVisibility(View.GONE);
        titleLayout = titleLayouts;
        //添加到布局过程赋值
        topLayout.addView(inputLayout);
        topLayout.addView(topupSmallButton);
        topLayout.addView(topupLargeButton);
        // This refers to the titleLayout field, the RelativeLayout set just above. The local
        // variable declared next shadows that name for the rest of the method.
        topLayout.addView(titleLayout);

        //第二部分
        //layout布局
        LinearLayout titleLayout = new LinearLayout(context);
        // From this point, "titleLayout" is a new vertical LinearLayout that becomes listLayout.
        // It is not the RelativeLayout stored in the field.
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        titleParams.rightMargin = ScreenUtil.dip2px(20);
        titleParams.topMargin = ScreenUtil.dip2px(10);
        titleParams.leftMargin = ScreenUtil.dip2px(10);
        titleLayout.setOrientation(LinearLayout.VERTICAL);
        titleLayout.setLayoutParams(titleParams);
        listLayout = titleLayout;


        //滚动效果
        ScrollView scroll = new ScrollView(context);
        // The margins are set after setLayoutParams, but the view holds this same params object,
        // so they still apply at the next layout pass.
        LinearLayout.LayoutParams scrollParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        scroll.setLayoutParams(scrollParams);
        scroll.setVerticalScrollBarEnabled(false);
        scrollParams.rightMargin = ScreenUtil.dip2px(20);
        scrollParams.topMargin = ScreenUtil.dip2px(10);
        scrollParams.leftMargin = ScreenUtil.dip2px(10);
        scroll.addView(titleLayout);

        //添加到主布局
        panelLayout.addView(topLayout);
        panelLayout.addView(noticeLayout);
        panelLayout.addView(scroll);
        // contentLayout must be set before buildLayout runs, because buildLayout adds it to the
        // row beside channelScroll.
        contentLayout = panelLayout;
        //第一次显示
        applyDefaultMode(titleLayout);

    }

    /**
     * Update payment method icon
     */
    final void refreshChannelImages() {
        // Puts the "_normal" image back on all nine channel buttons, clearing any "_cur" highlight
        // that applyDefaultMode has set.
        googleButton.setBackgroundDrawable(
                ScreenUtil.getDrawable("thail_pay_google_normal.png"));
        callButton.setBackgroundDrawable(
                ScreenUtil.getDrawable("thail_pay_12call_normal.png"));
        trueMoneyButton.setBackgroundDrawable(
                ScreenUtil.getDrawable("thail_pay_truemoney_normal.png"));
        molcardButton.setBackgroundDrawable(
                ScreenUtil.getDrawable("thail_pay_molcard_normal.png"));
        zestcardButton.setBackgroundDrawable(
                ScreenUtil.getDrawable("thail_pay_zestcard_normal.png"));
        dtacButton.setBackgroundDrawable(
                ScreenUtil.getDrawable("thail_pay_dtac_normal.png"));
        easy2payButton.setBackgroundDrawable(
                ScreenUtil.getDrawable("thail_pay_easy2pay_normal.png"));
        newEasy2payButton.setBackgroundDrawable(
                ScreenUtil.getDrawable("thail_pay_neweasy2pay_normal.png"));
        goodGamesButton.setBackgroundDrawable(
                ScreenUtil.getDrawable("thail_pay_goodGames_normal.png"));
    }

    /**
     * Update payment method
     */
    public void setChannels(Context activity, LinearLayout layout, ChannelInfo[] channels) {
        // channelItems is replaced on every call. It stays null when channels is null, and becomes
        // a zero-length array when channels is empty.
        this.channelItems = null;
        // The second test is always true for an array, so only the null check decides whether any
        // items are built.
        if (channels != null && channels.length >= 0) {
            this.channelItems = new ChannelItemView[channels.length];
            // One ChannelItemView per ChannelInfo, built from its id, name, value, price and
            // extra. Example: an array of three channels adds three item layouts to the list and
            // fills channelItems[0..2] in the same order.
            for (int i = 0; i < channels.length; i++) {
                ChannelItemView tempView = new ChannelItemView(this,
                        activity,
                        channels[i].id,
                        channels[i].name,
                        channels[i].value,
                        channels[i].price,
                        channels[i].extra);
                // Views are appended to whatever the layout already holds. Callers in this class
                // clear listLayout first so that old items do not stay.
                layout.addView(tempView.layout);
                this.channelItems[i] = tempView;
            }
        }
    }

    /**
     * Set payment options callback interface
     */
    public void setListener(
            ChannelSelectListener listener) {
        // Stored only in this field; no method in this class calls it.
        this.listener = listener;
    }

    public void setCancelable(boolean flag) {
    }
}
