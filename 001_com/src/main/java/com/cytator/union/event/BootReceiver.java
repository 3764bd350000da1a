/*
 * Re-registers the reminder alarms by calling EventManager.openEvent on each broadcast it
 * receives, whatever the intent's action.
 */
package com.cytator.union.event;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BootReceiver extends BroadcastReceiver{
	@Override
	public void onReceive(Context context, Intent intent) {
		EventManager.openEvent(context);
	}
}
