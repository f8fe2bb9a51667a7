package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the Unity engine's player, which is not rebuilt here: it holds the current activity
 * and writes each message the game would receive as one log line (tag "Unity").
 */
public class UnityPlayer {
    public static Activity currentActivity;

    /**
     * Only logs; real Unity calls the named object's method.
     */
    public static void UnitySendMessage(String object, String method, String message) {
        Log.i("Unity", object + "." + method + "(\"" + message + "\")");
    }
}
