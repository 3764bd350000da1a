/*
 * Builds one row of the channel payment list: a horizontal LinearLayout with a weighted label
 * panel on the left and an action button on the right. The panel is a RelativeLayout that layers
 * the channel image and a red label over a nine-patch background. The button uses the owner's
 * shared clickListener, which finds it by reference through channelItems. The row's code, button
 * text and amount stay on public fields.
 */
package com.welvaren.sdk.pay.channel;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvaren.sdk.base.ui.ScreenUtil;

/**
 * 支付渠道行组件
 */
class ChannelItemView {

    final ThailandPayView owner;
    private Context context;
    public Button button;
    public LinearLayout layout;
    /**
     * sku holds the constructor's code argument and money holds its note argument. Other classes
     * can read both directly.
     */
    public String sku;
    public String buttonText;
    public String money;

    /**
     * 某一个渠道支付选项
     *
     * @param code         渠道代号
     * @param drawableName 左边渠道图片Name
     * @param label        渠道备注名
     * @param buttonText   按钮文字
     * @param note         备注提示
     */
    public ChannelItemView(ThailandPayView owner, Context cxt, String code, String drawableName,
                           String label, String buttonText, String note) {
        // owner.clickListener must already be set at this point. buildLayout attaches it to the
        // button during construction, and a null value would leave the button with no click
        // handler.
        this.owner = owner;
        this.context = cxt;
        this.sku = code;
        this.buttonText = buttonText;
        this.money = note;

        // 构造内容区域布局
        buildLayout(drawableName, label, buttonText);
    }

    private void buildLayout(String drawableName, String label, String buttonText) {
        // 标签和按钮横向组合
        layout = new LinearLayout(context);
        // Each row is fixed at 52dp tall, converted to pixels by ScreenUtil.dpToPx, with a 5dp top
        // margin separating consecutive rows.
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ScreenUtil.dpToPx(52f));
        llp.topMargin = ScreenUtil.dpToPx(5f);
        layout.setLayoutParams(llp);

        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);

        // 标签面板
        RelativeLayout panelLayout = new RelativeLayout(context);
        LinearLayout.LayoutParams panelLP = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.dpToPx(52f));
        // Both children are MATCH_PARENT wide, so LinearLayout weights act inversely. Example for
        // a 1000px row: each child is measured at 1000px, and the 1000px overflow is taken back in
        // a 1:4 ratio. That leaves the panel 800px and the button 200px.
        panelLP.weight = 1;
        panelLP.gravity = Gravity.CENTER_VERTICAL;
        panelLayout.setLayoutParams(panelLP);
        panelLayout.setBackgroundDrawable(ScreenUtil
                .loadDrawable("pay_thailand_sl.9.png"));

        // 依次设置左面图片, 中间标签, 右面文字, 备注

        // 图片区域
        ImageView channelImage = new ImageView(context);
        RelativeLayout.LayoutParams imageLP = new RelativeLayout.LayoutParams(
                ScreenUtil.dpToPx(50f), ScreenUtil.dpToPx(50f));
        imageLP.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        // ALIGN_PARENT_LEFT fixes the horizontal position, so CENTER_IN_PARENT only centres the
        // image vertically. The 50dp square in the 52dp panel leaves 1dp above and below, and the
        // image sits 20dp from the left edge.
        imageLP.addRule(RelativeLayout.CENTER_IN_PARENT);
        imageLP.leftMargin = ScreenUtil.dpToPx(20f);
        channelImage.setLayoutParams(imageLP);
        channelImage.setImageDrawable(ScreenUtil.loadDrawable(drawableName));
        panelLayout.addView(channelImage);

        // 标签区域, 用于显示渠道备注
        TextView tv = new TextView(context);
        // The label spans 30dp to 330dp from the panel's left edge and fills the panel's height.
        // Its text is centred within that span.
        RelativeLayout.LayoutParams tvlp = new RelativeLayout.LayoutParams(ScreenUtil.dpToPx(300f),
                ViewGroup.LayoutParams.MATCH_PARENT);
        tvlp.addRule(RelativeLayout.CENTER_IN_PARENT);
        tvlp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        tvlp.leftMargin = ScreenUtil.dpToPx(30f);
        tv.setLayoutParams(tvlp);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(Color.RED);
        tv.setText(label);
        panelLayout.addView(tv);

        // 备注区域
        TextView noteTv = new TextView(context);
        RelativeLayout.LayoutParams notelp = new RelativeLayout.LayoutParams(ScreenUtil.dpToPx(120f),
                ViewGroup.LayoutParams.MATCH_PARENT);
        notelp.addRule(RelativeLayout.CENTER_IN_PARENT);
        notelp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        notelp.rightMargin = ScreenUtil.dpToPx(20f);
        noteTv.setLayoutParams(notelp);
        noteTv.setGravity(Gravity.CENTER);
        noteTv.setTextColor(Color.BLUE);

        // 按钮区域
        button = new Button(context);
        LinearLayout.LayoutParams blp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.dpToPx(52f));
        blp.weight = 4;
        button.setLayoutParams(blp);
        button.setBackgroundDrawable(ScreenUtil
                .loadDrawable("pay_thailand_orgbtn.9.png"));
        button.setText(buttonText);
        button.setTextColor(Color.WHITE);
        button.setOnClickListener(owner.clickListener);

        // The panel is added first and the button second, which places the label on the left and
        // the button on the right.
        layout.addView(panelLayout);
        layout.addView(button);
    }
}
