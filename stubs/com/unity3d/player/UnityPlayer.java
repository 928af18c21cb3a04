/*
 * Stand-in for Unity's player class (unity-classes.jar ships with the Unity editor, on no registry):
 * the activity the game runs in, and UnitySendMessage, which here prints each message it is sent
 * instead of handing it to a scene object.
 */
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayer {
    public static Activity currentActivity;

    public static void UnitySendMessage(String gameObject, String methodName, String message) {
        System.out.println("UnitySendMessage " + gameObject + " " + methodName + " " + message);
    }
}
