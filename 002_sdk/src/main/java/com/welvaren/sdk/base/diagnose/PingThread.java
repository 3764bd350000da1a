/*
 * Runs the system ping with three packets and a one-second wait for each reply. It collects all
 * output lines and picks out the loss and average figures. Any "bytes from" line counts as
 * success. If there is no reply, or exec or reading fails, the listener gets failResult with empty
 * details.
 */
package com.welvaren.sdk.base.diagnose;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * 运行系统 ping, 回调 (全部输出, 丢包率, 平均延时)
 */
class PingThread extends Thread {
	static final String failResult = "ping failed";
	final DiagnoseHelper helper;
	final String host;
	final DiagnoseResultListener listener;

	PingThread(DiagnoseHelper helper, String host, DiagnoseResultListener listener) {
		this.helper = helper;
		this.host = host;
		this.listener = listener;
	}

	@Override
	public void run() {
		String output = "";
		String loss = "";
		String avg = "";
		boolean replied = false;
		try {
			Process process = Runtime.getRuntime().exec(new String[] { "ping", "-c", "3", "-W", "1", host });
			BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
			String line;
			while ((line = reader.readLine()) != null) {
				output += line + "\n";
				if (line.contains("bytes from")) {
					replied = true;
				} else if (line.contains("packet loss")) {
					// From "3 packets transmitted, 3 received, 0% packet loss, time 2003ms", the
					// part that holds "packet loss" yields "0%".
					for (String part : line.split(", ")) {
						if (part.contains("packet loss")) {
							loss = part.split(" ")[0];
						}
					}
				} else if (line.contains("min/avg/max")) {
					// From "rtt min/avg/max/mdev = 0.030/0.045/0.061/0.012 ms", the text after "=
					// " is split on "/" and index 1 gives "0.045".
					avg = line.substring(line.indexOf("= ") + 2).split("/")[1];
				}
			}
			process.waitFor();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Loss and average stay empty on success if ping printed no summary lines.
		if (replied) {
			listener.onResult(output, loss, avg);
		} else {
			listener.onResult(failResult, "", "");
		}
	}
}
