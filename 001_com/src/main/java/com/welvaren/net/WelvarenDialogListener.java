/*
 * Login outcome callback passed to Welvaren.authorize and from there to LoginManager.
 */
package com.welvaren.net;

import android.os.Bundle;

public interface WelvarenDialogListener {

	void onComplete(Bundle values);

	void onWelvarenException(WelvarenException e);

	void onError(DialogError e);

	void onCancel();
}
