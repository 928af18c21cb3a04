/*
 * Answers Unity's native queries: log level, mode and channel id are fixed constants, and
 * GetVersionCode reads the installed package's version code through the current Unity activity's
 * application context.
 */
package com.sl;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.unity3d.player.UnityPlayer;

public class NativeAPIs {
    public int GetLogLevel() {
        return 0;
    }

    public int GetMode() {
        return 1;
    }

    public int GetChannelId() {
        return 1;
    }

    public int GetVersionCode(){
        Context context = UnityPlayer.currentActivity.getApplicationContext();
        String pkName = context.getPackageName();
        int versionCode = 0;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(pkName, 0);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }
        // Stays 0 if the package lookup fails.
        return versionCode;
    }
}
