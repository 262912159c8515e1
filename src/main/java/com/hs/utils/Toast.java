package com.hs.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class Toast {
    /** Posted to the main looper, since the loaders' retry Timer thread calls it too. */
    public static void show(Context context, String text) {
        new Handler(Looper.getMainLooper()).post(() -> android.widget.Toast.makeText(context, text, android.widget.Toast.LENGTH_SHORT).show());
    }
}
