// Part of the SDK backend stand-in (the platform server, not rebuilt here): the Facebook desk. It
// signs Facebook users in to platform accounts of their own, turning a guest into one when asked
// (user/fb/login), maps Facebook uids to those accounts (user/fb/map_to_plat_user), records business
// tokens (user/fb/record_business_token) and serves the customer-service assistant's data
// (service/assistant/data, for a known token).
package com.welvaren.backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class FacebookDesk implements SdkBackend.Desk {

	/** The game's client key, which signs the Facebook requests. */
	static final String CLIENT_KEY = "YOUR_CLIENT_SECRET_KEY";

	private final SdkBackend backend;
	/** Facebook uid → suid of its platform account. */
	private final Map<String, String> accounts = Collections.synchronizedMap(new HashMap<String, String>());
	/** Facebook uid → business token. */
	private final Map<String, String> businessTokens = Collections.synchronizedMap(new HashMap<String, String>());
	/** The assistant's questions and answers. */
	private final String[][] faq = {
		{ "How do I bind my guest account?", "Open the login dialog and choose Bind Facebook or Bind account." },
		{ "My top-up has not arrived.", "Top-ups arrive within 10 minutes. Tell us the order id if it takes longer." },
	};

	public FacebookDesk(SdkBackend backend) {
		this.backend = backend;
		backend.on("user/fb/login", this);
		backend.on("user/fb/map_to_plat_user", this);
		backend.on("user/fb/record_business_token", this);
		backend.on("service/assistant/data", this);
	}

	@Override
	public SdkBackend.Answer answer(SdkBackend.Request request) throws Exception {
		if (request.path.equals("user/fb/login")) {
			return login(request);
		}
		if (request.path.equals("service/assistant/data")) {
			return assistant(request);
		}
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
			if (accounts.containsKey(uid)) {
				users.put(uid, accounts.get(uid));
			}
		}
		return new SdkBackend.Answer(new JSONObject().put("code", "0").put("content", users).toString(), "fb_uid_list=" + request.get("fb_uid_list"));
	}

	/** Signs a Facebook user in; need_bind=1 makes the guest game_bind_suid the Facebook user's account. */
	private SdkBackend.Answer login(SdkBackend.Request request) throws Exception {
		String fbUid = request.get("fb_uid");
		boolean bind = request.get("need_bind").equals("1");
		String note = "fb_uid=" + fbUid + (bind ? " game_bind_suid=" + request.get("game_bind_suid") : "");
		if (fbUid.isEmpty() || request.get("fb_token").isEmpty() || request.get("fb_app_id").isEmpty()
				|| bind && request.get("game_bind_suid").isEmpty()) {
			return new SdkBackend.Answer("{\"code\":\"1\",\"msg\":\"Facebook sign-in is missing\"}", note + " refused");
		}
		String suid;
		synchronized (accounts) {
			suid = accounts.get(fbUid);
			if (bind && (suid != null || accounts.containsValue(request.get("game_bind_suid")))) {
				return new SdkBackend.Answer("{\"code\":\"3\",\"msg\":\"The Facebook account or the guest is already bound\"}", note + " refused");
			}
			if (bind) {
				suid = request.get("game_bind_suid");
			} else if (suid == null) {
				suid = String.valueOf(80000001 + accounts.size());
			}
			accounts.put(fbUid, suid);
		}
		String username = "fb_" + fbUid;
		String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
		JSONObject session = new JSONObject();
		session.put("suid", suid);
		session.put("username", username);
		session.put("access_token", backend.issueToken(suid));
		session.put("autoStr", "");
		session.put("timestamp", timestamp);
		session.put("expires_in", "86400");
		session.put("signStr", Md5.hex(suid + username + timestamp));
		session.put("suidSignStr", Md5.hex(suid + timestamp));
		session.put("targetServerId", request.get("server_id"));
		session.put("comeFrom", request.get("comeFrom"));
		session.put("is_tmp_account", "no");
		session.put("warn_tmp_user_bind_min_time", "0");
		session.put("source", "fb");
		return new SdkBackend.Answer(new JSONObject().put("code", "0").put("content", session).toString(), note + " suid=" + suid);
	}

	private SdkBackend.Answer assistant(SdkBackend.Request request) throws Exception {
		String uid = backend.userOfToken(request.get("oauth_token"));
		if (uid == null) {
			return new SdkBackend.Answer(SdkBackend.INVALID_TOKEN, "invalid token", "text/plain");
		}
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
