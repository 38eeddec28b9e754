/*
 * Tests of the launcher screen. launch resolves the launcher intent from the package manager,
 * checks that it names StartPage and builds the screen from it. The tests cover the online and
 * offline layouts, how the start button depends on the three permissions, the settings dialog
 * shown on any refusal, and the privacy web view with its back handling. print only writes the
 * visible texts to standard output, and nothing asserts on that output.
 */
package com.md.lovecollage.madhavinagmnis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class StartPageTest {
    /**
     * Short names keep the result arrays below readable.
     */
    private static final int GRANTED = PackageManager.PERMISSION_GRANTED;
    private static final int DENIED = PackageManager.PERMISSION_DENIED;

    /**
     * Starts the screen that the manifest names as the launcher, as a user's tap on the icon does.
     */
    static StartPage launch() {
        // getLaunchIntentForPackage returns null when the manifest has no launcher entry, so the
        // next line would then fail with a NullPointerException.
        Intent intent = Flow.app().getPackageManager().getLaunchIntentForPackage(Flow.app().getPackageName());
        assertEquals(StartPage.class.getName(), intent.getComponent().getClassName());
        return Flow.open(StartPage.class, intent);
    }

    /**
     * Prints the texts of the views that show, as a reader of the screen would see them.
     */
    private static void print(View view) {
        // A view that is invisible or gone is skipped together with its whole subtree. For
        // example, when offline, no text inside with_internet is printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons extend TextView, so they print their labels. A TextView is never a ViewGroup, so
        // the recursion stops at text leaves.
        if (view instanceof TextView) {
            System.out.println("[" + ((TextView) view).getText() + "]");
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    @Test
    public void launcherShowsTheAppWallOnlyOnline() {
        StartPage page = launch();
        System.out.println(page.getTitle() + " shows:");
        print(page.getWindow().getDecorView());
        // Online, the app wall strip is the single child of recyclerView_layout1.
        assertEquals(1, ((ViewGroup) page.findViewById(R.id.recyclerView_layout1)).getChildCount());
        assertEquals(View.VISIBLE, page.findViewById(R.id.with_internet).getVisibility());
        assertEquals(View.INVISIBLE, page.findViewById(R.id.without_internet).getVisibility());

        // Only the newly launched page reads the cleared network. The earlier page is not checked
        // again.
        Flow.offline();
        page = launch();
        assertEquals(View.GONE, page.findViewById(R.id.recyclerView_layout1).getVisibility());
        assertEquals(View.INVISIBLE, page.findViewById(R.id.with_internet).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.without_internet).getVisibility());
    }

    @Test
    public void startOpensHomePageOnlyWithAllPermissions() {
        StartPage page = launch();
        page.findViewById(R.id.startnext).performClick();
        // Robolectric records the request code and models the permission request as a started
        // activity with ACTION_REQUEST_PERMISSIONS.
        assertEquals(StartPage.PERMISSION_REQUEST_CODE, shadowOf(page).getLastRequestedPermission().requestCode);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(page).getNextStartedActivity().getAction());

        Flow.grantPermissions();
        // Once permissions are granted, startnext opens HomePage. The offline launcher offers
        // startnext1 instead.
        Flow.click(page, R.id.startnext, HomePage.class);
        Flow.offline();
        Flow.click(launch(), R.id.startnext1, HomePage.class);
    }

    @Test
    public void anyRefusalOffersThisAppsSettingsPage() {
        StartPage page = launch();
        // These three results are a different request code, empty arrays and all three granted.
        // None of them may open a dialog, which assertNull checks because no dialog was shown
        // earlier in this test.
        page.onRequestPermissionsResult(StartPage.PERMISSION_REQUEST_CODE + 1, new String[3], new int[]{DENIED, DENIED, DENIED});
        page.onRequestPermissionsResult(StartPage.PERMISSION_REQUEST_CODE, new String[0], new int[0]);
        page.onRequestPermissionsResult(StartPage.PERMISSION_REQUEST_CODE, new String[3], new int[]{GRANTED, GRANTED, GRANTED});
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // One denial among three results is enough to bring up the "Need Permissions" dialog.
        page.onRequestPermissionsResult(StartPage.PERMISSION_REQUEST_CODE, new String[3], new int[]{GRANTED, GRANTED, DENIED});
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Need Permissions", shadowOf(dialog).getTitle());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs any work the positive button posted, before the started
        // intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(page).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings intent targets this app's details page through a package: URI built from
        // its own package name.
        assertEquals("package:" + page.getPackageName(), settings.getDataString());
    }

    @Test
    public void privacyShowsThePolicyThatBackClosesBeforeLeavingForAboutApp() {
        StartPage page = launch();
        WebView webView = page.findViewById(R.id.webview);
        page.findViewById(R.id.privacy).performClick();
        assertEquals(View.VISIBLE, webView.getVisibility());
        assertEquals("https://privacy.example/policy", shadowOf(webView).getLastLoadedUrl());

        // The first back only hides the web view and keeps the page open. The second back finishes
        // the page and starts AboutApp, the route that ScreensTest's aboutApp helper relies on.
        page.onBackPressed();
        assertEquals(View.INVISIBLE, webView.getVisibility());
        assertFalse(page.isFinishing());
        page.onBackPressed();
        assertTrue(page.isFinishing());
        Flow.follow(page, AboutApp.class);
    }
}
