/*
 * Turns a tap on a country row into a confirmation dialog whose buttons either save the new
 * country or only close the popup.
 */
package com.welvaren.sdk.pay.ui;

import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.welvaren.sdk.LocalStrings;
import com.welvaren.sdk.base.ui.ScreenUtil;

final class CountryItemClickListener implements View.OnClickListener
{
	public void onClick(View v)
	{
		
		// The flag and name carry their CountryItemHolder as tag and the adapter tags the row
		// frame with it, so all three views resolve here; an untagged view is ignored.
		final CountryItemHolder holder = (CountryItemHolder)v.getTag();
		if(holder != null)
		{
			// The name is read back from the row's text, so the dialog and the saved value use
			// exactly what the adapter displayed.
			String newCountry = holder.nameText.getText().toString();
			//国家名称 点击效果
			holder.root.setBackgroundDrawable(ScreenUtil.createStateDrawable(new ColorDrawable(Color.TRANSPARENT), new ColorDrawable(0xffffaa00)));
			
			AlertDialog.Builder builder = new AlertDialog.Builder(CountrySelector.context);
			builder.setTitle(LocalStrings.get("提示"));
			builder.setMessage(LocalStrings.get("切换你的所在地为：") + newCountry);
			builder.setPositiveButton(LocalStrings.get("确定"),new CountryConfirmListener(this, newCountry));
			builder.setNegativeButton(LocalStrings.get("取消"),new CountryCancelListener(this));
			builder.show();
		}
	}
}
