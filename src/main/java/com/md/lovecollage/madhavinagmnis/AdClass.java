package com.md.lovecollage.madhavinagmnis;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Shared helpers: the folder that collages are saved into, the app's package name, and small int
 * preferences kept across screens.
 */
public class AdClass {
    /**
     * Folder under the external storage root where the editors save their JPEGs.
     */
    public static String folder_name = "LoveCollage";

    public String MyPackageName(Context context) {
        return context.getPackageName();
    }

    private SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("AdClass", Context.MODE_PRIVATE);
    }

    public void sharedPreferenceAccepting(Context context, String key, int value) {
        preferences(context).edit().putInt(key, value).apply();
    }

    /**
     * Gives 1 when nothing is stored under the key yet.
     */
    public int sharedPreferenceReturning(Context context, String key) {
        return preferences(context).getInt(key, 1);
    }

    /**
     * Stores the value as an int when the type is "int", and as a string otherwise.
     */
    public void sharedPreferenceAcceptingIntegerAndString(Context context, String type, String key, String value) {
        if (type.equals("int")) {
            sharedPreferenceAccepting(context, key, Integer.parseInt(value));
        } else {
            preferences(context).edit().putString(key, value).apply();
        }
    }
}
