package com.welvaren.sdk.pay.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.welvaren.sdk.base.model.DeviceInfo;
import com.welvaren.sdk.base.ui.ScreenUtil;

import java.util.ArrayList;

class CountryAdapter extends BaseAdapter {

	public int getCount() {
		// Before the first row is bound, getView builds the lists so that the count is theirs.
		if (CountrySelector.countryNames == null) {
			getView(0, null, null);
		}
		return CountrySelector.countryNames.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// check if a view exists
		CountryItemHolder holder;
		View retView = convertView;
		if (retView == null) {
			// new view item
			holder = new CountryItemHolder(CountrySelector.countryList.getContext());
			retView = holder.root;
			retView.setTag(holder);
		} else {
			holder = (CountryItemHolder) retView.getTag();
		}

		// The lists are rebuilt on every getView call, so a change in a flag can change the rows
		// while the list is shown.
		CountrySelector.countryNames = new ArrayList<String>();
		CountrySelector.countryCodes = new ArrayList<String>();
		// this app id gets a reduced country list
		if ("YOUR_APP_ID".equals(DeviceInfo.getInstance(CountrySelector.context).gameId)) {
			
			CountrySelector.countryNames.add("Global");
			CountrySelector.countryCodes.add("Global.png");
			if (PayConfigManager.philippinesFlag==0) {			
				CountrySelector.countryNames.add("Philippines");
				CountrySelector.countryCodes.add("Philippines.png");
			}
		}else {
			// A flag equal to 0 enables a country; Global and Singapore need one of the Mol-EW,
			// Mol-card or zest flags.
			if (PayConfigManager.molCardEwFlag==0 || PayConfigManager.molCardFlag==0 || PayConfigManager.zestFlag==0) {			
				CountrySelector.countryNames.add("Global");
				CountrySelector.countryCodes.add("Global.png");
				CountrySelector.countryNames.add("Singapore");
				CountrySelector.countryCodes.add("Singapore.png");
			}
			if (PayConfigManager.molCardEwFlag==0 || PayConfigManager.molCardFlag==0 || PayConfigManager.zestFlag==0 || PayConfigManager.truemoneyFlag==0) {			
				CountrySelector.countryNames.add("Malaysia");
				CountrySelector.countryCodes.add("Malaysia.png");
			}
			if (PayConfigManager.molCardEwFlag==0 || PayConfigManager.molCardFlag==0 || PayConfigManager.zestFlag==0 || PayConfigManager.indonesiaFlag==0) {			
				CountrySelector.countryNames.add("Indonesia");
				CountrySelector.countryCodes.add("Indonesia.png");
			}
			if (PayConfigManager.molCardEwFlag==0 || PayConfigManager.molCardFlag==0 || PayConfigManager.zestFlag==0 || PayConfigManager.philippinesFlag==0) {			
				CountrySelector.countryNames.add("Philippines");
				CountrySelector.countryCodes.add("Philippines.png");
			}
			if (PayConfigManager.molPointEnabled) {
				CountrySelector.countryNames.add("Thailand");
				CountrySelector.countryCodes.add("Thailand.png");
			}				
		}		
		// A position past the rebuilt list keeps the row's previous content.
		if (CountrySelector.countryNames != null && position < CountrySelector.countryNames.size()) {
			String name = CountrySelector.countryNames.get(position);
			String flag = CountrySelector.countryCodes.get(position);
			holder.nameText.setText(name);
			holder.flagButton.setImageDrawable(ScreenUtil.loadDrawable(flag));
		}
		return retView;
	}

}
