/*
 * Builds and drives a top-up screen made entirely in code. The screen has a header bar with a
 * country selector and a close button, a scrolling column of channel buttons on the left, and a
 * content pane on the right with card inputs, a logo, hint texts and a list of payment rows. The
 * constructor builds the whole tree once, and the last step of that build picks a startup channel
 * from the country label and the PayConfigManager flags. Afterwards, showChannel swaps the content
 * pane to a numbered channel, resetBackgrounds clears button highlights, and addChannelItems fills
 * the row list from a PayChannelRegistry group. The click listener and the country callback are
 * both created with this object and work on its public widget fields and selectedChannel.
 */
package com.welvaren.sdk.pay.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import com.welvaren.sdk.LocalStrings;
import com.welvaren.sdk.base.ui.ScreenUtil;

/**
 * Keeps every widget in a field so that the listener and callback classes built with this instance
 * can change them later. rootLayout is the single view a host attaches to show the screen.
 */
public class TopUpView {
   /**
    * Set as the last step of buildRootView, so it stays null until the constructor has built the
    * whole tree.
    */
   public FrameLayout rootLayout;
   private LinearLayout headerLayout;
   private LinearLayout contentLayout;
   private ScrollView channelScrollView;
   public TextView noticeTitle;
   public Button closeButton;
   public Button reserveButton;
   public Button reserveButton2;
   /**
    * Every showChannel branch clears this container and then refills it through addChannelItems.
    */
   LinearLayout channelListLayout;
   public EditText serialEdit;
   public EditText pinEdit;
   public Button smallTopUpButton;
   public Button largeTopUpButton;
   private RelativeLayout logoContainer;
   private ImageView logoImage;
   private TextView hintText;
   private RelativeLayout molPayPanel;
   public TextView channelHintText;
   public ImageView panelIcon;
   public TextView panelText;
   public Button confirmButton;
   public Button googleButton;
   public Button molCardEwButton;
   public Button molCardButton;
   public Button myCardButton;
   public Button malaysiaButton;
   public Button philippinesButton;
   public Button indonesiaButton;
   public Button thailandButton;
   public Button thailandNewButton;
   public Button twelveCallButton;
   public Button trueMoneyButton;
   public Button thMolCardButton;
   public Button zestCardButton;
   public Button dtacButton;
   public Button payPalButton;
   /**
    * Field initializers run before the constructor body, so this callback and clickListener
    * already exist when buildHeader and buildChannelList hand them to widgets. Both receive this
    * instance while its widget fields are still null.
    */
   ErrorCallback channelCallback = new CountryVisibilityUpdater(this);
   /**
    * One listener instance serves the close, channel, top-up and confirm buttons. onClick receives
    * the clicked view, and that view is the only thing that tells the buttons apart.
    */
   View.OnClickListener clickListener = new PaymentMethodClickListener(this);
   private Context context;
   /**
    * Channel id of the current selection, using the same 1 to 15 numbering as showChannel. It
    * stays at its default of 0 if the startup selection reaches the last branch of
    * selectDefaultChannel, because that branch does not assign it.
    */
   public int selectedChannel;
   /**
    * Rows built by the latest addChannelItems call, indexed like the ChannelInfo array they came
    * from. Each call replaces the array, and the field is null after a call that received a null
    * group.
    */
   public PaymentRow[] channelItems;
   /**
    * Stored by setListener. No method in this class reads it.
    */
   OnPaymentSelectedListener listener;

   public TopUpView(Context context) {
      this.context = context;
      // This array is provisional. If the startup selection calls addChannelItems, it is replaced
      // by one sized to the chosen group. If the selection reaches the final branch of
      // selectDefaultChannel, this CHANNEL_COUNT-sized array of nulls stays in place.
      this.channelItems = new PaymentRow[PayChannelRegistry.CHANNEL_COUNT];
      // Builds the full tree and runs the startup selection, so a caller gets a ready screen
      // straight from the constructor.
      this.buildRootView();
   }

   private void buildRootView() {
      Context ctx = this.context;
      // The root frame and the main layout both take ScreenUtil.layoutWidth by
      // ScreenUtil.layoutHeight, so the screen has that fixed size rather than following its
      // parent. The root is also built with this view, not only the context.
      FocusAwareFrameLayout root = new FocusAwareFrameLayout(this, ctx);
      FrameLayout.LayoutParams rootParams = new FrameLayout.LayoutParams(ScreenUtil.layoutWidth, ScreenUtil.layoutHeight);
      root.setLayoutParams(rootParams);
      // The three builders must run in this order. buildContent ends with selectCountryChannel,
      // which sets backgrounds on channel buttons created by buildChannelList and reads
      // CountrySelector.countryLabel after buildHeader has constructed a CountrySelector. Running
      // buildContent earlier would reach null button fields and throw.
      this.buildHeader();
      this.buildChannelList();
      this.buildContent();
      LinearLayout main = new LinearLayout(this.context);
      FrameLayout.LayoutParams mainParams = new FrameLayout.LayoutParams(ScreenUtil.layoutWidth, ScreenUtil.layoutHeight);
      main.setLayoutParams(mainParams);
      main.setOrientation(LinearLayout.VERTICAL);
      main.setBackgroundColor(Color.WHITE);
      LinearLayout body = new LinearLayout(this.context);
      LinearLayout.LayoutParams bodyParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
      body.setLayoutParams(bodyParams);
      body.setOrientation(LinearLayout.HORIZONTAL);
      // A horizontal LinearLayout places children left to right in add order, so the channel
      // column sits to the left of the content pane.
      body.addView(this.channelScrollView);
      body.addView(this.contentLayout);
      // Header first and body second gives the bar above the two-column body.
      main.addView(this.headerLayout);
      main.addView(body);
      root.addView(main);
      // Assigned only after the tree is complete, so rootLayout never points at a half-built
      // layout.
      this.rootLayout = root;
   }

   /**
    * This switches the content pane to one channel id. The ids map to registry groups as follows:
    * 1 to molEWalletChannels, 2 to molPrepaidCardChannels, 3 to myCardChannels, 4 to googleWalletChannels, 5 to easy2payMyrChannels, 6 to newE2pPhpChannels, 7 to easy2payThbChannels, 8
    * to newE2pThbChannels, 9 to call12Channels, 10 to trueMoneyChannels, 11 to molPointChannels, 12 to zestChannels, 13 to dtacChannels, 14 to
    * newE2pIdrChannels and 15 to paypalChannels. Any other id changes nothing and keeps the current rows. Visibility
    * values follow Android's View constants: 0 shows a view and 8 removes it from layout.
    */
   void showChannel(int channel) {
      // Every branch sets the same nine widgets and then replaces the list rows, so the result
      // does not depend on which channel was shown before. The nine are the serial and PIN fields,
      // both top-up buttons, the logo container, both hints, the panel and the confirm button. No
      // branch changes selectedChannel or any channel button background. For example,
      // showChannel(10) leaves only pinEdit and smallTopUpButton visible among the inputs and
      // hides the logo, both hints and the confirm button.
      if(channel == 1) {
         this.serialEdit.setVisibility(8);
         this.pinEdit.setVisibility(8);
         this.smallTopUpButton.setVisibility(8);
         this.largeTopUpButton.setVisibility(8);
         // The logo drawable is swapped only in branches that show logoContainer. Branches that
         // hide the container leave the previous drawable in it.
         Drawable logo = ScreenUtil.getDrawable("MOL-PAY-EW.png");
         this.logoImage.setBackgroundDrawable(logo);
         this.logoContainer.setVisibility(0);
         // Branches 1 and 15 are the only ones that write a fixed hint string, and branch 2 takes
         // its hint from the registry. The other branches hide hintText without changing its text,
         // so the old text returns if a later branch shows it again.
         this.hintText.setText("Via this top up channel, you will enter the MOL website and pay with E-Wallet.");
         this.hintText.setVisibility(0);
         this.molPayPanel.setVisibility(8);
         this.channelHintText.setVisibility(8);
         this.confirmButton.setVisibility(8);
         // addChannelItems only appends rows, so this clear is needed. Without it, the previous
         // channel's rows would stay above the new ones.
         this.channelListLayout.removeAllViews();
         Context ctx = this.context;
         LinearLayout list = this.channelListLayout;
         // The registry singleton is asked for the group on every switch, so the rows reflect
         // whatever arrays it holds at that moment.
         ChannelInfo[] channels = PayChannelRegistry.getInstance().getMolEWalletChannels();
         this.addChannelItems(ctx, list, channels);
      } else if(channel == 2) {
         this.serialEdit.setVisibility(8);
         this.pinEdit.setVisibility(8);
         this.smallTopUpButton.setVisibility(8);
         this.largeTopUpButton.setVisibility(8);
         Drawable logo = ScreenUtil.getDrawable("MOL-PAY.png");
         this.logoImage.setBackgroundDrawable(logo);
         this.logoContainer.setVisibility(0);
         // molPrepaidCardChannels must hold at least one entry. Its first entry supplies both the hint text and
         // the notice, and an empty group throws here.
         String description = PayChannelRegistry.getInstance().getMolPrepaidCardChannels()[0].description;
         this.hintText.setText(description);
         this.hintText.setVisibility(0);
         this.molPayPanel.setVisibility(8);
         // Branch 2 is the only showChannel branch that makes channelHintText visible.
         this.channelHintText.setVisibility(0);
         String notice = PayChannelRegistry.getInstance().getMolPrepaidCardChannels()[0].notice;
         this.channelHintText.setText(notice);
         this.confirmButton.setVisibility(8);
         this.channelListLayout.removeAllViews();
         Context ctx = this.context;
         LinearLayout list = this.channelListLayout;
         // The registry is queried a third time for the whole group, so the entry that supplied
         // the texts above also becomes the first row of the list.
         ChannelInfo[] channels = PayChannelRegistry.getInstance().getMolPrepaidCardChannels();
         this.addChannelItems(ctx, list, channels);
      } else if(channel == 3) {
         // Branches 3 and 12 produce the same inputs: the serial and PIN fields plus the large
         // top-up button, with the logo and hints hidden.
         this.serialEdit.setVisibility(0);
         this.pinEdit.setVisibility(0);
         this.smallTopUpButton.setVisibility(8);
         this.largeTopUpButton.setVisibility(0);
         this.logoContainer.setVisibility(8);
         this.hintText.setVisibility(8);
         this.molPayPanel.setVisibility(8);
         this.channelHintText.setVisibility(8);
         this.confirmButton.setVisibility(8);
         this.channelListLayout.removeAllViews();
         Context ctx = this.context;
         LinearLayout list = this.channelListLayout;
         ChannelInfo[] channels = PayChannelRegistry.getInstance().getMyCardChannels();
         this.addChannelItems(ctx, list, channels);
      } else if(channel == 4) {
         // Branch 4 hides all nine content widgets, so the row list is the only visible content
         // for this id.
         this.serialEdit.setVisibility(8);
         this.pinEdit.setVisibility(8);
         this.smallTopUpButton.setVisibility(8);
         this.largeTopUpButton.setVisibility(8);
         this.logoContainer.setVisibility(8);
         this.hintText.setVisibility(8);
         this.molPayPanel.setVisibility(8);
         this.channelHintText.setVisibility(8);
         this.confirmButton.setVisibility(8);
         this.channelListLayout.removeAllViews();
         Context ctx = this.context;
         LinearLayout list = this.channelListLayout;
         ChannelInfo[] channels = PayChannelRegistry.getInstance().getGoogleWalletChannels();
         this.addChannelItems(ctx, list, channels);
      } else if(channel == 5) {
         this.serialEdit.setVisibility(8);
         this.pinEdit.setVisibility(8);
         this.smallTopUpButton.setVisibility(8);
         this.largeTopUpButton.setVisibility(8);
         Drawable logo = ScreenUtil.getDrawable("pay_thailand_MY_e2p_tit.png");
         this.logoImage.setBackgroundDrawable(logo);
         this.logoContainer.setVisibility(0);
         this.hintText.setVisibility(8);
         this.molPayPanel.setVisibility(8);
         this.channelHintText.setVisibility(8);
         this.confirmButton.setVisibility(8);
         this.channelListLayout.removeAllViews();
         Context ctx = this.context;
         LinearLayout list = this.channelListLayout;
         ChannelInfo[] channels = PayChannelRegistry.getInstance().getEasy2payMyrChannels();
         this.addChannelItems(ctx, list, channels);
      } else if(channel == 7) {
         this.serialEdit.setVisibility(8);
         this.pinEdit.setVisibility(8);
         this.smallTopUpButton.setVisibility(8);
         this.largeTopUpButton.setVisibility(8);
         Drawable logo = ScreenUtil.getDrawable("pay_thailand_TH_e2p_tit.png");
         this.logoImage.setBackgroundDrawable(logo);
         this.logoContainer.setVisibility(0);
         this.hintText.setVisibility(8);
         this.molPayPanel.setVisibility(8);
         this.channelHintText.setVisibility(8);
         this.confirmButton.setVisibility(8);
         this.channelListLayout.removeAllViews();
         Context ctx = this.context;
         LinearLayout list = this.channelListLayout;
         ChannelInfo[] channels = PayChannelRegistry.getInstance().getEasy2payThbChannels();
         this.addChannelItems(ctx, list, channels);
      } else if(channel == 6) {
         this.serialEdit.setVisibility(8);
         this.pinEdit.setVisibility(8);
         this.smallTopUpButton.setVisibility(8);
         this.largeTopUpButton.setVisibility(8);
         Drawable logo = ScreenUtil.getDrawable("pay_thailand_PH_e2p_tit.png");
         this.logoImage.setBackgroundDrawable(logo);
         this.logoContainer.setVisibility(0);
         this.hintText.setVisibility(8);
         this.molPayPanel.setVisibility(8);
         this.channelHintText.setVisibility(8);
         this.confirmButton.setVisibility(8);
         this.channelListLayout.removeAllViews();
         Context ctx = this.context;
         LinearLayout list = this.channelListLayout;
         ChannelInfo[] channels = PayChannelRegistry.getInstance().getNewE2pPhpChannels();
         this.addChannelItems(ctx, list, channels);
      } else if(channel == 14) {
         this.serialEdit.setVisibility(8);
         this.pinEdit.setVisibility(8);
         this.smallTopUpButton.setVisibility(8);
         this.largeTopUpButton.setVisibility(8);
         Drawable logo = ScreenUtil.getDrawable("pay_thailand_IDR_e2p_tit.png");
         this.logoImage.setBackgroundDrawable(logo);
         this.logoContainer.setVisibility(0);
         this.hintText.setVisibility(8);
         this.molPayPanel.setVisibility(8);
         this.channelHintText.setVisibility(8);
         this.confirmButton.setVisibility(8);
         this.channelListLayout.removeAllViews();
         Context ctx = this.context;
         LinearLayout list = this.channelListLayout;
         ChannelInfo[] channels = PayChannelRegistry.getInstance().getNewE2pIdrChannels();
         this.addChannelItems(ctx, list, channels);
      } else if(channel == 8) {
         this.serialEdit.setVisibility(8);
         this.pinEdit.setVisibility(8);
         this.smallTopUpButton.setVisibility(8);
         this.largeTopUpButton.setVisibility(8);
         Drawable logo = ScreenUtil.getDrawable("pay_thailand_TH_newe2p_tit.png");
         this.logoImage.setBackgroundDrawable(logo);
         this.logoContainer.setVisibility(0);
         this.hintText.setVisibility(8);
         this.molPayPanel.setVisibility(8);
         this.channelHintText.setVisibility(8);
         this.confirmButton.setVisibility(8);
         this.channelListLayout.removeAllViews();
         Context ctx = this.context;
         LinearLayout list = this.channelListLayout;
         ChannelInfo[] channels = PayChannelRegistry.getInstance().getNewE2pThbChannels();
         this.addChannelItems(ctx, list, channels);
      } else if(channel == 11) {
         // the MOL point flag value is used directly as the visibility
         this.serialEdit.setVisibility(PayConfigManager.molPointFlag);
         this.pinEdit.setVisibility(PayConfigManager.molPointFlag);
         // Only the small top-up button has a fixed state in this branch. With molPointFlag 0, the
         // serial field, PIN field and large button show. With molPointFlag 8, all three are
         // removed from layout and only the rows remain.
         this.smallTopUpButton.setVisibility(8);
         this.largeTopUpButton.setVisibility(PayConfigManager.molPointFlag);
         this.logoContainer.setVisibility(8);
         this.hintText.setVisibility(8);
         this.molPayPanel.setVisibility(8);
         this.channelHintText.setVisibility(8);
         this.confirmButton.setVisibility(8);
         this.channelListLayout.removeAllViews();
         Context ctx = this.context;
         LinearLayout list = this.channelListLayout;
         ChannelInfo[] channels = PayChannelRegistry.getInstance().getMolPointChannels();
         this.addChannelItems(ctx, list, channels);
      } else if(channel == 10) {
         // Branches 9, 10 and 13 share one layout: a PIN field with the small top-up button, and
         // no serial field, logo or hints.
         this.serialEdit.setVisibility(8);
         this.pinEdit.setVisibility(0);
         this.smallTopUpButton.setVisibility(0);
         this.largeTopUpButton.setVisibility(8);
         this.logoContainer.setVisibility(8);
         this.hintText.setVisibility(8);
         this.molPayPanel.setVisibility(8);
         this.channelHintText.setVisibility(8);
         this.confirmButton.setVisibility(8);
         this.channelListLayout.removeAllViews();
         Context ctx = this.context;
         LinearLayout list = this.channelListLayout;
         ChannelInfo[] channels = PayChannelRegistry.getInstance().getTrueMoneyChannels();
         this.addChannelItems(ctx, list, channels);
      } else if(channel == 9) {
         this.serialEdit.setVisibility(8);
         this.pinEdit.setVisibility(0);
         this.smallTopUpButton.setVisibility(0);
         this.largeTopUpButton.setVisibility(8);
         this.logoContainer.setVisibility(8);
         this.hintText.setVisibility(8);
         this.molPayPanel.setVisibility(8);
         this.channelHintText.setVisibility(8);
         this.confirmButton.setVisibility(8);
         this.channelListLayout.removeAllViews();
         Context ctx = this.context;
         LinearLayout list = this.channelListLayout;
         ChannelInfo[] channels = PayChannelRegistry.getInstance().getCall12Channels();
         this.addChannelItems(ctx, list, channels);
      } else if(channel == 12) {
         this.serialEdit.setVisibility(0);
         this.pinEdit.setVisibility(0);
         this.smallTopUpButton.setVisibility(8);
         this.largeTopUpButton.setVisibility(0);
         this.logoContainer.setVisibility(8);
         this.hintText.setVisibility(8);
         this.molPayPanel.setVisibility(8);
         this.channelHintText.setVisibility(8);
         this.confirmButton.setVisibility(8);
         this.channelListLayout.removeAllViews();
         Context ctx = this.context;
         LinearLayout list = this.channelListLayout;
         ChannelInfo[] channels = PayChannelRegistry.getInstance().getZestChannels();
         this.addChannelItems(ctx, list, channels);
      } else if(channel == 13) {
         this.serialEdit.setVisibility(8);
         this.pinEdit.setVisibility(0);
         this.smallTopUpButton.setVisibility(0);
         this.largeTopUpButton.setVisibility(8);
         this.logoContainer.setVisibility(8);
         this.hintText.setVisibility(8);
         this.molPayPanel.setVisibility(8);
         this.channelHintText.setVisibility(8);
         this.confirmButton.setVisibility(8);
         this.channelListLayout.removeAllViews();
         Context ctx = this.context;
         LinearLayout list = this.channelListLayout;
         ChannelInfo[] channels = PayChannelRegistry.getInstance().getDtacChannels();
         this.addChannelItems(ctx, list, channels);
      } else if(channel == 15) {
         // This is the last branch. An id outside 1 to 15, such as 0 or 16, falls past it and
         // leaves every view and row untouched.
         this.serialEdit.setVisibility(8);
         this.pinEdit.setVisibility(8);
         this.smallTopUpButton.setVisibility(8);
         this.largeTopUpButton.setVisibility(8);
         Drawable logo = ScreenUtil.getDrawable("pay_thailand_paypal_tit.png");
         this.logoImage.setBackgroundDrawable(logo);
         this.logoContainer.setVisibility(0);
         this.hintText.setText("Via this top up channel, you will enter the PayPal website and pay with PayPal.");
         this.hintText.setVisibility(0);
         this.molPayPanel.setVisibility(8);
         this.channelHintText.setVisibility(8);
         this.confirmButton.setVisibility(8);
         this.channelListLayout.removeAllViews();
         Context ctx = this.context;
         LinearLayout list = this.channelListLayout;
         ChannelInfo[] channels = PayChannelRegistry.getInstance().getPaypalChannels();
         this.addChannelItems(ctx, list, channels);
      }

   }

   /**
    * This is the fallback selection when no country-specific channel applies. The config flags are
    * checked in the order molCardEwFlag, molCardFlag, zestFlag (MyCard), payPalFlag, and the first one equal to 0 wins. It then
    * sets selectedChannel and the matching highlighted button image.
    */
   private void selectDefaultChannel(LinearLayout layout) {
      // A flag value of 0 makes a channel eligible. For example, molCardEwFlag 1 with molCardFlag
      // 0 selects channel 2 and highlights molCardButton. With all four flags nonzero, the final
      // branch runs.
      if(PayConfigManager.molCardEwFlag == 0) {
         this.selectedChannel = 1;
         Drawable selected = ScreenUtil.getDrawable("thail_pay_molcardew_cur.png");
         this.molCardEwButton.setBackgroundDrawable(selected);
         // Unlike showChannel(1), this branch does not set molPayPanel, channelHintText or
         // confirmButton, so those three keep whatever state they had. At construction, all three
         // are gone.
         this.serialEdit.setVisibility(8);
         this.pinEdit.setVisibility(8);
         this.smallTopUpButton.setVisibility(8);
         this.largeTopUpButton.setVisibility(8);
         Drawable logo = ScreenUtil.getDrawable("MOL-PAY-EW.png");
         this.logoImage.setBackgroundDrawable(logo);
         this.logoContainer.setVisibility(0);
         this.hintText.setText("Via this top up channel, you will enter the MOL website and pay with E-Wallet.");
         this.hintText.setVisibility(0);
         // This line clears the channelListLayout field, but the rows below are added to the
         // layout argument. The two are the same container only because buildContent assigns
         // channelListLayout before passing that same list in. A caller passing a different layout
         // would clear one container and fill the other.
         this.channelListLayout.removeAllViews();
         Context ctx = this.context;
         ChannelInfo[] channels = PayChannelRegistry.getInstance().getMolEWalletChannels();
         this.addChannelItems(ctx, layout, channels);
      } else if(PayConfigManager.molCardFlag == 0) {
         // This branch hides molPayPanel and shows channelHintText but does not touch
         // confirmButton.
         this.selectedChannel = 2;
         Drawable selected = ScreenUtil.getDrawable("thail_pay_molcard_cur.png");
         this.molCardButton.setBackgroundDrawable(selected);
         this.serialEdit.setVisibility(8);
         this.pinEdit.setVisibility(8);
         this.smallTopUpButton.setVisibility(8);
         this.largeTopUpButton.setVisibility(8);
         Drawable logo = ScreenUtil.getDrawable("MOL-PAY.png");
         this.logoImage.setBackgroundDrawable(logo);
         this.logoContainer.setVisibility(0);
         // This branch needs at least one entry in molPrepaidCardChannels, as in showChannel.
         String description = PayChannelRegistry.getInstance().getMolPrepaidCardChannels()[0].description;
         this.hintText.setText(description);
         this.hintText.setVisibility(0);
         this.molPayPanel.setVisibility(8);
         this.channelHintText.setVisibility(0);
         String notice = PayChannelRegistry.getInstance().getMolPrepaidCardChannels()[0].notice;
         this.channelHintText.setText(notice);
         this.channelListLayout.removeAllViews();
         Context ctx = this.context;
         ChannelInfo[] channels = PayChannelRegistry.getInstance().getMolPrepaidCardChannels();
         this.addChannelItems(ctx, layout, channels);
      } else if(PayConfigManager.zestFlag == 0) {
         // This branch is reached through zestFlag, yet it selects channel 3: it highlights
         // myCardButton and loads getMyCardChannels. Of the four selecting branches, it is the
         // only one that sets all nine content widgets.
         this.selectedChannel = 3;
         Drawable selected = ScreenUtil.getDrawable("thail_pay_mycard_cur.png");
         this.myCardButton.setBackgroundDrawable(selected);
         this.serialEdit.setVisibility(0);
         this.pinEdit.setVisibility(0);
         this.smallTopUpButton.setVisibility(8);
         this.largeTopUpButton.setVisibility(0);
         this.logoContainer.setVisibility(8);
         this.hintText.setVisibility(8);
         this.molPayPanel.setVisibility(8);
         this.channelHintText.setVisibility(8);
         this.confirmButton.setVisibility(8);
         this.channelListLayout.removeAllViews();
         Context ctx = this.context;
         ChannelInfo[] channels = PayChannelRegistry.getInstance().getMyCardChannels();
         this.addChannelItems(ctx, layout, channels);
      } else if(PayConfigManager.payPalFlag == 0) {
         this.selectedChannel = 15;
         Drawable selected = ScreenUtil.getDrawable("thail_pay_paypal_cur.png");
         this.payPalButton.setBackgroundDrawable(selected);
         this.serialEdit.setVisibility(8);
         this.pinEdit.setVisibility(8);
         this.smallTopUpButton.setVisibility(8);
         this.largeTopUpButton.setVisibility(8);
         Drawable logo = ScreenUtil.getDrawable("pay_thailand_paypal_tit.png");
         this.logoImage.setBackgroundDrawable(logo);
         this.logoContainer.setVisibility(0);
         this.hintText.setText("Via this top up channel, you will enter the PayPal website and pay with PayPal.");
         this.hintText.setVisibility(0);
         this.channelListLayout.removeAllViews();
         Context ctx = this.context;
         ChannelInfo[] channels = PayChannelRegistry.getInstance().getPaypalChannels();
         this.addChannelItems(ctx, layout, channels);
      } else {
         this.serialEdit.setVisibility(8);
         this.pinEdit.setVisibility(8);
         this.smallTopUpButton.setVisibility(8);
         this.largeTopUpButton.setVisibility(8);
         this.logoContainer.setVisibility(8);
         this.hintText.setVisibility(8);
         this.molPayPanel.setVisibility(8);
         this.channelHintText.setVisibility(8);
         this.confirmButton.setVisibility(8);
      }

   }

   /**
    * Picks the startup channel from the country label text. A recognised country whose flag allows
    * it gets its own channel, and anything else goes to selectDefaultChannel. The equals calls are
    * made on the literals, so a null country simply reaches the final else. For example,
    * "Indonesia" with indonesiaFlag 0 sets selectedChannel 14 and highlights indonesiaButton,
    * while indonesiaFlag 1 runs the fallback chain instead.
    */
   final void selectCountryChannel(LinearLayout layout, String country) {
      // The country branches set only serialEdit, pinEdit, largeTopUpButton, logoContainer and
      // hintText. smallTopUpButton, molPayPanel, channelHintText and confirmButton keep their
      // state, which during construction is gone for all four.
      if("Philippines".equals(country)) {
         if(PayConfigManager.philippinesFlag != 0) {
            this.selectDefaultChannel(layout);
         } else {
            this.selectedChannel = 6;
            Drawable selected = ScreenUtil.getDrawable("thail_pay_PH_easy2pay_cur.png");
            this.philippinesButton.setBackgroundDrawable(selected);
            this.serialEdit.setVisibility(8);
            this.pinEdit.setVisibility(8);
            this.largeTopUpButton.setVisibility(8);
            Drawable logo = ScreenUtil.getDrawable("pay_thailand_PH_e2p_tit.png");
            this.logoImage.setBackgroundDrawable(logo);
            this.logoContainer.setVisibility(0);
            this.hintText.setVisibility(8);
            this.channelListLayout.removeAllViews();
            Context ctx = this.context;
            ChannelInfo[] channels = PayChannelRegistry.getInstance().getNewE2pPhpChannels();
            this.addChannelItems(ctx, layout, channels);
         }
      } else if("Thailand".equals(country)) {
         // The Thailand channels are tried in priority order: molPointFlag, then dtacFlag, then
         // thailandNewFlag. Only when all three are nonzero does the default selection run.
         if(PayConfigManager.molPointFlag == 0) {
            // molPointFlag is 0 inside this branch, so the three visibility calls below all show
            // their views. The result matches showChannel(11) with the flag at 0.
            this.selectedChannel = 11;
            Drawable selected = ScreenUtil.getDrawable("thail_pay_th_molcard_cur.png");
            this.thMolCardButton.setBackgroundDrawable(selected);
            this.serialEdit.setVisibility(PayConfigManager.molPointFlag);
            this.pinEdit.setVisibility(PayConfigManager.molPointFlag);
            this.largeTopUpButton.setVisibility(PayConfigManager.molPointFlag);
            this.logoContainer.setVisibility(8);
            this.hintText.setVisibility(8);
            this.channelListLayout.removeAllViews();
            Context ctx = this.context;
            ChannelInfo[] channels = PayChannelRegistry.getInstance().getMolPointChannels();
            this.addChannelItems(ctx, layout, channels);
         } else if(PayConfigManager.dtacFlag == 0) {
            this.selectedChannel = 7;
            Drawable selected = ScreenUtil.getDrawable("thail_pay_TH_easy2pay_cur.png");
            this.thailandButton.setBackgroundDrawable(selected);
            this.serialEdit.setVisibility(8);
            this.pinEdit.setVisibility(8);
            this.largeTopUpButton.setVisibility(8);
            Drawable logo = ScreenUtil.getDrawable("pay_thailand_TH_e2p_tit.png");
            this.logoImage.setBackgroundDrawable(logo);
            this.logoContainer.setVisibility(0);
            this.hintText.setVisibility(8);
            this.channelListLayout.removeAllViews();
            Context ctx = this.context;
            ChannelInfo[] channels = PayChannelRegistry.getInstance().getEasy2payThbChannels();
            this.addChannelItems(ctx, layout, channels);
         } else if(PayConfigManager.thailandNewFlag == 0) {
            // Reached only when molPointFlag and dtacFlag are both nonzero and thailandNewFlag is
            // 0. For example, the flags 8, 8, 0 give channel 8.
            this.selectedChannel = 8;
            Drawable selected = ScreenUtil.getDrawable("thail_pay_TH_neweasy2pay_cur.png");
            this.thailandNewButton.setBackgroundDrawable(selected);
            this.serialEdit.setVisibility(8);
            this.pinEdit.setVisibility(8);
            this.largeTopUpButton.setVisibility(8);
            Drawable logo = ScreenUtil.getDrawable("pay_thailand_TH_newe2p_tit.png");
            this.logoImage.setBackgroundDrawable(logo);
            this.logoContainer.setVisibility(0);
            this.hintText.setVisibility(8);
            this.channelListLayout.removeAllViews();
            Context ctx = this.context;
            ChannelInfo[] channels = PayChannelRegistry.getInstance().getNewE2pThbChannels();
            this.addChannelItems(ctx, layout, channels);
         } else {
            this.selectDefaultChannel(layout);
         }
      } else if("Indonesia".equals(country)) {
         if(PayConfigManager.indonesiaFlag != 0) {
            this.selectDefaultChannel(layout);
         } else {
            this.selectedChannel = 14;
            Drawable selected = ScreenUtil.getDrawable("thail_pay_IDR_neweasy2pay_cur.png");
            this.indonesiaButton.setBackgroundDrawable(selected);
            this.serialEdit.setVisibility(8);
            this.pinEdit.setVisibility(8);
            this.largeTopUpButton.setVisibility(8);
            Drawable logo = ScreenUtil.getDrawable("pay_thailand_IDR_e2p_tit.png");
            this.logoImage.setBackgroundDrawable(logo);
            this.logoContainer.setVisibility(0);
            this.hintText.setVisibility(8);
            this.channelListLayout.removeAllViews();
            Context ctx = this.context;
            ChannelInfo[] channels = PayChannelRegistry.getInstance().getNewE2pIdrChannels();
            this.addChannelItems(ctx, layout, channels);
         }
      } else if("Malaysia".equals(country)) {
         // Malaysia is gated on truemoneyFlag. A zero value selects channel 5 with malaysiaButton
         // highlighted, and any other value falls back to selectDefaultChannel.
         if(PayConfigManager.truemoneyFlag != 0) {
            this.selectDefaultChannel(layout);
         } else {
            this.selectedChannel = 5;
            Drawable selected = ScreenUtil.getDrawable("thail_pay_MY_easy2pay_cur.png");
            this.malaysiaButton.setBackgroundDrawable(selected);
            this.serialEdit.setVisibility(8);
            this.pinEdit.setVisibility(8);
            this.largeTopUpButton.setVisibility(8);
            Drawable logo = ScreenUtil.getDrawable("pay_thailand_MY_e2p_tit.png");
            this.logoImage.setBackgroundDrawable(logo);
            this.logoContainer.setVisibility(0);
            this.hintText.setVisibility(8);
            this.channelListLayout.removeAllViews();
            Context ctx = this.context;
            ChannelInfo[] channels = PayChannelRegistry.getInstance().getEasy2payMyrChannels();
            this.addChannelItems(ctx, layout, channels);
         }
      } else {
         // Covers every label other than the four exact country names, including different case or
         // spacing, because equals compares the whole string exactly.
         this.selectDefaultChannel(layout);
      }
   }

   /**
    * Builds a header of height dip2px(65) holding a bar of height dip2px(60), with the country
    * selector layout and the close button. The result is stored in headerLayout for buildRootView
    * to attach.
    */
   private void buildHeader() {
      LinearLayout header = new LinearLayout(this.context);
      LinearLayout.LayoutParams headerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtil.dip2px(65.0F));
      header.setLayoutParams(headerParams);
      header.setOrientation(LinearLayout.VERTICAL);
      RelativeLayout.LayoutParams barParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ScreenUtil.dip2px(60.0F));
      barParams.addRule(RelativeLayout.CENTER_VERTICAL);
      RelativeLayout bar = new RelativeLayout(this.context);
      bar.setLayoutParams(barParams);
      // Fixed ARGB colour int. The same value appears again in the confirm gradient colours in
      // buildContent.
      bar.setBackgroundColor(-757749);
      Spinner spinner = new Spinner(this.context);
      RelativeLayout.LayoutParams spinnerParams = new RelativeLayout.LayoutParams(ScreenUtil.dip2px(115.0F), ScreenUtil.dip2px(35.0F));
      spinnerParams.leftMargin = ScreenUtil.dip2px(30.0F);
      spinner.setLayoutParams(spinnerParams);
      // The new CountrySelector is not kept in a field. The next line adds the static
      // CountrySelector.selectorLayout to the bar, and channelCallback is the object this view
      // hands to the selector.
      new CountrySelector(this.context, this.channelCallback);
      bar.addView(CountrySelector.selectorLayout);
      Button close = new Button(this.context);
      RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(ScreenUtil.dip2px(30.0F), ScreenUtil.dip2px(30.0F));
      // In a RelativeLayout, the right-edge rule fixes the horizontal position, so
      // CENTER_IN_PARENT only centres the button vertically, with rightMargin keeping it off the
      // edge.
      closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
      closeParams.addRule(RelativeLayout.CENTER_IN_PARENT);
      closeParams.rightMargin = ScreenUtil.dip2px(20.0F);
      close.setLayoutParams(closeParams);
      Drawable closeImage = ScreenUtil.getDrawable("ClosePayDialog.png");
      close.setBackgroundDrawable(closeImage);
      // The close button shares clickListener with the channel and top-up buttons, so the listener
      // can only tell it apart by the view passed to onClick.
      close.setOnClickListener(this.clickListener);
      this.closeButton = close;
      bar.addView(this.closeButton);
      header.addView(bar);
      // the notice bar is built but never attached to the header
      LinearLayout noticeBar = new LinearLayout(this.context);
      LinearLayout.LayoutParams noticeBarParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtil.dip2px(25.0F));
      noticeBar.setBackgroundColor(-16777165);
      noticeBar.setLayoutParams(noticeBarParams);
      noticeBar.setGravity(Gravity.CENTER);
      // The notice is single-line with marquee ellipsizing. A repeat limit of -1 makes the marquee
      // repeat indefinitely rather than a fixed number of times.
      FocuslessTextView notice = new FocuslessTextView(this, this.context);
      notice.setLines(1);
      notice.setMaxLines(1);
      notice.setSingleLine(true);
      TextUtils.TruncateAt marquee = TextUtils.TruncateAt.MARQUEE;
      notice.setEllipsize(marquee);
      notice.setMarqueeRepeatLimit(-1);
      new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
      notice.setTextColor(Color.WHITE);
      notice.setGravity(Gravity.CENTER);
      // The displayed title comes from LocalStrings.get with this key, so its wording depends on
      // that lookup.
      String title = LocalStrings.get("充值公告");
      notice.setText(title);
      // noticeTitle is public, so code that holds this view can replace the notice text after
      // construction.
      this.noticeTitle = notice;
      noticeBar.addView(this.noticeTitle);
      this.headerLayout = header;
   }

   /**
    * Creates the fifteen channel buttons, stacks them in one vertical column and wraps the column
    * in a ScrollView stored as channelScrollView. Every button starts hidden, and this method
    * makes none of them visible.
    */
   private void buildChannelList() {
      LinearLayout outer = new LinearLayout(this.context);
      LinearLayout.LayoutParams outerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
      outer.setLayoutParams(outerParams);
      outer.setOrientation(LinearLayout.HORIZONTAL);
      LinearLayout column = new LinearLayout(this.context);
      LinearLayout.LayoutParams columnParams = new LinearLayout.LayoutParams(ScreenUtil.dip2px(155.0F), LinearLayout.LayoutParams.MATCH_PARENT);
      columnParams.leftMargin = ScreenUtil.dip2px(0.0F);
      column.setLayoutParams(columnParams);
      column.setOrientation(LinearLayout.VERTICAL);
      Button google = new Button(this.context);
      // This single LayoutParams object is shared by all fifteen buttons. Changing its size or
      // margins for one button changes every button.
      LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(ScreenUtil.dip2px(160.0F), ScreenUtil.dip2px(55.0F));
      google.setLayoutParams(buttonParams);
      // googleButton starts with its highlighted _cur image while the others start with _normal.
      // resetBackgrounds later gives it the _normal image like the rest.
      Drawable googleImage = ScreenUtil.getDrawable("thail_pay_google_cur.png");
      google.setBackgroundDrawable(googleImage);
      google.setOnClickListener(this.clickListener);
      // Every button starts as gone (8), so the column shows nothing until a button is set to
      // visibility 0.
      google.setVisibility(8);
      this.googleButton = google;
      Button molCardEw = new Button(this.context);
      molCardEw.setLayoutParams(buttonParams);
      Drawable molCardEwImage = ScreenUtil.getDrawable("thail_pay_molcardew_normal.png");
      molCardEw.setBackgroundDrawable(molCardEwImage);
      molCardEw.setOnClickListener(this.clickListener);
      molCardEw.setVisibility(8);
      this.molCardEwButton = molCardEw;
      Button molCard = new Button(this.context);
      molCard.setLayoutParams(buttonParams);
      Drawable molCardImage = ScreenUtil.getDrawable("thail_pay_molcard_normal.png");
      molCard.setBackgroundDrawable(molCardImage);
      molCard.setOnClickListener(this.clickListener);
      molCard.setVisibility(8);
      this.molCardButton = molCard;
      Button myCard = new Button(this.context);
      myCard.setLayoutParams(buttonParams);
      Drawable myCardImage = ScreenUtil.getDrawable("thail_pay_mycard_normal.png");
      myCard.setBackgroundDrawable(myCardImage);
      myCard.setOnClickListener(this.clickListener);
      myCard.setVisibility(8);
      this.myCardButton = myCard;
      Button malaysia = new Button(this.context);
      malaysia.setLayoutParams(buttonParams);
      Drawable malaysiaImage = ScreenUtil.getDrawable("thail_pay_MY_easy2pay_normal.png");
      malaysia.setBackgroundDrawable(malaysiaImage);
      malaysia.setOnClickListener(this.clickListener);
      malaysia.setVisibility(8);
      this.malaysiaButton = malaysia;
      Button thailand = new Button(this.context);
      thailand.setLayoutParams(buttonParams);
      Drawable thailandImage = ScreenUtil.getDrawable("thail_pay_TH_easy2pay_normal.png");
      thailand.setBackgroundDrawable(thailandImage);
      thailand.setOnClickListener(this.clickListener);
      thailand.setVisibility(8);
      this.thailandButton = thailand;
      Button philippines = new Button(this.context);
      philippines.setLayoutParams(buttonParams);
      Drawable philippinesImage = ScreenUtil.getDrawable("thail_pay_PH_easy2pay_normal.png");
      philippines.setBackgroundDrawable(philippinesImage);
      philippines.setOnClickListener(this.clickListener);
      philippines.setVisibility(8);
      this.philippinesButton = philippines;
      Button thailandNew = new Button(this.context);
      thailandNew.setLayoutParams(buttonParams);
      Drawable thailandNewImage = ScreenUtil.getDrawable("thail_pay_TH_neweasy2pay_normal.png");
      thailandNew.setBackgroundDrawable(thailandNewImage);
      thailandNew.setOnClickListener(this.clickListener);
      thailandNew.setVisibility(8);
      this.thailandNewButton = thailandNew;
      Button indonesia = new Button(this.context);
      indonesia.setLayoutParams(buttonParams);
      Drawable indonesiaImage = ScreenUtil.getDrawable("thail_pay_IDR_neweasy2pay_normal.png");
      indonesia.setBackgroundDrawable(indonesiaImage);
      indonesia.setOnClickListener(this.clickListener);
      indonesia.setVisibility(8);
      this.indonesiaButton = indonesia;
      Button thMolCard = new Button(this.context);
      thMolCard.setLayoutParams(buttonParams);
      Drawable thMolCardImage = ScreenUtil.getDrawable("thail_pay_th_molcard_normal.png");
      thMolCard.setBackgroundDrawable(thMolCardImage);
      thMolCard.setOnClickListener(this.clickListener);
      thMolCard.setVisibility(8);
      this.thMolCardButton = thMolCard;
      Button twelveCall = new Button(this.context);
      twelveCall.setLayoutParams(buttonParams);
      Drawable twelveCallImage = ScreenUtil.getDrawable("thail_pay_12call_normal.png");
      twelveCall.setBackgroundDrawable(twelveCallImage);
      twelveCall.setOnClickListener(this.clickListener);
      twelveCall.setVisibility(8);
      this.twelveCallButton = twelveCall;
      Button trueMoney = new Button(this.context);
      trueMoney.setLayoutParams(buttonParams);
      Drawable trueMoneyImage = ScreenUtil.getDrawable("thail_pay_truemoney_normal.png");
      trueMoney.setBackgroundDrawable(trueMoneyImage);
      trueMoney.setOnClickListener(this.clickListener);
      trueMoney.setVisibility(8);
      this.trueMoneyButton = trueMoney;
      Button zestCard = new Button(this.context);
      zestCard.setLayoutParams(buttonParams);
      Drawable zestCardImage = ScreenUtil.getDrawable("thail_pay_zestcard_normal.png");
      zestCard.setBackgroundDrawable(zestCardImage);
      zestCard.setOnClickListener(this.clickListener);
      zestCard.setVisibility(8);
      this.zestCardButton = zestCard;
      Button dtac = new Button(this.context);
      dtac.setLayoutParams(buttonParams);
      Drawable dtacImage = ScreenUtil.getDrawable("thail_pay_dtac_normal.png");
      dtac.setBackgroundDrawable(dtacImage);
      dtac.setOnClickListener(this.clickListener);
      dtac.setVisibility(8);
      this.dtacButton = dtac;
      Button payPal = new Button(this.context);
      payPal.setLayoutParams(buttonParams);
      Drawable payPalImage = ScreenUtil.getDrawable("thail_pay_paypal_normal.png");
      payPal.setBackgroundDrawable(payPalImage);
      payPal.setOnClickListener(this.clickListener);
      payPal.setVisibility(8);
      this.payPalButton = payPal;
      ScrollView scroll = new ScrollView(this.context);
      LinearLayout.LayoutParams scrollParams = new LinearLayout.LayoutParams(ScreenUtil.dip2px(155.0F), LinearLayout.LayoutParams.MATCH_PARENT);
      scroll.setLayoutParams(scrollParams);
      // The add order, not the creation order, sets the vertical order of the buttons. For
      // example, thailandButton is created sixth but placed twelfth, and philippinesButton is
      // created seventh but placed sixth.
      column.addView(this.googleButton);
      column.addView(this.molCardEwButton);
      column.addView(this.molCardButton);
      column.addView(this.myCardButton);
      column.addView(this.malaysiaButton);
      column.addView(this.philippinesButton);
      column.addView(this.thMolCardButton);
      column.addView(this.twelveCallButton);
      column.addView(this.trueMoneyButton);
      column.addView(this.zestCardButton);
      column.addView(this.dtacButton);
      column.addView(this.thailandButton);
      column.addView(this.thailandNewButton);
      column.addView(this.indonesiaButton);
      column.addView(this.payPalButton);
      scroll.addView(column);
      // Hiding the scroll bar does not stop scrolling. The column still scrolls when its visible
      // buttons are taller than the view.
      scroll.setVerticalScrollBarEnabled(false);
      this.channelScrollView = scroll;
   }

   /**
    * Builds the right-hand pane from top to bottom. First comes a row with the card inputs, top-up
    * buttons and logo. Then a column with the hint, channel hint and confirm button. Last is a
    * scrolling list of payment rows. The method ends by choosing the startup channel, so every
    * widget that selection touches must already be assigned by then.
    */
   private void buildContent() {
      LinearLayout content = new LinearLayout(this.context);
      LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
      contentParams.leftMargin = ScreenUtil.dip2px(17.0F);
      contentParams.rightMargin = ScreenUtil.dip2px(17.0F);
      contentParams.topMargin = ScreenUtil.dip2px(2.0F);
      contentParams.bottomMargin = ScreenUtil.dip2px(8.0F);
      content.setLayoutParams(contentParams);
      content.setGravity(Gravity.CENTER);
      content.setOrientation(LinearLayout.VERTICAL);
      // White fill with a stroke of dip2px(1) and a corner radius of dip2px(4). The serial and PIN
      // fields below repeat the same recipe with their own GradientDrawable objects.
      GradientDrawable contentBorder = new GradientDrawable();
      contentBorder.setColor(Color.WHITE);
      float contentRadius = (float)ScreenUtil.dip2px(4.0F);
      contentBorder.setCornerRadius(contentRadius);
      int contentStrokeWidth = ScreenUtil.dip2px(1.0F);
      contentBorder.setStroke(contentStrokeWidth, -1513240);
      content.setBackgroundDrawable(contentBorder);
      LinearLayout topRow = new LinearLayout(this.context);
      LinearLayout.LayoutParams topRowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
      topRowParams.topMargin = ScreenUtil.dip2px(2.0F);
      topRowParams.rightMargin = ScreenUtil.dip2px(10.0F);
      topRow.setGravity(Gravity.CENTER_VERTICAL);
      topRow.setLayoutParams(topRowParams);
      topRow.setOrientation(LinearLayout.HORIZONTAL);
      LinearLayout inputColumn = new LinearLayout(this.context);
      LinearLayout.LayoutParams inputColumnParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
      // Weight 1 here against weight 4 on each top-up button shares the row's width. A gone child
      // is skipped during measurement, so only visible buttons take part.
      inputColumnParams.weight = 1.0F;
      inputColumnParams.leftMargin = ScreenUtil.dip2px(10.0F);
      inputColumn.setOrientation(LinearLayout.VERTICAL);
      inputColumn.setGravity(Gravity.CENTER_VERTICAL);
      inputColumn.setLayoutParams(inputColumnParams);
      EditText serial = new EditText(this.context);
      LinearLayout.LayoutParams serialParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtil.dip2px(32.0F));
      serialParams.leftMargin = ScreenUtil.dip2px(10.0F);
      serialParams.topMargin = ScreenUtil.dip2px(2.0F);
      GradientDrawable serialBorder = new GradientDrawable();
      serialBorder.setColor(Color.WHITE);
      float serialRadius = (float)ScreenUtil.dip2px(4.0F);
      serialBorder.setCornerRadius(serialRadius);
      int serialStrokeWidth = ScreenUtil.dip2px(1.0F);
      serialBorder.setStroke(serialStrokeWidth, -1513240);
      serial.setHint("Serial:");
      float serialTextSize = (float)ScreenUtil.dip2px(4.0F);
      serial.setTextSize(serialTextSize);
      serial.setBackgroundDrawable(serialBorder);
      serial.setLayoutParams(serialParams);
      // Hidden at first. showChannel makes it visible for ids 3 and 12, and for 11 when
      // molPointFlag is 0.
      serial.setVisibility(8);
      this.serialEdit = serial;
      inputColumn.addView(this.serialEdit);
      EditText pin = new EditText(this.context);
      LinearLayout.LayoutParams pinParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtil.dip2px(32.0F));
      pinParams.leftMargin = ScreenUtil.dip2px(10.0F);
      GradientDrawable pinBorder = new GradientDrawable();
      pinBorder.setColor(Color.WHITE);
      float pinRadius = (float)ScreenUtil.dip2px(4.0F);
      pinBorder.setCornerRadius(pinRadius);
      int pinStrokeWidth = ScreenUtil.dip2px(1.0F);
      pinBorder.setStroke(pinStrokeWidth, -1513240);
      pin.setHint("PIN:");
      float pinTextSize = (float)ScreenUtil.dip2px(4.0F);
      pin.setTextSize(pinTextSize);
      pin.setBackgroundDrawable(pinBorder);
      pin.setLayoutParams(pinParams);
      // The PIN field shows for more channels than the serial field: ids 3, 9, 10, 12 and 13, plus
      // 11 when molPointFlag is 0.
      pin.setVisibility(8);
      this.pinEdit = pin;
      inputColumn.addView(this.pinEdit);
      Button smallTopUp = new Button(this.context);
      LinearLayout.LayoutParams smallTopUpParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtil.dip2px(33.0F));
      smallTopUpParams.weight = 4.0F;
      smallTopUpParams.leftMargin = ScreenUtil.dip2px(10.0F);
      smallTopUp.setLayoutParams(smallTopUpParams);
      Drawable smallTopUpImage = ScreenUtil.getDrawable("pay_thailand_topup_small.png");
      smallTopUp.setBackgroundDrawable(smallTopUpImage);
      smallTopUp.setGravity(Gravity.CENTER_VERTICAL);
      // No showChannel branch shows both top-up buttons. The small one goes with ids 9, 10 and 13,
      // and the large one with 3 and 12, and with 11 depending on molPointFlag.
      smallTopUp.setVisibility(8);
      smallTopUp.setOnClickListener(this.clickListener);
      this.smallTopUpButton = smallTopUp;
      Button largeTopUp = new Button(this.context);
      LinearLayout.LayoutParams largeTopUpParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtil.dip2px(64.0F));
      largeTopUpParams.weight = 4.0F;
      largeTopUpParams.leftMargin = ScreenUtil.dip2px(10.0F);
      largeTopUpParams.topMargin = ScreenUtil.dip2px(2.0F);
      largeTopUp.setLayoutParams(largeTopUpParams);
      Drawable largeTopUpImage = ScreenUtil.getDrawable("pay_thailand_topup_large.png");
      largeTopUp.setBackgroundDrawable(largeTopUpImage);
      largeTopUp.setGravity(Gravity.CENTER_VERTICAL);
      largeTopUp.setVisibility(8);
      largeTopUp.setOnClickListener(this.clickListener);
      this.largeTopUpButton = largeTopUp;
      // The logo sits in a RelativeLayout so it can be centred horizontally at a fixed size of
      // dip2px(80) by dip2px(40), whatever width the container receives.
      RelativeLayout logoBox = new RelativeLayout(this.context);
      LinearLayout.LayoutParams logoBoxParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
      logoBox.setLayoutParams(logoBoxParams);
      ImageView logo = new ImageView(this.context);
      RelativeLayout.LayoutParams logoParams = new RelativeLayout.LayoutParams(ScreenUtil.dip2px(80.0F), ScreenUtil.dip2px(40.0F));
      logoParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
      logo.setLayoutParams(logoParams);
      // The initial logo and hint text match showChannel(1), so the pane looks like that channel
      // until the startup selection at the end of this method replaces them.
      Drawable logoImageDrawable = ScreenUtil.getDrawable("MOL-PAY-EW.png");
      logo.setBackgroundDrawable(logoImageDrawable);
      this.logoImage = logo;
      logoBox.addView(logo);
      logoBox.setVisibility(0);
      this.logoContainer = logoBox;
      topRow.addView(inputColumn);
      topRow.addView(this.smallTopUpButton);
      topRow.addView(this.largeTopUpButton);
      topRow.addView(logoBox);
      // Holds hintText, channelHintText and confirmButton in that vertical order, centred
      // horizontally, between the top row and the row list.
      LinearLayout infoColumn = new LinearLayout(this.context);
      LinearLayout.LayoutParams infoColumnParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
      infoColumnParams.rightMargin = ScreenUtil.dip2px(10.0F);
      infoColumnParams.topMargin = ScreenUtil.dip2px(2.0F);
      infoColumnParams.leftMargin = ScreenUtil.dip2px(10.0F);
      infoColumn.setOrientation(LinearLayout.VERTICAL);
      infoColumn.setGravity(Gravity.CENTER_HORIZONTAL);
      infoColumn.setLayoutParams(infoColumnParams);
      TextView hint = new TextView(this.context);
      LinearLayout.LayoutParams hintParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
      hint.setLayoutParams(hintParams);
      hint.setTextColor(Color.BLACK);
      hint.setText("Via this top up channel, you will enter the MOL website and pay with E-Wallet.");
      hint.setVisibility(0);
      this.hintText = hint;
      infoColumn.addView(hint);
      // the MOL pay panel is built but never attached to a parent
      RelativeLayout panel = new RelativeLayout(this.context);
      LinearLayout.LayoutParams panelParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtil.dip2px(46.0F));
      panelParams.gravity = Gravity.CENTER_VERTICAL;
      panel.setLayoutParams(panelParams);
      Drawable panelBackground = ScreenUtil.getDrawable("molpay_layout.png");
      panel.setBackgroundDrawable(panelBackground);
      panel.setVisibility(8);
      this.molPayPanel = panel;
      ImageView icon = new ImageView(this.context);
      RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(ScreenUtil.dip2px(50.0F), ScreenUtil.dip2px(50.0F));
      iconParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
      iconParams.addRule(RelativeLayout.CENTER_IN_PARENT);
      iconParams.leftMargin = ScreenUtil.dip2px(40.0F);
      icon.setLayoutParams(iconParams);
      this.panelIcon = icon;
      TextView panelLabel = new TextView(this.context);
      RelativeLayout.LayoutParams panelLabelParams = new RelativeLayout.LayoutParams(ScreenUtil.dip2px(200.0F), RelativeLayout.LayoutParams.MATCH_PARENT);
      panelLabelParams.addRule(RelativeLayout.CENTER_IN_PARENT);
      panelLabelParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
      panelLabelParams.leftMargin = ScreenUtil.dip2px(130.0F);
      panelLabel.setLayoutParams(panelLabelParams);
      panelLabel.setGravity(Gravity.CENTER);
      panelLabel.setTextColor(Color.RED);
      this.panelText = panelLabel;
      this.molPayPanel.addView(this.panelIcon);
      this.molPayPanel.addView(this.panelText);
      // channelHintText has a fixed height of dip2px(46), so a notice longer than that space is
      // cut off rather than making the column grow.
      TextView channelHint = new TextView(this.context);
      LinearLayout.LayoutParams channelHintParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtil.dip2px(46.0F));
      channelHintParams.topMargin = ScreenUtil.dip2px(10.0F);
      channelHintParams.bottomMargin = ScreenUtil.dip2px(20.0F);
      channelHint.setLayoutParams(channelHintParams);
      channelHint.setTextColor(Color.BLACK);
      channelHint.setVisibility(8);
      this.channelHintText = channelHint;
      infoColumn.addView(channelHint);
      Button confirm = new Button(this.context);
      LinearLayout.LayoutParams confirmParams = new LinearLayout.LayoutParams(ScreenUtil.dip2px(120.0F), ScreenUtil.dip2px(46.0F));
      confirm.setLayoutParams(confirmParams);
      confirm.setGravity(Gravity.CENTER);
      confirm.setText("Confirm");
      confirm.setTextColor(Color.WHITE);
      GradientDrawable.Orientation gradientOrientation = GradientDrawable.Orientation.BOTTOM_TOP;
      int[] gradientColors = new int[]{-757749, -757749};
      GradientDrawable confirmGradient = new GradientDrawable(gradientOrientation, gradientColors);
      float confirmRadius = (float)ScreenUtil.dip2px(5.0F);
      confirmGradient.setCornerRadius(confirmRadius);
      Drawable confirmImage = ScreenUtil.getDrawable("molButtom.png");
      confirm.setBackgroundDrawable(confirmImage);
      confirm.setOnClickListener(this.clickListener);
      confirm.setVisibility(8);
      this.confirmButton = confirm;
      infoColumn.addView(this.confirmButton);
      // Container for the PaymentRow layouts. It is vertical, so rows stack in the order
      // addChannelItems adds them.
      LinearLayout channelList = new LinearLayout(this.context);
      LinearLayout.LayoutParams channelListParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
      channelListParams.rightMargin = ScreenUtil.dip2px(10.0F);
      channelListParams.topMargin = ScreenUtil.dip2px(2.0F);
      channelListParams.leftMargin = ScreenUtil.dip2px(10.0F);
      channelList.setOrientation(LinearLayout.VERTICAL);
      channelList.setLayoutParams(channelListParams);
      // Must be assigned before selectCountryChannel runs, because the selection branches call
      // removeAllViews on this field while adding rows to the channelList argument.
      this.channelListLayout = channelList;
      ScrollView scroll = new ScrollView(this.context);
      LinearLayout.LayoutParams scrollParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
      scroll.setLayoutParams(scrollParams);
      scroll.setVerticalScrollBarEnabled(false);
      // These margins change the LayoutParams object already passed to setLayoutParams. The
      // ScrollView keeps that same object, so the margins still apply when it is first laid out.
      scrollParams.rightMargin = ScreenUtil.dip2px(10.0F);
      scrollParams.topMargin = ScreenUtil.dip2px(2.0F);
      scrollParams.leftMargin = ScreenUtil.dip2px(10.0F);
      scroll.addView(this.channelListLayout);
      content.addView(topRow);
      content.addView(infoColumn);
      content.addView(scroll);
      this.contentLayout = content;
      // The startup channel depends on the text CountrySelector.countryLabel holds at build time.
      // A label that matches none of the four country names leads to the default chain.
      String country = CountrySelector.countryLabel.getText().toString();
      // channelList and channelListLayout are the same object here, so the clear and the fill in
      // the selection act on one container.
      this.selectCountryChannel(channelList, country);
   }

   /**
    * Restores the _normal image on all fifteen channel buttons so none looks selected. It changes
    * no visibility, rows or selectedChannel, so any new highlight must be set after it runs or it
    * would be overwritten.
    */
   final void resetBackgrounds() {
      Button google = this.googleButton;
      Drawable googleImage = ScreenUtil.getDrawable("thail_pay_google_normal.png");
      google.setBackgroundDrawable(googleImage);
      Button molCardEw = this.molCardEwButton;
      Drawable molCardEwImage = ScreenUtil.getDrawable("thail_pay_molcardew_normal.png");
      molCardEw.setBackgroundDrawable(molCardEwImage);
      Button molCard = this.molCardButton;
      Drawable molCardImage = ScreenUtil.getDrawable("thail_pay_molcard_normal.png");
      molCard.setBackgroundDrawable(molCardImage);
      Button myCard = this.myCardButton;
      Drawable myCardImage = ScreenUtil.getDrawable("thail_pay_mycard_normal.png");
      myCard.setBackgroundDrawable(myCardImage);
      Button malaysia = this.malaysiaButton;
      Drawable malaysiaImage = ScreenUtil.getDrawable("thail_pay_MY_easy2pay_normal.png");
      malaysia.setBackgroundDrawable(malaysiaImage);
      Button philippines = this.philippinesButton;
      Drawable philippinesImage = ScreenUtil.getDrawable("thail_pay_PH_easy2pay_normal.png");
      philippines.setBackgroundDrawable(philippinesImage);
      Button thailand = this.thailandButton;
      Drawable thailandImage = ScreenUtil.getDrawable("thail_pay_TH_easy2pay_normal.png");
      thailand.setBackgroundDrawable(thailandImage);
      Button thailandNew = this.thailandNewButton;
      Drawable thailandNewImage = ScreenUtil.getDrawable("thail_pay_TH_neweasy2pay_normal.png");
      thailandNew.setBackgroundDrawable(thailandNewImage);
      Button twelveCall = this.twelveCallButton;
      Drawable twelveCallImage = ScreenUtil.getDrawable("thail_pay_12call_normal.png");
      twelveCall.setBackgroundDrawable(twelveCallImage);
      Button trueMoney = this.trueMoneyButton;
      Drawable trueMoneyImage = ScreenUtil.getDrawable("thail_pay_truemoney_normal.png");
      trueMoney.setBackgroundDrawable(trueMoneyImage);
      Button thMolCard = this.thMolCardButton;
      Drawable thMolCardImage = ScreenUtil.getDrawable("thail_pay_th_molcard_normal.png");
      thMolCard.setBackgroundDrawable(thMolCardImage);
      Button zestCard = this.zestCardButton;
      Drawable zestCardImage = ScreenUtil.getDrawable("thail_pay_zestcard_normal.png");
      zestCard.setBackgroundDrawable(zestCardImage);
      Button dtac = this.dtacButton;
      Drawable dtacImage = ScreenUtil.getDrawable("thail_pay_dtac_normal.png");
      dtac.setBackgroundDrawable(dtacImage);
      Button indonesia = this.indonesiaButton;
      Drawable indonesiaImage = ScreenUtil.getDrawable("thail_pay_IDR_neweasy2pay_normal.png");
      indonesia.setBackgroundDrawable(indonesiaImage);
      Button payPal = this.payPalButton;
      Drawable payPalImage = ScreenUtil.getDrawable("thail_pay_paypal_normal.png");
      payPal.setBackgroundDrawable(payPalImage);
   }

   /**
    * Builds one PaymentRow per ChannelInfo, appends its rowLayout to layout, and records the rows
    * in channelItems at matching indexes. It never removes views, so replacing a list requires
    * clearing layout first, as every showChannel branch does.
    */
   public void addChannelItems(Context context, LinearLayout layout, ChannelInfo[] channels) {
      // Cleared first so that a null group leaves channelItems null instead of keeping the
      // previous rows.
      this.channelItems = null;
      // The length test holds for every array, so any non-null group passes. An empty group
      // produces an empty channelItems and adds no rows.
      if(channels != null && channels.length >= 0) {
         this.channelItems = new PaymentRow[channels.length];

         for(int index = 0; index < channels.length; ++index) {
            // A null element in the group would throw on this read, so every entry of a group must
            // be non-null.
            String description = channels[index].description;
            String iconName = channels[index].iconName;
            String label = channels[index].label;
            String buttonText = channels[index].buttonText;
            String notice = channels[index].notice;
            // Each row is constructed with this view, the context and the entry's description,
            // iconName, label, buttonText and notice in that order. The row's view is then read
            // from its rowLayout field.
            PaymentRow row = new PaymentRow(this, context, description, iconName, label, buttonText, notice);
            LinearLayout rowLayout = row.rowLayout;
            // Rows appear in array order, with index 0 at the top of the vertical list.
            layout.addView(rowLayout);
            // When layout was empty beforehand, channelItems[i] and the i-th child of layout come
            // from the same entry, so an index into one matches the other.
            this.channelItems[index] = row;
         }
      }

   }

   /**
    * Replaces any earlier listener, and passing null clears it.
    */
   public void setListener(OnPaymentSelectedListener listener) {
      this.listener = listener;
   }

   public void setCancelable(boolean cancelable) {
   }
}
