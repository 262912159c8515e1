package com.mi.milink.sdk.base;

import android.app.ActivityThread;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;

/** Stand-in for the connection SDK's helper: only the receiver registration that the app calls. */
public class bk_2 {
    public static Intent oZqYw(BroadcastReceiver receiver, IntentFilter filter) {
        return ActivityThread.currentApplication().registerReceiver(receiver, filter);
    }
}
