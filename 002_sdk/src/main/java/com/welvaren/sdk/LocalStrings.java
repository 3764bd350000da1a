/*
 * The static block fills both tables once, at class load, through put. get chooses a table from
 * DeviceInfo's platformId on every call, so a change of platformId takes effect at the next lookup
 * without reloading anything.
 */
package com.welvaren.sdk;

import java.util.HashMap;

import com.welvaren.sdk.base.model.DeviceInfo;

/**
 * 多语言文字：以中文为键，泰国区用泰文，其它地区用英文；没有的键原样返回。
 */
public class LocalStrings {
	/**
	 * Both maps hold the same keys, since put is the only writer and it adds each key to both.
	 */
	private static HashMap<String, String> en = new HashMap<String, String>();
	private static HashMap<String, String> th = new HashMap<String, String>();

	static {
		// 通用
		put("确定", "OK", "ตกลง");
		put("取消", "Cancel", "ยกเลิก");
		put("提示", "Notice", "แจ้งเตือน");
		put("我知道了", "Got it", "รับทราบ");
		put("请稍后", "Please wait", "กรุณารอสักครู่");
		put("网络超时", "Network timed out, please try again", "เครือข่ายหมดเวลา กรุณาลองใหม่อีกครั้ง");
		put("已经复制到剪贴板", "Copied to clipboard", "คัดลอกไปยังคลิปบอร์ดแล้ว");
		put("返回", "Back", "กลับ");

		// 登录
		put("登录", "Log in", "เข้าสู่ระบบ");
		put("注册", "Register", "สมัครสมาชิก");
		put("帐号", "Account", "บัญชี");
		put("密码", "Password", "รหัสผ่าน");
		put("邮箱", "E-mail", "อีเมล");
		put("找回密码", "Forgot password", "ลืมรหัสผ่าน");
		// The Simplified and Traditional spellings are separate keys, so every spelling the
		// callers pass needs its own entry.
		put("找回密碼", "Forgot password", "ลืมรหัสผ่าน");
		put("游客登录", "Play as guest", "เล่นแบบผู้เยี่ยมชม");
		// Keys must match exactly, trailing space included. "游客帐号 " with the space finds "Guest
		// account ", while "游客帐号" without it comes back untranslated.
		put("游客帐号 ", "Guest account ", "บัญชีผู้เยี่ยมชม ");
		put("游客帐号仅保存在本机，删除游戏或更换设备后数据可能丢失，请尽快绑定帐号。",
				"A guest account is kept on this device only. Its data may be lost if you remove the game or change devices, so please bind it to an account soon.",
				"บัญชีผู้เยี่ยมชมถูกเก็บไว้ในเครื่องนี้เท่านั้น ข้อมูลอาจสูญหายหากลบเกมหรือเปลี่ยนเครื่อง กรุณาผูกบัญชีโดยเร็ว");
		put("进入游戏", "Enter game", "เข้าเกม");
		put("欢迎回来", "Welcome back", "ยินดีต้อนรับกลับมา");
		put("切换账号", "Switch account", "เปลี่ยนบัญชี");
		put("绑定帐号", "Bind account", "ผูกบัญชี");
		put("注册并绑定", "Register and bind", "สมัครและผูกบัญชี");
		put("登录并绑定", "Log in and bind", "เข้าสู่ระบบและผูกบัญชี");
		put("Facebook登录", "Log in with Facebook", "เข้าสู่ระบบด้วย Facebook");
		put("绑定Facebook", "Bind to Facebook", "ผูกกับ Facebook");
		put("请输入帐号", "Please enter your account", "กรุณากรอกชื่อบัญชี");
		put("请输入密码", "Please enter the password", "กรุณากรอกรหัสผ่าน");
		put("请输入邮箱", "Please enter your e-mail", "กรุณากรอกอีเมล");
		put("登录中...", "Logging in...", "กำลังเข้าสู่ระบบ...");
		put("登录失败，请重新登录", "Login failed, please log in again", "เข้าสู่ระบบไม่สำเร็จ กรุณาเข้าสู่ระบบใหม่");
		put("验证已过期，请重新登录", "Your login has expired, please log in again", "การยืนยันตัวตนหมดอายุ กรุณาเข้าสู่ระบบใหม่");
		put("帳號或密碼輸入錯誤", "The account or password is incorrect", "บัญชีหรือรหัสผ่านไม่ถูกต้อง");
		put("再試一次", "Try again", "ลองอีกครั้ง");
		put("信件已经寄至", "An e-mail has been sent. ", "ส่งอีเมลแล้ว ");
		put("请登录email信箱，按照信件内的提示重置您的密码。",
				"Please open your mailbox and follow the instructions in the e-mail to reset your password.",
				"กรุณาเข้าสู่อีเมลของคุณ และทำตามคำแนะนำในจดหมายเพื่อตั้งรหัสผ่านใหม่");
		put("已发送绑定申请！", "Bind request sent!", "ส่งคำขอผูกบัญชีแล้ว!");
		put("发送绑定申请失败！", "Failed to send the bind request!", "ส่งคำขอผูกบัญชีไม่สำเร็จ!");

		// 充值
		put("第三方充值", "Other top-up methods", "ช่องทางเติมเงินอื่น");
		put("充值公告", "Top-up notice", "ประกาศการเติมเงิน");
		put("请选择充值方式", "Please choose a top-up method", "กรุณาเลือกช่องทางการเติมเงิน");
		put("请输入卡号", "Please enter the card number", "กรุณากรอกหมายเลขบัตร");
		put("请输入充值卡密码", "Please enter the card PIN", "กรุณากรอกรหัส PIN ของบัตรเติมเงิน");
		put("發送訂單中...", "Sending order...", "กำลังส่งคำสั่งซื้อ...");
		put("加载订单失败", "Failed to load the order", "โหลดคำสั่งซื้อไม่สำเร็จ");
		put("获取数据失败，请重新获取！", "Failed to load data, please try again!", "โหลดข้อมูลไม่สำเร็จ กรุณาลองใหม่อีกครั้ง!");
		put("切换你的所在地为：", "Switch your location to: ", "เปลี่ยนตำแหน่งที่ตั้งของคุณเป็น: ");
	}

	/**
	 * A later put with an existing key replaces both of its texts, because HashMap.put overwrites.
	 */
	private static void put(String key, String enText, String thText) {
		en.put(key, enText);
		th.put(key, thText);
	}

	public static String get(String key) {
		HashMap<String, String> table = en;
		// DeviceInfo is looked up with a null context. The test is
		// altPlatformCode.equals(platformId), so a null platformId selects English instead of
		// throwing.
		if (DeviceInfo.altPlatformCode.equals(DeviceInfo.getInstance(null).platformId)) {
			table = th;
		}
		String text = table.get(key);
		return text == null ? key : text;
	}

	public static String getString(String key) {
		return get(key);
	}
}
