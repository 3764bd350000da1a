// Stand-in for the Unity engine's player: with no engine present, each message sent to the game is
// printed and kept in a list that the start and the tests read.
package com.unity3d.player;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer {

	public static final List<String> messages = new ArrayList<String>();

	public static void UnitySendMessage(String gameObject, String method, String message) {
		String line = "UnitySendMessage " + gameObject + " " + method + " " + message;
		synchronized (messages) {
			messages.add(line);
		}
		System.out.println(line);
	}
}
