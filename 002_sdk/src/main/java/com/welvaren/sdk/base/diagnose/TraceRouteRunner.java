/*
 * Pings the host with TTL 1, 2 and so on up to maxTtl, one packet each. It stops after the first
 * TTL that gets a reply from the target itself. The views, dialog and handler may be null; the
 * background checks pass null for all three.
 */
package com.welvaren.sdk.base.diagnose;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.widget.EditText;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;

/**
 * 用 ping 的 TTL 逐跳追踪路由. 每跳一行发给 handler (what 6), 失败发 7, 结束发 8,
 * 最后回调 (所有跳, 跳数, 是否到达 "1"/"0").
 */
class TraceRouteRunner {
	// 无应答的跳
	static final String highlightTag = "*";
	final EditText logText;
	final ProgressDialog progressDialog;
	final Handler handler;
	final DiagnoseResultListener listener;

	TraceRouteRunner(EditText logText, ProgressDialog progressDialog, Handler handler,
			DiagnoseResultListener listener) {
		this.logText = logText;
		this.progressDialog = progressDialog;
		this.handler = handler;
		this.listener = listener;
	}

	void trace(int maxTtl, String host) {
		String lines = "";
		int hops = 0;
		boolean reached = false;
		try {
			// Resolving the host first makes an unknown host go straight to the what-7 path with
			// zero hops and no ping run.
			InetAddress.getByName(host);
			for (int ttl = 1; ttl <= maxTtl && !reached; ttl++) {
				String hop = highlightTag;
				Process process = Runtime.getRuntime().exec(new String[] { "ping", "-c", "1", "-W", "1", "-t", String.valueOf(ttl), host });
				BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
				String line;
				while ((line = reader.readLine()) != null) {
					if (line.contains("bytes from")) {
						// 目标应答: "64 bytes from 127.0.0.1: icmp_seq=1 ttl=64 time=0.030 ms"
						hop = line.substring(line.indexOf("from ") + 5).replaceFirst(": icmp_seq=\\d+ ttl=\\d+", "");
						reached = true;
					} else if (line.startsWith("From ")) {
						// 中间路由: "From 192.0.2.1 icmp_seq=1 Time to live exceeded"
						hop = line.split(" ")[1];
					}
				}
				process.waitFor();
				String text = ttl + "  " + hop + "\n";
				lines += text;
				hops = ttl;
				Message message = new Message();
				message.what = 6;
				message.obj = text;
				// Only hops that got no answer contain "*", so only they get arg1 set to red.
				if (text.contains(highlightTag)) {
					message.arg1 = Color.RED;
				}
				send(message);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Message message = new Message();
			message.what = 7;
			send(message);
		}
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		Message message = new Message();
		message.what = 8;
		send(message);
		// If the target replies at TTL 4, the count is "4" and the flag "1". If all 65 TTLs pass
		// with no reply, the result is "65" and "0".
		listener.onResult(lines, String.valueOf(hops), reached ? "1" : "0");
	}

	private void send(Message message) {
		if (handler != null) {
			handler.sendMessage(message);
		}
	}
}
