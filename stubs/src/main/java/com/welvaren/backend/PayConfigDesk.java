// Part of the backend stand-in (SdkBackend), for the SDK's platform server: serves the pay config
// (pay/util/config) that both regions' pay dialogs load after login, from the data given to it.
package com.welvaren.backend;

import org.json.JSONObject;

public class PayConfigDesk implements SdkBackend.UserDesk {

	private volatile JSONObject payConfig;

	public PayConfigDesk(SdkBackend backend) {
		backend.onUser("pay/util/config", this);
	}

	/** The object served as "content": pay_list, plat_currency, in_app_product_name, area_code. */
	public void setPayConfig(JSONObject payConfig) {
		this.payConfig = payConfig;
	}

	@Override
	public SdkBackend.Answer answer(SdkBackend.Request request, String uid) throws Exception {
		JSONObject answer = new JSONObject();
		if (payConfig == null) {
			answer.put("code", "1");
			answer.put("content", "");
			return new SdkBackend.Answer(answer.toString(), "uid=" + uid + " no config");
		}
		answer.put("code", "0");
		answer.put("content", payConfig);
		return new SdkBackend.Answer(answer.toString(), "uid=" + uid);
	}
}
