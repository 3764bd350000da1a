/*
 * On a worker thread, joins the "id" of each object in the first array argument into one
 * comma-separated string, for example "10002,10003". It passes that string and the application id
 * to the FBLeaderBoardsFriends singleton, together with that singleton's own friends callback.
 */
package com.welvaren.sdk.base.share;

import android.app.Activity;
import android.os.AsyncTask;

import org.json.JSONArray;

/**
 * 把好友的Facebook id交给平台，查出其中已有平台帐号的好友
 */
class FbInviteFriendsTask extends AsyncTask<JSONArray, Void, Void> {
	private String applicationId;
	private Activity activity;

	FbInviteFriendsTask(String applicationId, Activity activity) {
		this.applicationId = applicationId;
		this.activity = activity;
	}

	@Override
	protected Void doInBackground(JSONArray... items) {
		StringBuilder uids = new StringBuilder();
		for (int i = 0; i < items[0].length(); i++) {
			if (i > 0) {
				uids.append(",");
			}
			uids.append(items[0].optJSONObject(i).optString("id"));
		}
		FBLeaderBoardsFriends friends = FBLeaderBoardsFriends.getInstance();
		friends.getPlatformUsers(applicationId, uids.toString(), friends.mFriendsCallback);
		return null;
	}
}
