package com.unity3d.player;

import android.app.Activity;

/**
 * Stand-in for the Unity engine's player (the engine is not rebuilt): the game's current activity,
 * and the messages that the plug-in sends to the game's objects, printed.
 */
public class UnityPlayer {
    public static Activity currentActivity;

    public static void UnitySendMessage(String gameObject, String methodName, String message) {
        System.out.println("UnitySendMessage " + gameObject + "." + methodName + " " + message);
    }
}
