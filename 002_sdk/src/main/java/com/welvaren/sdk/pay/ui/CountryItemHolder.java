/*
 * Builds one 40 dp country row in code: a frame holding a flag image on the left and the country
 * name on the right, with the frame and both children wired to CountrySelector.itemClickListener.
 * Each child is tagged with the holder so the click handler can read the name from whichever view
 * was tapped. Building a row also repoints CountrySelector.rootFrame at it, and the children are
 * added through that static field. The adapter fills in the real flag and name after construction.
 */
package com.welvaren.sdk.pay.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvaren.sdk.base.ui.ScreenUtil;

class CountryItemHolder
{
	final FrameLayout root;
	final TextView nameText;
	final ImageButton flagButton;
	
	CountryItemHolder(Context context)
	{
		this.root = new FrameLayout(context);
		{
			this.root.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, ScreenUtil.dp(40)));
			
			this.root.setBackgroundDrawable(ScreenUtil.createStateDrawable(new ColorDrawable(Color.TRANSPARENT), new ColorDrawable(0xffeeeeee)));
			// CountrySelector.itemClickListener is read at build time, so it must be assigned
			// before the adapter creates its first row.
			this.root.setOnClickListener(CountrySelector.itemClickListener);
			
			// The children below are added through this static field, so it must hold this row's
			// frame here; after construction it points at the latest row built.
			CountrySelector.rootFrame = root;
		}
		
		// flagButton
		this.flagButton = new ImageButton(context);
		{
			FrameLayout.LayoutParams flagButtonLayoutParams = new FrameLayout.LayoutParams(ScreenUtil.dp(50), ScreenUtil.dp(40));
			flagButtonLayoutParams.leftMargin = ScreenUtil.dp(2);
			flagButtonLayoutParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
			this.flagButton.setLayoutParams(flagButtonLayoutParams);
			this.flagButton.setBackgroundDrawable(null);
			this.flagButton.setScaleType(ImageView.ScaleType.FIT_XY);
			this.flagButton.setTag(this);
			CountrySelector.rootFrame.addView(this.flagButton);
			this.flagButton.setOnClickListener(CountrySelector.itemClickListener);
		}
		
		
		// nameText
		this.nameText = new TextView(context);
		{
			FrameLayout.LayoutParams nameTextLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
			nameTextLayoutParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
			nameTextLayoutParams.rightMargin = ScreenUtil.dp(10);
			this.nameText.setLayoutParams(nameTextLayoutParams);
			// dp(16) yields pixels, so with COMPLEX_UNIT_PX the text scales with screen density
			// only, not with the user's font-size setting.
			this.nameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtil.dp(16));
			this.nameText.setTextColor(0xff1f1f1f);
			// Placeholder text, replaced by the adapter when it binds the row.
			this.nameText.setText("UserName");
			this.nameText.setTag(this);
			this.nameText.setOnClickListener(CountrySelector.itemClickListener);
			CountrySelector.rootFrame.addView(this.nameText);
		}
	}

}
