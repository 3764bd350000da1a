// Stand-in for Google Play games services (a sign-in service, not rebuilt): each call is recorded
// in a list that the start and the tests read, and the screens are plain intents.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;
import java.util.List;

public class Games {

	public static final Api API = new Api("games");
	public static final Scope SCOPE_GAMES = new Scope("https://www.googleapis.com/auth/games");
	public static final List<String> calls = new ArrayList<String>();

	public static final Achievements Achievements = new Achievements();
	public static final Leaderboards Leaderboards = new Leaderboards();

	static void record(String call) {
		calls.add(call);
		System.out.println("Games " + call);
	}

	public static class Achievements {

		public Intent getAchievementsIntent(GoogleApiClient client) {
			return new Intent("com.google.android.gms.games.VIEW_ACHIEVEMENTS");
		}

		public void unlock(GoogleApiClient client, String id) {
			record("unlock " + id);
		}

		public void increment(GoogleApiClient client, String id, int steps) {
			record("increment " + id + " " + steps);
		}
	}

	public static class Leaderboards {

		public Intent getAllLeaderboardsIntent(GoogleApiClient client) {
			return new Intent("com.google.android.gms.games.VIEW_LEADERBOARDS");
		}

		public void submitScore(GoogleApiClient client, String id, long score) {
			record("submitScore " + id + " " + score);
		}
	}
}
