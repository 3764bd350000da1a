/*
 * Builds one reusable account form and switches which parts are visible by mode: login, name
 * registration, password recovery, email-reset notice, guest entry and guest binding. The
 * constructor lays out a header, account and password inputs, a message line, a two-button bar, a
 * link bar and a history dropdown over the form, then calls apply(). Every clickable view is
 * tagged with this page and routed to onClick. Confirm and bind presses go to the listener from
 * setClickListener; navigation and history actions go to the PageListener. Set both listeners
 * before the views are used.
 */
package com.welvaren.sdk.base.login;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvaren.sdk.LocalStrings;
import com.welvaren.sdk.base.model.AuthSession;
import com.welvaren.sdk.base.ui.ScreenUtil;
import com.welvaren.sdk.base.util.StringUtil;

import java.util.ArrayList;

/**
 * 帐号表单页：登录、注册、找回密码、邮件提示、游客登录、游客绑定，按mode显示
 */
class FormPage extends LoginPage implements View.OnClickListener {
	/**
	 * Mode codes that apply() uses to pick visible views and texts, and that the confirm handler
	 * reads through the package-visible mode field.
	 */
	static final int MODE_LOGIN = 1;
	static final int MODE_NAME_REG = 2;
	static final int MODE_PASSWORD = 3;
	static final int MODE_EMAIL_RESET = 4;
	static final int MODE_GUEST = 5;
	static final int MODE_GUEST_BIND = 6;

	/**
	 * Current mode. Change it through setMode so the views follow, because writing the field alone
	 * does not call apply().
	 */
	int mode = MODE_LOGIN;
	/**
	 * Package-visible so the confirm handler can read the entered text. In MODE_PASSWORD,
	 * passwordInput holds an email instead of a password.
	 */
	InputHolder accountInput;
	InputHolder passwordInput;
	/**
	 * Created hidden (GONE), and apply() never changes its visibility.
	 */
	View backButton;
	/**
	 * Shown only in the modes without inputs, MODE_EMAIL_RESET and MODE_GUEST. apply() sets its
	 * text only for MODE_GUEST.
	 */
	TextView messageView;
	// 确定按钮与第二按钮（仅游客绑定："登录并绑定"），交给clickListener
	Button confirmButton;
	Button secondButton;

	private Context context;
	private FrameLayout view;
	private TextView titleView;
	private TextView historyButton;
	private LinearLayout historyList;
	private LinearLayout linkBar;
	private TextView registerLink;
	private TextView passwordLink;
	private TextView guestLink;
	/**
	 * clickListener receives confirm and second-button presses. pageListener receives navigation,
	 * account-list and history actions.
	 */
	private View.OnClickListener clickListener;
	private PageListener pageListener;
	// 历史帐号列表中的帐号、名字与删除按钮，下标一致
	private ArrayList historyAccounts = null;
	/**
	 * Rebuilt by showHistory. contains and indexOf match the clicked view itself, because View
	 * does not override equals.
	 */
	private ArrayList historyNames = new ArrayList();
	private ArrayList historyRemoves = new ArrayList();

	/**
	 * Builds the whole view tree once. Later mode changes only toggle visibility and texts, so
	 * history rows are the only views added after this.
	 */
	FormPage(Context context) {
		this.context = context;
		view = new FrameLayout(context);
		view.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT));
		// Padding on the root FrameLayout applies to both the form and the history overlay, so
		// their vertical offsets stay aligned.
		view.setPadding(ScreenUtil.toPixels(20.0F), ScreenUtil.toPixels(8.0F), ScreenUtil.toPixels(20.0F), 0);

		LinearLayout form = new LinearLayout(context);
		form.setOrientation(LinearLayout.VERTICAL);
		form.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT));
		view.addView(form);

		// 标题栏：返回 + 标题
		FrameLayout header = new FrameLayout(context);
		header.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				ScreenUtil.toPixels(40.0F)));
		titleView = new TextView(context);
		titleView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		titleView.setTextColor(LoginColors.textColor);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18.0F);
		titleView.setTypeface(Typeface.DEFAULT_BOLD);
		header.addView(titleView);
		// The back link sits at the left edge, over the centered title, in the same FrameLayout.
		TextView back = createLink(LocalStrings.get("返回"));
		back.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.MATCH_PARENT, Gravity.LEFT | Gravity.CENTER_VERTICAL));
		back.setVisibility(View.GONE);
		header.addView(back);
		backButton = back;
		form.addView(header);

		// 帐号，登录时带历史帐号按钮
		accountInput = new InputHolder(context, LocalStrings.get("帐号"));
		// The history toggle is appended inside the account input's row. InputHolder gives the
		// EditText weight 1, so this 40dp link keeps a fixed width at the right end.
		historyButton = createLink("\u25BC");
		historyButton.setLayoutParams(new LinearLayout.LayoutParams(ScreenUtil.toPixels(40.0F),
				LinearLayout.LayoutParams.MATCH_PARENT));
		accountInput.getView().addView(historyButton);
		form.addView(accountInput.getView());

		passwordInput = new InputHolder(context, LocalStrings.get("密码"));
		form.addView(passwordInput.getView());

		// Holds explanatory text for the modes that hide the inputs. Its 3dp extra line spacing
		// suits multi-line messages.
		messageView = new TextView(context);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params.topMargin = ScreenUtil.toPixels(8.0F);
		messageView.setLayoutParams(params);
		messageView.setTextColor(LoginColors.textColor);
		messageView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0F);
		messageView.setLineSpacing(ScreenUtil.toPixels(3.0F), 1.0F);
		form.addView(messageView);

		LinearLayout buttonBar = new LinearLayout(context);
		buttonBar.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				ScreenUtil.toPixels(40.0F));
		params2.topMargin = ScreenUtil.toPixels(14.0F);
		buttonBar.setLayoutParams(params2);
		// The confirm text starts empty; apply() sets it for the current mode.
		confirmButton = createButton(context, "", LoginColors.themeColor);
		// Both buttons use width 0 with weight 1. When the second button is visible, each takes
		// half the bar less the 10dp gap. When the second button is GONE, the confirm button fills
		// the bar.
		LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
		params3.weight = 1.0F;
		confirmButton.setLayoutParams(params3);
		buttonBar.addView(confirmButton);
		secondButton = createButton(context, LocalStrings.get("登录并绑定"), LoginColors.themeColor);
		LinearLayout.LayoutParams params4 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
		params4.weight = 1.0F;
		params4.leftMargin = ScreenUtil.toPixels(10.0F);
		secondButton.setLayoutParams(params4);
		buttonBar.addView(secondButton);
		form.addView(buttonBar);

		// 注册 / 找回密码 / 游客登录
		linkBar = new LinearLayout(context);
		linkBar.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams params5 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				ScreenUtil.toPixels(36.0F));
		params5.topMargin = ScreenUtil.toPixels(6.0F);
		linkBar.setLayoutParams(params5);
		registerLink = createLink(LocalStrings.get("注册"));
		passwordLink = createLink(LocalStrings.get("找回密码"));
		guestLink = createLink(LocalStrings.get("游客登录"));
		// The three links share the bar in equal thirds by weight. The underline paint flag is
		// added to the existing flags so the other flags are kept.
		TextView[] links = { registerLink, passwordLink, guestLink };
		for (int i = 0; i < links.length; i++) {
			LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
			p.weight = 1.0F;
			links[i].setLayoutParams(p);
			links[i].setPaintFlags(links[i].getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
			linkBar.addView(links[i]);
		}
		form.addView(linkBar);

		// 历史帐号列表，盖在帐号框下方
		historyList = new LinearLayout(context);
		historyList.setOrientation(LinearLayout.VERTICAL);
		historyList.setBackgroundDrawable(createShape(Color.WHITE, LoginColors.strokeColor));
		FrameLayout.LayoutParams params6 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		// 88dp is the 40dp header plus the 8dp account top margin plus the 40dp account row. The
		// dropdown therefore starts just under the account input and covers the password field and
		// everything below it.
		params6.topMargin = ScreenUtil.toPixels(88.0F);
		historyList.setLayoutParams(params6);
		historyList.setVisibility(View.GONE);
		view.addView(historyList);

		// Each action view is tagged with this page so a shared click handler can recover the form
		// through getTag(); the confirm handler casts that tag to FormPage.
		View[] actions = { backButton, historyButton, confirmButton, secondButton, registerLink, passwordLink,
				guestLink };
		for (int i = 0; i < actions.length; i++) {
			actions[i].setTag(this);
			actions[i].setOnClickListener(this);
		}
		// This first apply() uses MODE_LOGIN from the field initializer.
		apply();
	}

	/**
	 * Returns centered 14dp text in the link color with 4dp side padding. It is also used for the
	 * back link, the history toggle and the history rows, which may override color, gravity and
	 * padding afterwards.
	 */
	private TextView createLink(String text) {
		TextView link = new TextView(context);
		link.setText(text);
		link.setTextColor(LoginColors.linkColor);
		link.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0F);
		link.setGravity(Gravity.CENTER);
		link.setPadding(ScreenUtil.toPixels(4.0F), 0, ScreenUtil.toPixels(4.0F), 0);
		return link;
	}

	@Override
	View getView() {
		return view;
	}

	void setClickListener(View.OnClickListener listener) {
		clickListener = listener;
	}

	void setPageListener(PageListener listener) {
		pageListener = listener;
	}

	/**
	 * Stores the mode, then apply() rebuilds visibility, hints and texts and closes the history
	 * list. The text already typed in the inputs is kept.
	 */
	void setMode(int mode) {
		this.mode = mode;
		apply();
	}

	// 收起历史帐号，按mode重新显示
	void refresh() {
		apply();
	}

	/**
	 * Clears only the password field and hides the history. The account text stays for the next
	 * attempt.
	 */
	void reset() {
		clearPassword();
		closeHistory();
	}

	// true：填入最近登录的帐号
	void setAutoLogin(boolean autoLogin) {
		// The name starts empty, so passing false, or passing true with an empty account list,
		// clears the account field. With true, the first element of getAccounts() is used, and
		// pageListener must already be set.
		String name = "";
		if (autoLogin) {
			ArrayList accounts = pageListener.getAccounts();
			if (accounts.size() > 0) {
				name = ((AuthSession) accounts.get(0)).username;
			}
		}
		accountInput.input.setText(name);
	}

	void clearPassword() {
		passwordInput.input.setText("");
	}

	private void apply() {
		closeHistory();
		// Example: MODE_GUEST gives inputs == false, so both inputs are GONE and messageView shows
		// the guest warning set below. The history toggle and link bar are shown only in
		// MODE_LOGIN.
		boolean inputs = mode != MODE_EMAIL_RESET && mode != MODE_GUEST;
		accountInput.getView().setVisibility(inputs ? View.VISIBLE : View.GONE);
		passwordInput.getView().setVisibility(inputs ? View.VISIBLE : View.GONE);
		messageView.setVisibility(inputs ? View.GONE : View.VISIBLE);
		historyButton.setVisibility(mode == MODE_LOGIN ? View.VISIBLE : View.GONE);
		linkBar.setVisibility(mode == MODE_LOGIN ? View.VISIBLE : View.GONE);
		secondButton.setVisibility(mode == MODE_GUEST_BIND ? View.VISIBLE : View.GONE);
		// MODE_PASSWORD reuses the second field for an email, with visible text and an email
		// keyboard. Every other mode restores password masking, which matters when this same page
		// switches from recovery back to login. The transformation is set after the input type, so
		// the explicit setting is the one that stays.
		if (mode == MODE_PASSWORD) {
			passwordInput.input.setHint(LocalStrings.get("邮箱"));
			passwordInput.input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
			passwordInput.input.setTransformationMethod(null);
		} else {
			passwordInput.input.setHint(LocalStrings.get("密码"));
			passwordInput.input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			passwordInput.input.setTransformationMethod(PasswordTransformationMethod.getInstance());
		}
		// These defaults cover MODE_PASSWORD and MODE_EMAIL_RESET, which show the recovery title
		// and a plain confirm label. The other four modes override them below.
		String title = LocalStrings.get("找回密码");
		String confirm = LocalStrings.get("确定");
		if (mode == MODE_LOGIN) {
			title = LocalStrings.get("登录");
			confirm = LocalStrings.get("登录");
		} else if (mode == MODE_NAME_REG) {
			title = LocalStrings.get("注册");
			confirm = LocalStrings.get("注册");
		} else if (mode == MODE_GUEST) {
			title = LocalStrings.get("游客登录");
			confirm = LocalStrings.get("进入游戏");
			messageView.setText(LocalStrings.get("游客帐号仅保存在本机，删除游戏或更换设备后数据可能丢失，请尽快绑定帐号。"));
		} else if (mode == MODE_GUEST_BIND) {
			title = LocalStrings.get("绑定帐号");
			confirm = LocalStrings.get("注册并绑定");
		}
		titleView.setText(title);
		confirmButton.setText(confirm);
	}

	/**
	 * Only hides the dropdown. Its rows and index lists are kept until the next showHistory.
	 */
	private void closeHistory() {
		historyList.setVisibility(View.GONE);
	}

	// 打开历史帐号列表
	private void showHistory() {
		// Clears the rows and both view lists before rebuilding, so each index in historyNames and
		// historyRemoves again matches the same index in historyAccounts.
		historyList.removeAllViews();
		historyNames.clear();
		historyRemoves.clear();
		// Keeps whatever list object getAccounts() returns, because onClick later indexes into it
		// and removes from it.
		historyAccounts = pageListener.getAccounts();
		for (int i = 0; i < historyAccounts.size(); i++) {
			AuthSession user = (AuthSession) historyAccounts.get(i);
			LinearLayout row = new LinearLayout(context);
			row.setOrientation(LinearLayout.HORIZONTAL);
			row.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					ScreenUtil.toPixels(36.0F)));
			// Each row holds a left-aligned single-line name that fills the width and a 40dp
			// remove link at the right. Both are tagged and routed to onClick like the main
			// actions.
			TextView name = createLink(user.username);
			LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
			p.weight = 1.0F;
			name.setLayoutParams(p);
			name.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			name.setPadding(ScreenUtil.toPixels(10.0F), 0, 0, 0);
			name.setTextColor(LoginColors.textColor);
			name.setSingleLine(true);
			TextView remove = createLink("\u00D7");
			remove.setLayoutParams(new LinearLayout.LayoutParams(ScreenUtil.toPixels(40.0F),
					LinearLayout.LayoutParams.MATCH_PARENT));
			remove.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18.0F);
			name.setTag(this);
			name.setOnClickListener(this);
			remove.setTag(this);
			remove.setOnClickListener(this);
			row.addView(name);
			row.addView(remove);
			historyList.addView(row);
			historyNames.add(name);
			historyRemoves.add(remove);
		}
		// With an empty account list the dropdown stays hidden, so pressing the toggle shows
		// nothing.
		historyList.setVisibility(historyAccounts.size() > 0 ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onClick(View v) {
		if (v == confirmButton || v == secondButton) {
			// History is closed before handing off so the dropdown is not left open over the form
			// while the request runs.
			closeHistory();
			clickListener.onClick(v);
		} else if (v == backButton) {
			pageListener.back();
		} else if (v == registerLink) {
			pageListener.showRegister();
		} else if (v == passwordLink) {
			pageListener.showPassword();
		} else if (v == guestLink) {
			pageListener.showGuest();
		} else if (v == historyButton) {
			// The toggle reads the dropdown's current visibility, so a second press closes it.
			// Each opening re-reads the accounts.
			if (historyList.getVisibility() == View.VISIBLE) {
				closeHistory();
			} else {
				showHistory();
			}
		} else if (historyNames.contains(v)) {
			// A name's index in historyNames is the same as its account's index in
			// historyAccounts. An account with a non-empty autoLoginStr logs in at once through
			// the listener. Otherwise only its name is filled in and the password is cleared so
			// the user types it.
			AuthSession user = (AuthSession) historyAccounts.get(historyNames.indexOf(v));
			closeHistory();
			if (StringUtil.isNotEmpty(user.autoLoginStr)) {
				pageListener.loginWithAccount(user);
			} else {
				accountInput.input.setText(user.username);
				clearPassword();
			}
		} else if (historyRemoves.contains(v)) {
			// The listener removes the account first. The entry at the same index is then dropped
			// from historyAccounts and the rows are rebuilt. When the last account goes,
			// showHistory hides the dropdown.
			int index = historyRemoves.indexOf(v);
			AuthSession user = (AuthSession) historyAccounts.get(index);
			pageListener.removeAccount(user.username);
			// 列表即登录管理中缓存的帐号列表，一并去掉
			historyAccounts.remove(index);
			showHistory();
		}
	}
}
