package com.md.lovecollage.madhavinagmnis;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Moves through the app's screens the way the app itself does: each screen is built from the
 * intent that the screen before it started.
 */
final class Flow {
    private Flow() {
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * The intent that the activity started last, checked to open the expected screen.
     */
    static Intent started(Activity from, Class<?> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static <T extends Activity> T follow(Activity from, Class<T> expected) {
        return open(expected, started(from, expected));
    }

    static <T extends Activity> T click(Activity activity, int id, Class<T> expected) {
        activity.findViewById(id).performClick();
        return follow(activity, expected);
    }

    static void offline() {
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    static void grantPermissions() {
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }
}
