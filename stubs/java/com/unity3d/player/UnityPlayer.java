// Stand-in for the Unity engine's UnityPlayer, which no registry serves: UnitySendMessage writes
// what Unity would receive (object, method, message) to the log, under the tag "UnityPlayer".
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {
    public static final String TAG = "UnityPlayer";

    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i(TAG, gameObject + " " + method + " " + message);
    }
}
