/*
 * Reports device memory to callers. GetTotalMemory parses /proc/meminfo, while GetTotalMemoryEx
 * and GetAvailMemory query the ActivityManager set up by Init, which must run first.
 */
package com.sl;

import android.app.ActivityManager;
import android.content.Context;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class MemoryAPIs {
    private ActivityManager mActivityManager = null;
    private Context mContext = null;

    public void Init(Context context) {
        // Only the first Init call stores the context and service; later calls are ignored.
        if (mActivityManager == null) {
            mContext = context;
            mActivityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        }
    }

    public float GetTotalMemory() {
        String memInfoPath = "/proc/meminfo";
        String firstLine;
        String[] arrayOfString;
        long totalKb = 0;
        try {
            FileReader localFileReader = new FileReader(memInfoPath);
            BufferedReader localBufferedReader = new BufferedReader(localFileReader, 8192);
            // First line is "MemTotal: <kB> kB"
            firstLine = localBufferedReader.readLine();
            arrayOfString = firstLine.split("\\s+");
            localBufferedReader.close();
            // After splitting on whitespace, index 1 holds the kB count.
            totalKb = Integer.valueOf(arrayOfString[1]).intValue();
        } catch (IOException e) {
            // An unreadable file yields 0 rather than an error.
            return 0;
        }
        // The kB value divided by 1024*1024 gives GB, so 4194304 kB returns 4.0.
        return (float)totalKb/(1024 * 1024);
    }

    public float GetTotalMemoryEx() {
        ActivityManager.MemoryInfo localMemoryInfo = new ActivityManager.MemoryInfo();
        mActivityManager.getMemoryInfo(localMemoryInfo);
        // totalMem is in bytes, so this result is in MB, unlike GetTotalMemory; 4294967296 bytes
        // gives 4096.0.
        return (float)localMemoryInfo.totalMem/(1024 * 1024);
    }

    public float GetAvailMemory() {
        ActivityManager.MemoryInfo localMemoryInfo = new ActivityManager.MemoryInfo();
        mActivityManager.getMemoryInfo(localMemoryInfo);
        return (float)localMemoryInfo.availMem/(1024 * 1024);
    }

    public float GetCurrentProcessMemory() {

        return 0.0f;
    }

}
