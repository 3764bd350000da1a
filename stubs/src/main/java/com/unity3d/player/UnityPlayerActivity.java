// Stand-in for the Unity engine's player activity: no engine runs here, so it is a plain Activity
// that the game's launcher activity extends.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayerActivity extends Activity {
}
