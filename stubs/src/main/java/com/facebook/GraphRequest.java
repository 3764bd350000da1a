// Stand-in for the Facebook SDK's Graph request: answers on the main looper from the "graph"
// object of the stand-in's data file (see FacebookSdk), keyed by the path without a leading "/";
// a path with no answer there answers null.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

public class GraphRequest {

	public interface Callback {
		void onCompleted(GraphResponse response);
	}

	private final String path;
	private final Callback callback;

	/**
	 * Token, parameters and method are ignored; the Facebook SDK sends them.
	 */
	public GraphRequest(AccessToken token, String path, Bundle parameters, HttpMethod method, Callback callback) {
		this.path = path.startsWith("/") ? path.substring(1) : path;
		this.callback = callback;
	}

	public void setParameters(Bundle parameters) {
	}

	public void executeAsync() {
		JSONObject data = FacebookSdk.data();
		JSONObject graph = data == null ? null : data.optJSONObject("graph");
		final JSONObject answer = graph == null ? null : graph.optJSONObject(path);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callback.onCompleted(new GraphResponse(answer));
			}
		});
	}
}
