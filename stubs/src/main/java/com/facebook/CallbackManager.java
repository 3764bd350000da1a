// Stand-in for the Facebook SDK's activity-result router: the stand-in starts no Facebook
// activity, so no result is ever its own.
package com.facebook;

import android.content.Intent;

public interface CallbackManager {
	boolean onActivityResult(int requestCode, int resultCode, Intent data);

	class Factory {
		public static CallbackManager create() {
			return new CallbackManager() {
				@Override
				public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
					return false;
				}
			};
		}
	}
}
