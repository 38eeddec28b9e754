// Stand-in for Google Mobile Ads' set-up calls, which no reachable registry serves. They do nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context, String applicationId) {
    }

    public static void setAppVolume(float volume) {
    }
}
