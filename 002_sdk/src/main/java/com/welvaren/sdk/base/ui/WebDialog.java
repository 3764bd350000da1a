/*
 * Each show call builds a new full-screen dialog with a 45 dp title bar above a WebView that loads
 * url with JavaScript enabled. The bar gives the title all the width beside a square 45 dp close
 * button, which dismisses the dialog held in the dialog field.
 */
package com.welvaren.sdk.base.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 网页对话框：标题栏（标题 + 关闭）和加载 url 的 WebView。
 * The last two constructor arguments are not read; every caller passes null.
 */
public class WebDialog {
	Context context;
	String url;
	Dialog dialog;

	public WebDialog(Context context, String url, String extra1, String extra2) {
		this.context = context;
		this.url = url;
	}

	public void show(String tag, String title) {
		Log.i(tag, "open " + url);
		dialog = DialogFactory.create(context);

		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);

		LinearLayout bar = new LinearLayout(context);
		bar.setOrientation(LinearLayout.HORIZONTAL);
		bar.setGravity(Gravity.CENTER_VERTICAL);
		bar.setBackgroundColor(-757749);
		TextView titleView = new TextView(context);
		titleView.setText(title);
		titleView.setTextColor(Color.WHITE);
		titleView.setGravity(Gravity.CENTER);
		// Width 0 with weight 1 lets the title take whatever width the close button leaves.
		bar.addView(titleView, new LinearLayout.LayoutParams(0, ScreenUtil.dip2px(45), 1));
		Button close = new Button(context);
		close.setText("X");
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		bar.addView(close, new LinearLayout.LayoutParams(ScreenUtil.dip2px(45), ScreenUtil.dip2px(45)));

		WebView webView = new WebView(context);
		webView.getSettings().setJavaScriptEnabled(true);
		// Setting a WebViewClient keeps pages opened from links inside this WebView instead of
		// handing them to another app.
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(url);

		root.addView(bar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtil.dip2px(45)));
		// Added after the bar, the MATCH_PARENT height takes the space left below the 45 dp bar.
		root.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		dialog.setContentView(root);
		dialog.show();
	}
}
