/*
 * Robolectric tests that walk the app's later screens (AboutApp, ExitPage, Exitdialogue and
 * Thankyou), each built by Flow from the intent the screen before it started. Every test begins
 * from a fresh launcher screen: the aboutApp and exitPage helpers reach their screens by pressing
 * back, first on the start page and then on AboutApp. Online and offline layouts are checked on
 * separate ExitPage instances, because connectivity is cleared before the page is built. The
 * first-visit counter stored under "onetime" is checked before and after the first thank-you.
 */
package com.md.lovecollage.madhavinagmnis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    /**
     * Back on the launcher is expected to start AboutApp. follow asserts that intent and builds
     * AboutApp from it.
     */
    private static AboutApp aboutApp() {
        StartPage page = StartPageTest.launch();
        page.onBackPressed();
        return Flow.follow(page, AboutApp.class);
    }

    private static ExitPage exitPage() {
        AboutApp about = aboutApp();
        about.onBackPressed();
        return Flow.follow(about, ExitPage.class);
    }

    @Test
    public void homePageOpensSelectFrame() {
        // Permissions are granted first because, as StartPageTest shows, without them startnext
        // asks for permissions instead of opening HomePage.
        Flow.grantPermissions();
        HomePage home = Flow.click(StartPageTest.launch(), R.id.startnext, HomePage.class);
        Flow.click(home, R.id.selectframe, SelectFrame.class);
    }

    @Test
    public void aboutAppStartsAgainOrLeavesForExitPage() {
        AboutApp about = aboutApp();
        Flow.click(about, R.id.startapp, StartPage.class);
        // click already took the StartPage intent off the queue, so the intent follow reads next
        // is the one back started.
        about.onBackPressed();
        assertTrue(about.isFinishing());
        Flow.follow(about, ExitPage.class);
    }

    @Test
    public void exitPageShowsTheAppWallOnlyOnlineAndLeadsOnOrBack() {
        ExitPage page = exitPage();
        // Online, the app wall strip is the single child of recyclerView_layout, ll1 shows and ll2
        // is hidden.
        assertEquals(1, ((ViewGroup) page.findViewById(R.id.recyclerView_layout)).getChildCount());
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll1).getVisibility());
        assertEquals(View.INVISIBLE, page.findViewById(R.id.ll2).getVisibility());
        Flow.click(page, R.id.exit, Exitdialogue.class);
        // Both buttons are clicked on the same page. Each click's intent is consumed before the
        // next one, so follow always reads the intent from the latest click.
        Flow.click(page, R.id.no, AboutApp.class);

        // Connectivity is cleared before a new ExitPage is built. The offline layout uses its own
        // buttons, exit1 and no1.
        Flow.offline();
        page = exitPage();
        assertEquals(View.GONE, page.findViewById(R.id.recyclerView_layout).getVisibility());
        assertEquals(View.INVISIBLE, page.findViewById(R.id.ll1).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll2).getVisibility());
        Flow.click(page, R.id.exit1, Exitdialogue.class);
        Flow.click(page, R.id.no1, AboutApp.class);
    }

    @Test
    public void exitDialogueSaysThankYouAtOnceOrGoesHome() {
        Exitdialogue dialogue = Flow.click(exitPage(), R.id.exit, Exitdialogue.class);
        Flow.click(dialogue, R.id.yes, Thankyou.class);
        // The dialogue stays usable after yes, so home can still be clicked and must lead to
        // AboutApp.
        Flow.click(dialogue, R.id.home, AboutApp.class);
    }

    @Test
    public void firstThankYouRedirectsOnceToAboutAppAndDoneFinishes() {
        AdClass adClass = new AdClass();
        Exitdialogue dialogue = Flow.click(exitPage(), R.id.exit, Exitdialogue.class);
        // The counter reads 1 once the dialogue shows, and 2 after the first Thankyou has
        // redirected to AboutApp.
        assertEquals(1, adClass.sharedPreferenceReturning(Flow.app(), "onetime"));
        Thankyou first = Flow.click(dialogue, R.id.yes, Thankyou.class);
        Flow.follow(first, AboutApp.class);
        assertEquals(2, adClass.sharedPreferenceReturning(Flow.app(), "onetime"));

        // With the counter at 2, a second Thankyou starts nothing, and its done button finishes
        // it.
        Thankyou later = Flow.click(dialogue, R.id.yes, Thankyou.class);
        assertNull(shadowOf(later).getNextStartedActivity());
        later.findViewById(R.id.done).performClick();
        assertTrue(later.isFinishing());
    }
}
