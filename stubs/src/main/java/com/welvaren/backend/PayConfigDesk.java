// Part of the backend stand-in (SdkBackend), for the SDK's platform server: serves the pay config
// (pay/util/config) that both regions' pay dialogs load after login, from the data given to it.
package com.welvaren.backend;

import org.json.JSONObject;

public class PayConfigDesk implements SdkBackend.Desk {

	private final SdkBackend backend;
	private volatile JSONObject payConfig;

	public PayConfigDesk(SdkBackend backend) {
		this.backend = backend;
		backend.on("pay/util/config", this);
	}

	/** The object served as "content": pay_list, plat_currency, in_app_product_name, area_code. */
	public void setPayConfig(JSONObject payConfig) {
		this.payConfig = payConfig;
	}

	@Override
	public SdkBackend.Answer answer(SdkBackend.Request request) throws Exception {
		String uid = backend.userOfToken(request.get("oauth_token"));
		if (uid == null) {
			return new SdkBackend.Answer(SdkBackend.INVALID_TOKEN, "unknown token", "text/plain; charset=utf-8");
		}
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
