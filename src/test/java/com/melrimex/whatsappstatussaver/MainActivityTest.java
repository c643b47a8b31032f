/*
 * Robolectric tests for MainActivity's shell: bottom navigation between HomeFragment and
 * SavedFragment, the banner's response to a load failure, and the exit dialog shown on back.
 * AdView.setFailureCode is static state that decides whether ad loads fail, so it is reset after
 * every test.
 */
package com.melrimex.whatsappstatussaver;

import static com.melrimex.whatsappstatussaver.TestFiles.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.BottomNavigationView;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;
import com.melrimex.whatsappstatussaver.media.HomeFragment;
import com.melrimex.whatsappstatussaver.saved.SavedFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;


@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @After
    public void adsLoadAgain() {
        // A code left non-zero would make every later test's ads fail as well.
        AdView.setFailureCode(0);
    }

    private Object shown(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    @Test
    public void bottomNavigationSwapsHomeAndSaved() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(shown(main) instanceof HomeFragment);
        BottomNavigationView navigation = (BottomNavigationView) main.findViewById(R.id.navigation);
        // Clicking the item's view is what a user tap does; idle then runs the posted fragment
        // swap.
        main.findViewById(R.id.navigation_saved).performClick();
        idle();
        assertTrue(shown(main) instanceof SavedFragment);
        assertTrue(navigation.getMenu().findItem(R.id.navigation_saved).isChecked());
        main.findViewById(R.id.navigation_home).performClick();
        idle();
        assertTrue(shown(main) instanceof HomeFragment);
    }

    @Test
    public void bannerShowsOnLoadAndStaysHiddenOnFailure() {
        ViewGroup banner = (ViewGroup) Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.adView);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(1, banner.getChildCount());
        AdView.setFailureCode(3);
        banner = (ViewGroup) Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.adView);
        // With failure code 3 the banner is hidden and emptied, which is the opposite of the
        // one-child visible state under code 0.
        assertEquals(View.GONE, banner.getVisibility());
        assertEquals(0, banner.getChildCount());
    }

    @Test
    public void backAsksToExitWithAnAdAndYesEndsTheAppTwoSecondsLater() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertFalse(main.isFinishing());
        View ad = dialog.findViewById(R.id.exitAdview);
        // The dialog's ad starts hidden and only shows once the main looper runs the queued work,
        // which the idle call below does.
        assertEquals(View.GONE, ad.getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, ad.getVisibility());
        dialog.findViewById(R.id.no).performClick();
        assertFalse(dialog.isShowing());

        // Each back press builds a new dialog, so the latest one is looked up again before Yes is
        // clicked.
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.yes).performClick();
        // The exit is only scheduled: the clock is not run into System.exit.
        assertEquals(SystemClock.uptimeMillis() + 2000, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis());
    }
}
