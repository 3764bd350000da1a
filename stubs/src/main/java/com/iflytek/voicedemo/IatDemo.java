// Stand-in for the iFlytek speech demo that records, recognises and plays voice: no recorder or
// player runs here, so each call is logged and kept in a list that the start and the tests read.
package com.iflytek.voicedemo;

import android.app.Activity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class IatDemo {

	public static final List<String> calls = new ArrayList<String>();

	private void record(String call) {
		calls.add(call);
		System.out.println("IatDemo " + call);
	}

	public void onCreate(Activity activity) {
		record("onCreate");
	}

	public void onDestroy() {
		record("onDestroy");
	}

	public void StartToRecordVoice() {
		record("StartToRecordVoice");
	}

	public void stopTalk() throws IOException {
		record("stopTalk");
	}

	public void playMusic(String fileName) {
		record("playMusic " + fileName);
	}

	public void ReleaseSoundResource() {
		record("ReleaseSoundResource");
	}

	public void PauseSound() {
		record("PauseSound");
	}

	public void ContinueToPlaySound() {
		record("ContinueToPlaySound");
	}
}
