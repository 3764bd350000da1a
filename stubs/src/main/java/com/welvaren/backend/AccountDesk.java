// Part of the SDK backend stand-in (the platform's account server, not rebuilt here): accounts,
// guest accounts per device, Facebook users' accounts, binding of guests, log-in sessions and password
// retrieval, all in memory.
package com.welvaren.backend;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class AccountDesk implements SdkBackend.Desk {

	/** One account: a temporary (guest) account has an empty password and the device it was made on. */
	static class Account {
		final String suid;
		String name;
		String password;
		boolean tmp;
		String did;
		String fbUid;

		Account(String suid, String name, String password, boolean tmp, String did) {
			this.suid = suid;
			this.name = name;
			this.password = password;
			this.tmp = tmp;
			this.did = did;
		}
	}

	private final SdkBackend backend;
	/** Accounts by lower-case name. */
	private final Map<String, Account> accounts = new HashMap<String, Account>();
	/** The guest account of each device. */
	private final Map<String, Account> guests = new HashMap<String, Account>();
	private final Map<String, Account> autoStrs = new HashMap<String, Account>();
	/** The account of each Facebook user. */
	private final Map<String, Account> fbAccounts = new HashMap<String, Account>();
	private int lastSuid = 10000;

	public AccountDesk(SdkBackend backend) {
		this.backend = backend;
		backend.on("service/user/auto_login", this);
		backend.on("user/entry/login", this);
		backend.on("user/entry/register", this);
		backend.on("user/entry/find_pwd", this);
		backend.on("user/fb/login", this);
	}

	/** The suid of the Facebook user's account, or null. */
	synchronized String suidOfFacebookUser(String fbUid) {
		Account account = fbAccounts.get(fbUid);
		return account == null ? null : account.suid;
	}

	@Override
	public synchronized SdkBackend.Answer answer(SdkBackend.Request request) throws Exception {
		if (request.path.equals("service/user/auto_login")) {
			return autoLogin(request);
		} else if (request.path.equals("user/entry/login")) {
			return login(request);
		} else if (request.path.equals("user/entry/register")) {
			return register(request);
		} else if (request.path.equals("user/entry/find_pwd")) {
			return findPassword(request);
		} else if (request.path.equals("user/fb/login")) {
			return facebookLogin(request);
		}
		return failure("1", "unknown action", request);
	}

	private SdkBackend.Answer autoLogin(SdkBackend.Request request) throws Exception {
		Account account = autoStrs.get(request.get("autoStr"));
		if (account == null) {
			return new SdkBackend.Answer(SdkBackend.INVALID_TOKEN, "autoStr unknown", "text/plain");
		}
		return session(account, request, "user_name=" + account.name);
	}

	private SdkBackend.Answer login(SdkBackend.Request request) throws Exception {
		if (request.get("need_bind").equals("1")) {
			return loginBind(request);
		}
		String name = request.get("user_name");
		String password = request.get("user_pwd");
		if (name.isEmpty() && password.isEmpty()) {
			// guest login: the device's guest account, made on first use
			String did = request.get("did");
			Account guest = guests.get(did);
			if (guest == null) {
				String suid = newSuid();
				while (accounts.containsKey("guest" + suid)) {
					suid = newSuid();
				}
				guest = new Account(suid, "guest" + suid, "", true, did);
				accounts.put(guest.name.toLowerCase(), guest);
				guests.put(did, guest);
			}
			return session(guest, request, note(request));
		}
		Account account = check(name, password);
		if (account == null) {
			return failure("2", "wrong account or password", request);
		}
		return session(account, request, note(request));
	}

	private SdkBackend.Answer register(SdkBackend.Request request) throws Exception {
		String name = request.get("user_name");
		String password = request.get("user_pwd");
		String tmpName = request.get("tmp_user_name");
		if (name.isEmpty()) {
			return failure("3", "user name is empty", request);
		}
		if (accounts.containsKey(name.toLowerCase())) {
			return failure("3", "user name is taken", request);
		}
		if (password.length() < 6 || password.length() > 32) {
			return failure("4", "password must have 6 to 32 characters", request);
		}
		Account account;
		if (tmpName.isEmpty()) {
			account = new Account(newSuid(), name, password, false, "");
		} else {
			// register+bind: the guest account takes the name and password, keeping its suid
			account = accounts.get(tmpName.toLowerCase());
			if (account == null || !account.tmp) {
				return failure("5", "guest account not found", request);
			}
			accounts.remove(tmpName.toLowerCase());
			guests.remove(account.did);
			account.name = name;
			account.password = password;
			account.tmp = false;
		}
		accounts.put(name.toLowerCase(), account);
		return session(account, request, note(request));
	}

	private SdkBackend.Answer loginBind(SdkBackend.Request request) throws Exception {
		Account account = check(request.get("user_name"), request.get("user_pwd"));
		if (account == null) {
			return failure("2", "wrong account or password", request);
		}
		Account guest = accounts.get(request.get("game_user").toLowerCase());
		if (guest == null || !guest.tmp || !guest.suid.equals(request.get("game_bind_suid"))) {
			return failure("5", "guest account not found", request);
		}
		// the guest's game goes with the platform account; the device gets a new guest next time
		guests.remove(guest.did);
		return session(account, request, note(request));
	}

	/** Signs a Facebook user in; need_bind=1 makes the guest game_bind_suid the Facebook user's account. */
	private SdkBackend.Answer facebookLogin(SdkBackend.Request request) throws Exception {
		String fbUid = request.get("fb_uid");
		boolean bind = request.get("need_bind").equals("1");
		if (fbUid.isEmpty() || request.get("fb_token").isEmpty() || request.get("fb_app_id").isEmpty()) {
			return failure("1", "Facebook sign-in is missing", request);
		}
		Account account = fbAccounts.get(fbUid);
		if (bind) {
			Account guest = accounts.get(request.get("game_user").toLowerCase());
			if (account != null || guest == null || !guest.tmp || !guest.suid.equals(request.get("game_bind_suid"))) {
				return failure("3", "The Facebook account or the guest is already bound", request);
			}
			// the guest becomes the Facebook user's account, keeping its suid
			accounts.remove(guest.name.toLowerCase());
			guests.remove(guest.did);
			guest.tmp = false;
			account = guest;
		} else if (account == null) {
			account = new Account(newSuid(), "", "", false, "");
		}
		account.name = "fb_" + fbUid;
		account.fbUid = fbUid;
		accounts.put(account.name, account);
		fbAccounts.put(fbUid, account);
		return session(account, request, note(request));
	}

	private SdkBackend.Answer findPassword(SdkBackend.Request request) throws Exception {
		Account account = accounts.get(request.get("user_name").toLowerCase());
		if (account == null || account.tmp) {
			return failure("3", "account not found", request);
		}
		if (request.get("email").isEmpty()) {
			return failure("4", "e-mail is empty", request);
		}
		JSONObject json = new JSONObject();
		json.put("code", "0");
		json.put("msg", "mail sent to " + request.get("email"));
		return new SdkBackend.Answer(json.toString(), note(request));
	}

	/** The named, non-temporary account with this password, or null. */
	private Account check(String name, String password) {
		Account account = accounts.get(name.toLowerCase());
		if (account == null || account.tmp || !account.password.equals(password)) {
			return null;
		}
		return account;
	}

	private String newSuid() {
		lastSuid++;
		return String.valueOf(lastSuid);
	}

	private static String note(SdkBackend.Request request) {
		if (!request.get("fb_uid").isEmpty()) {
			return "fb_uid=" + request.get("fb_uid") + (request.get("need_bind").equals("1") ? " game_bind_suid=" + request.get("game_bind_suid") : "");
		}
		return (request.get("_a").isEmpty() ? "" : "_a=" + request.get("_a") + " ") + "user_name=" + request.get("user_name");
	}

	private SdkBackend.Answer failure(String code, String msg, SdkBackend.Request request) throws Exception {
		JSONObject json = new JSONObject();
		json.put("code", code);
		json.put("msg", msg);
		return new SdkBackend.Answer(json.toString(), note(request));
	}

	/** A new session of the account: a new access token and autoStr, and the keys the client's AuthSession reads. */
	private SdkBackend.Answer session(Account account, SdkBackend.Request request, String note) throws Exception {
		String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
		String autoStr = "a" + UUID.randomUUID().toString().replace("-", "");
		autoStrs.put(autoStr, account);
		JSONObject content = new JSONObject();
		content.put("suid", account.suid);
		content.put("username", account.name);
		content.put("access_token", backend.issueToken(account.suid));
		content.put("autoStr", autoStr);
		content.put("timestamp", timestamp);
		content.put("expires_in", "86400");
		content.put("signStr", Md5.hex(account.suid + account.name + timestamp));
		content.put("suidSignStr", Md5.hex(account.suid + timestamp));
		content.put("targetServerId", request.get("server_id"));
		content.put("comeFrom", request.get("comeFrom"));
		content.put("is_tmp_account", account.tmp ? "yes" : "no");
		content.put("warn_tmp_user_bind_min_time", "0");
		content.put("source", account.tmp ? "guest" : account.fbUid != null ? "fb" : "plat");
		JSONObject json = new JSONObject();
		json.put("code", "0");
		json.put("content", content);
		return new SdkBackend.Answer(json.toString(), note);
	}
}
