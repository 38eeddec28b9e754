package com.md.lovecollage.madhavinagmnis;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device is online, so the start and exit screens know whether to show ads.
 */
public class AppStatus {
    private static final AppStatus instance = new AppStatus();
    private Context context;

    public static AppStatus getInstance(Context context) {
        instance.context = context.getApplicationContext();
        return instance;
    }

    /**
     * True when the active network is connected.
     */
    public boolean isOnline() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
