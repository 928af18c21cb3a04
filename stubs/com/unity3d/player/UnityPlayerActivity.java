/*
 * Stand-in for Unity's launcher activity: it only records itself as UnityPlayer.currentActivity,
 * as the real one does before the game's scripts run; there is no engine to start here.
 */
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;

public class UnityPlayerActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UnityPlayer.currentActivity = this;
    }
}
