// Part of the SDK backend stand-in (the platform server, not rebuilt here): the Facebook desk. It
// maps Facebook uids to the platform accounts that the account desk signed them in to
// (user/fb/map_to_plat_user), records business tokens (user/fb/record_business_token) and serves the
// customer-service assistant's data (service/assistant/data, for a known token).
package com.welvaren.backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class FacebookDesk implements SdkBackend.Desk {

	/** The game's client key, which signs the Facebook requests. */
	static final String CLIENT_KEY = "YOUR_CLIENT_SECRET_KEY";

	private final AccountDesk accounts;
	/** Facebook uid → business token. */
	private final Map<String, String> businessTokens = Collections.synchronizedMap(new HashMap<String, String>());
	/** The assistant's questions and answers. */
	private final String[][] faq = {
		{ "How do I bind my guest account?", "Open the login dialog and choose Bind Facebook or Bind account." },
		{ "My top-up has not arrived.", "Top-ups arrive within 10 minutes. Tell us the order id if it takes longer." },
	};

	public FacebookDesk(SdkBackend backend, AccountDesk accounts) {
		this.accounts = accounts;
		backend.on("user/fb/map_to_plat_user", this);
		backend.on("user/fb/record_business_token", this);
		backend.onUser("service/assistant/data", new SdkBackend.UserDesk() {
			@Override
			public SdkBackend.Answer answer(SdkBackend.Request request, String uid) throws Exception {
				return assistant(request, uid);
			}
		});
	}

	@Override
	public SdkBackend.Answer answer(SdkBackend.Request request) throws Exception {
		// map_to_plat_user signs fb_uid_list, record_business_token fb_uid and business_token
		String signed = request.path.equals("user/fb/map_to_plat_user") ? request.get("fb_uid_list")
				: request.get("fb_uid") + request.get("business_token");
		String signature = Md5.hex(request.get("fb_app_id") + signed + request.get("client_id") + request.get("timestamp") + CLIENT_KEY);
		if (!signature.equals(request.get("signature"))) {
			return new SdkBackend.Answer("{\"code\":\"1\",\"msg\":\"bad signature\"}", "bad signature");
		}
		if (request.path.equals("user/fb/record_business_token")) {
			businessTokens.put(request.get("fb_uid"), request.get("business_token"));
			return new SdkBackend.Answer("{\"code\":\"0\"}", "fb_uid=" + request.get("fb_uid"));
		}
		JSONObject users = new JSONObject();
		for (String uid : request.get("fb_uid_list").split(",")) {
			if (accounts.suidOfFacebookUser(uid) != null) {
				users.put(uid, accounts.suidOfFacebookUser(uid));
			}
		}
		return new SdkBackend.Answer(new JSONObject().put("code", "0").put("content", users).toString(), "fb_uid_list=" + request.get("fb_uid_list"));
	}

	private SdkBackend.Answer assistant(SdkBackend.Request request, String uid) throws Exception {
		JSONArray items = new JSONArray();
		for (String[] entry : faq) {
			items.put(new JSONObject().put("question", entry[0]).put("answer", entry[1]));
		}
		JSONObject content = new JSONObject();
		content.put("title", "Customer service, server " + request.get("server_id"));
		content.put("items", items);
		return new SdkBackend.Answer(new JSONObject().put("code", "0").put("content", content).toString(), "uid=" + uid + " server_id=" + request.get("server_id"));
	}
}
