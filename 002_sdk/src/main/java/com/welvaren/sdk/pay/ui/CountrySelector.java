/*
 * Builds the payment screen's country picker: a 138dp bar that holds a text label and a 25dp arrow
 * button, plus a popup of the same width that holds a country list. The constructor first stores
 * the context and change listener in static fields and builds the popup. It then picks the
 * starting country from the saved "paycountry" preference, the device's region code in extraInfo
 * and the channel flags in PayConfigManager, and shows that country's localized name on the label.
 * Nearly all state is static, so each new instance replaces the views, popup and listener left by
 * the previous one.
 */
package com.welvaren.sdk.pay.ui;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.PaintDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvaren.sdk.LocalStrings;
import com.welvaren.sdk.base.login.LoginColors;
import com.welvaren.sdk.base.ui.ScreenUtil;

import java.util.ArrayList;

public class CountrySelector {
	public static TextView countryLabel;
	public static LinearLayout selectorLayout;
	private static LinearLayout popupContainer;
	public static ListView countryList;
	static FrameLayout rootFrame;
	/**
	 * This class never assigns these two lists, so any code that reads them must cope with null
	 * until something else fills them.
	 */
	static ArrayList<String> countryNames = null;
	static ArrayList<String> countryCodes = null;
	static Context context;
	/**
	 * Receives the chosen country name. Each constructor call overwrites it, so only the newest
	 * selector's listener is kept.
	 */
	static ErrorCallback countryChangeListener;
	/**
	 * Instance field initializers run before the constructor body, so this listener already exists
	 * when the constructor attaches it to the decor view.
	 */
	View.OnClickListener outsideClickListener = new EmptyToastListener(this);
	private static View.OnClickListener labelClickListener = new CountryDropdownClickListener();
	static View.OnClickListener itemClickListener = new CountryItemClickListener();

	static PopupWindow popupWindow;
	static Button arrowButton;
	/**
	 * Created before the constructor body runs, like outsideClickListener, so buildPopupLayout can
	 * register it on the popup.
	 */
	PopupWindow.OnDismissListener dismissListener = new CountryDropdownDismissListener(this);

	/**
	 * ctx must be an Activity, because the cast below throws ClassCastException otherwise. Context
	 * and listener are stored before buildPopupLayout runs because that method reads the static
	 * context.
	 */
	protected CountrySelector(Context ctx, ErrorCallback listener) {
		context = ctx;
		countryChangeListener = listener;

		((Activity) ctx).getWindow().getDecorView().setOnClickListener(this.outsideClickListener);
		buildPopupLayout();

		LinearLayout countryBar = new LinearLayout(ctx);
		// The 138dp width matches the popup and its list, so the dropdown lines up under the bar.
		// ALIGN_PARENT_LEFT fixes the horizontal position, so CENTER_IN_PARENT only centres the
		// bar vertically, 18dp in from the left edge.
		RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
				ScreenUtil.dpToPx(138.0F), ScreenUtil.dpToPx(35.0F));
		params1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		params1.addRule(RelativeLayout.CENTER_IN_PARENT);

		params1.leftMargin = ScreenUtil.dpToPx(18.0F);
		countryBar.setLayoutParams(params1);
		countryBar.setOrientation(LinearLayout.HORIZONTAL);
		countryBar.setGravity(Gravity.CENTER);
		countryBar.setPadding(ScreenUtil.dpToPx(5.0F), 0, ScreenUtil.dpToPx(5.0F), 0);
		countryBar.setBackgroundDrawable(ScreenUtil.loadDrawable("TxtCountryName.png"));
		selectorLayout = countryBar;

		// The saved choice is read from a private preferences file and key both named
		// "paycountry". A missing key reads as the empty default, which the branches below treat
		// as no saved choice.
		SharedPreferences pref = context.getSharedPreferences("paycountry", Context.MODE_PRIVATE);
		String paycountry = pref.getString("paycountry", "");
		// tempStr starts as the saved value, so any branch below that assigns nothing keeps it.
		String tempStr = paycountry;
		
		// For the app whose gameId equals this literal, only Philippines or Global can result.
		// Philippines needs philippinesFlag 0 plus either a saved "Philippines" or, with nothing
		// saved, region "ph". Every other case becomes Global.
		if("YOUR_APP_ID".equals(com.welvaren.sdk.base.model.DeviceInfo.getInstance(context).gameId)){
			if("".equals(paycountry)){
				if("ph".equals(com.welvaren.sdk.base.model.DeviceInfo.getInstance(context).extraInfo)){
					if(PayConfigManager.philippinesFlag!=0){
						tempStr = "Global";
					}else{
						tempStr = "Philippines";
					}
				}else{
					tempStr = "Global";
				}
			}else{
				if("Philippines".equals(paycountry)){
					if(PayConfigManager.philippinesFlag!=0){
						tempStr = "Global";
					}else{
						tempStr = "Philippines";
					}
				}else{
					tempStr = "Global";
				}
			}
		}else{
			// For every other app, a saved choice is kept as it is. Only when nothing is saved is
			// a country derived from the region code.
			if ("".equals(paycountry)) {
				if ("my".equals(com.welvaren.sdk.base.model.DeviceInfo.getInstance(context).extraInfo)) {
					// A flag of 0 means that channel is shown, because View.VISIBLE is 0. The
					// shared card flags molCardEw, molCard and zest count alongside the country's
					// own flag. For example, region "my" with zestFlag 0 and truemoneyFlag 8 still
					// gives Malaysia.
					if (PayConfigManager.molCardEwFlag == 0 || PayConfigManager.molCardFlag == 0 || PayConfigManager.zestFlag == 0
							|| PayConfigManager.truemoneyFlag == 0) {
						tempStr = "Malaysia";
					} else {
						tempStr = resolveDefaultCountry();
					}
				} else if ("ph".equals(com.welvaren.sdk.base.model.DeviceInfo.getInstance(context).extraInfo)) {
					if (PayConfigManager.molCardEwFlag == 0 || PayConfigManager.molCardFlag == 0 || PayConfigManager.zestFlag == 0
							|| PayConfigManager.philippinesFlag == 0) {
						tempStr = "Philippines";
					} else {
						tempStr = resolveDefaultCountry();
					}
				} else if ("th".equals(com.welvaren.sdk.base.model.DeviceInfo.getInstance(context).extraInfo)) {
					// Thailand depends only on molPointEnabled. When it is false,
					// resolveDefaultCountry cannot return Thailand either.
					if (PayConfigManager.molPointEnabled == false) {
						tempStr = resolveDefaultCountry();
					} else {
						tempStr = "Thailand";
					}
				} else if ("id".equals(com.welvaren.sdk.base.model.DeviceInfo.getInstance(context).extraInfo)) {
					if (PayConfigManager.molCardEwFlag == 0 || PayConfigManager.molCardFlag == 0 || PayConfigManager.zestFlag == 0
							|| PayConfigManager.indonesiaFlag == 0) {
						tempStr = "Indonesia";
					} else {
						tempStr = resolveDefaultCountry();
					}
				} else {
					// Region code not recognised. If all three shared card flags equal View.GONE,
					// the first country whose own flag is 0 wins, in the order Indonesia,
					// Malaysia, Philippines, then Thailand if molPointEnabled is set; if none
					// qualifies, tempStr keeps the saved value. Otherwise the result is Global,
					// and that includes a flag of 4, because only 8 counts as GONE.
					if (PayConfigManager.molCardEwFlag == View.GONE && PayConfigManager.molCardFlag == View.GONE
							&& PayConfigManager.zestFlag == View.GONE) {
						if (PayConfigManager.indonesiaFlag == 0) {
							tempStr = "Indonesia";
						} else {
							if (PayConfigManager.truemoneyFlag == 0) {
								tempStr = "Malaysia";
							} else {
								if (PayConfigManager.philippinesFlag == 0) {
									tempStr = "Philippines";
								} else {
									if (PayConfigManager.molPointEnabled == true) {
										tempStr = "Thailand";
									}
								}
							}
						}
					} else {
						tempStr = "Global";
					}
				}
			}
		}
		

		TextView labelView = new TextView(ctx);
		LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtil.dpToPx(35.0F));
		// Weight 1 lets the label take the bar width left over after the 25dp arrow.
		params2.weight = 1.0F;
		labelView.setLayoutParams(params2);
		labelView.setGravity(Gravity.LEFT | Gravity.CENTER);
		labelView.setTextColor(Color.BLACK);
		labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtil.dpToPx(16.0F));
		labelView.setSingleLine(true);
		labelView.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
		// The country name doubles as the LocalStrings key. tempStr itself is not kept after the
		// constructor; only the localized text stays on the label.
		labelView.setText(LocalStrings.getString(tempStr));
		labelView.setOnClickListener(labelClickListener);
		countryLabel = labelView;
		countryBar.addView(countryLabel);

		Button arrowView = new Button(ctx);
		LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(ScreenUtil.dpToPx(25.0F),
				ScreenUtil.dpToPx(25.0F));
		arrowView.setLayoutParams(params3);
		arrowView.setBackgroundDrawable(ScreenUtil.loadDrawable("NolSelectCountry.png"));
		arrowButton = arrowView;
		// The label and the arrow share one listener, so a tap on either is handled the same way.
		arrowButton.setOnClickListener(this.labelClickListener);
		countryBar.addView(arrowView);
	}

	/**
	 * Tests all four countries and lets each later match overwrite an earlier one, so the priority
	 * is Thailand, Philippines, Indonesia, Malaysia, and an empty string is returned when nothing
	 * matches. The first three tests share the card flags, so any of those at 0 gives at least
	 * Philippines. For example, molCardFlag 0 with molPointEnabled false returns Philippines.
	 */
	private String resolveDefaultCountry() {
		String check_param = "";
		if (PayConfigManager.molCardEwFlag == 0 || PayConfigManager.molCardFlag == 0 || PayConfigManager.zestFlag == 0
				|| PayConfigManager.truemoneyFlag == 0) {
			check_param = "Malaysia";
		}
		if (PayConfigManager.molCardEwFlag == 0 || PayConfigManager.molCardFlag == 0 || PayConfigManager.zestFlag == 0
				|| PayConfigManager.indonesiaFlag == 0) {
			check_param = "Indonesia";
		}
		if (PayConfigManager.molCardEwFlag == 0 || PayConfigManager.molCardFlag == 0 || PayConfigManager.zestFlag == 0
				|| PayConfigManager.philippinesFlag == 0) {
			check_param = "Philippines";
		}
		if (PayConfigManager.molPointEnabled == true) {
			check_param = "Thailand";
		}

		return check_param;
	}

	/**
	 * Runs once per constructor call and replaces the static popupContainer, countryList and
	 * popupWindow. It wraps a 200dp-tall list in a white box with a 1dp border, inside a 138dp
	 * vertical container.
	 */
	private void buildPopupLayout() {
		LinearLayout container = new LinearLayout(context);
		container.setOrientation(LinearLayout.VERTICAL);

		LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
				ScreenUtil.dpToPx(138.0F), LinearLayout.LayoutParams.WRAP_CONTENT);
		container.setLayoutParams(params1);
		popupContainer = container;

		RelativeLayout outerLayout = new RelativeLayout(context);
		RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		outerLayout.setLayoutParams(params2);

		RelativeLayout borderLayout = new RelativeLayout(context);
		RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params3.leftMargin = ScreenUtil.dpToPx(0.0F);
		borderLayout.setLayoutParams(params3);
		// Two identical white stops give a solid white fill, and the stroke draws the 1dp border
		// in LoginColors.strokeColor.
		GradientDrawable shapeDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] { 0xFFFFFFFF,
				0xFFFFFFFF });
		shapeDrawable.setStroke(ScreenUtil.dpToPx(1.0F), LoginColors.strokeColor);
		borderLayout.setBackgroundDrawable(shapeDrawable);
		outerLayout.addView(borderLayout);

		ListView listView = new ListView(context);
		RelativeLayout.LayoutParams params5 = new RelativeLayout.LayoutParams(
				ScreenUtil.dpToPx(138.0F), ScreenUtil.dpToPx(200.0F));
		listView.setLayoutParams(params5);
		CountryAdapter adapter = new CountryAdapter();
		// set first: the adapter's first count builds a row in this list's context
		countryList = listView;
		listView.setAdapter(adapter);
		listView.setDivider(new ColorDrawable(0xffdadada));
		listView.setDividerHeight(ScreenUtil.dpToPx(1.0F));
		// A transparent cache hint lets the white box show behind the list while it scrolls, and
		// zero fading-edge length removes the edge shading.
		listView.setCacheColorHint(Color.TRANSPARENT);
		listView.setFadingEdgeLength(0);
		listView.setScrollbarFadingEnabled(false);

		borderLayout.addView(listView);
		container.addView(outerLayout);

		// The last argument makes the popup focusable from creation. With a background drawable
		// set and outside touches enabled, a tap outside the popup or the back key dismisses it,
		// which calls dismissListener.
		popupWindow = new PopupWindow(popupContainer, ScreenUtil.dpToPx(138.0F),
				LinearLayout.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setBackgroundDrawable(new PaintDrawable());
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setOnDismissListener(this.dismissListener);
	}
}
