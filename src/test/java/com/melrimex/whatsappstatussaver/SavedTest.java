/*
 * Robolectric tests for the Saved tab, which lists only the SAVED folder. openSaved rebuilds the
 * tab on each call so that every step sees the folder as it is now. The tests cover order and
 * filters, the info text, scrolling, opening the full view, and the row menu, which has no save
 * entry here.
 */
package com.melrimex.whatsappstatussaver;

import static com.melrimex.whatsappstatussaver.TestFiles.SAVED;
import static com.melrimex.whatsappstatussaver.TestFiles.idle;
import static com.melrimex.whatsappstatussaver.TestFiles.info;
import static com.melrimex.whatsappstatussaver.TestFiles.list;
import static com.melrimex.whatsappstatussaver.TestFiles.put;
import static com.melrimex.whatsappstatussaver.TestFiles.rowPaths;
import static com.melrimex.whatsappstatussaver.TestFiles.tap;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class SavedTest {
    /**
     * Built on the first openSaved call and reused afterwards. JUnit creates a new instance for
     * each test, so it never carries over between tests.
     */
    private MainActivity main;

    /** Opens the Saved tab afresh. */
    private void openSaved() {
        if (main == null) {
            main = Robolectric.buildActivity(MainActivity.class).setup().get();
        }
        main.findViewById(R.id.navigation_home).performClick();
        // Going to Home first makes the Saved tap create a fresh fragment, which rescans the
        // folder.
        main.findViewById(R.id.navigation_saved).performClick();
        idle();
    }

    @Test
    public void listsSaveFolderNewestFirstAndFilters() throws Exception {
        put(SAVED, "a.jpg", 1000);
        put(SAVED, "b.mp4", 3000);
        put(SAVED, "c.png", 2000);
        openSaved();
        // Ordered by the third put argument: b.mp4 at 3000, c.png at 2000, a.jpg at 1000. The
        // image filter keeps that order.
        assertEquals(asList("b.mp4", "c.png", "a.jpg"), rowPaths(main, list(main)));
        tap(main, R.id.images_fab);
        assertEquals(asList("c.png", "a.jpg"), rowPaths(main, list(main)));
        tap(main, R.id.video_fab);
        assertEquals(asList("b.mp4"), rowPaths(main, list(main)));
    }

    @Test
    public void showsInfoWhenFolderIsMissingOrEmptyOrNothingMatches() throws Exception {
        // SAVED does not exist yet, and a missing folder also shows the info text.
        openSaved();
        assertEquals(View.VISIBLE, info(main).getVisibility());
        assertEquals(View.GONE, list(main).getVisibility());
        new File(Environment.getExternalStorageDirectory(), SAVED).mkdirs();
        openSaved();
        assertEquals(View.VISIBLE, info(main).getVisibility());
        // notes.txt gets a row even though it is neither an image nor a video, so the list shows
        // while both filters come up empty.
        put(SAVED, "notes.txt", 1000);
        openSaved();
        assertEquals(View.VISIBLE, list(main).getVisibility());
        tap(main, R.id.images_fab);
        assertEquals("No images found.", info(main).getText().toString());
        tap(main, R.id.video_fab);
        assertEquals("No videos found.", info(main).getText().toString());
        assertEquals(View.GONE, list(main).getVisibility());
    }

    @Test
    public void scrollHidesButtonsUntilScrollingStops() throws Exception {
        for (int i = 0; i < 24; i++) {
            put(SAVED, i + ".jpg", 1000 + i);
        }
        openSaved();
        TestFiles.assertScrollHidesButtonsUntilItStops(main);
    }

    @Test
    public void rowOpensFullViewWhoseSaveLeavesTheFileWhole() throws Exception {
        File file = put(SAVED, "a.jpg", 1000);
        byte[] bytes = Files.readAllBytes(file.toPath());
        openSaved();
        list(main).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.status_image).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        // For a saved file, the save path is the file's own path.
        assertEquals(file.getAbsolutePath(), opened.getStringExtra("save_path"));
        NonBottomActivity view = FullViewTest.open(opened.getStringExtra("path"), opened.getStringExtra("save_path"));
        shadowOf(view).clickMenuItem(R.id.save);
        // Saving therefore copies the file onto itself. copyFile's canonical-path check skips that
        // copy, so the bytes stay intact.
        assertArrayEquals(bytes, Files.readAllBytes(file.toPath()));
    }

    /**
     * Returns the row's dialog without clicking anything, so the caller can inspect or click its
     * entries.
     */
    private AlertDialog menu(int row) {
        list(main).findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.circle_button).performClick();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void rowMenuHidesSaveAndSharesSendsAndDeletes() throws Exception {
        File first = put(SAVED, "a.jpg", 3000);
        File second = put(SAVED, "b.mp4", 2000);
        put(SAVED, "c.png", 1000);
        openSaved();
        assertEquals(View.GONE, menu(0).findViewById(R.id.save).getVisibility());
        menu(0).findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        menu(0).findViewById(R.id.share_whatsapp).performClick();
        assertEquals("com.whatsapp", shadowOf(main).getNextStartedActivity().getPackage());
        // With no app to take it, a Toast says so.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        menu(0).findViewById(R.id.share_whatsapp).performClick();
        assertEquals("WhatsApp is not installed.", ShadowToast.getTextOfLatestToast());
        menu(1).findViewById(R.id.delete).performClick();
        idle();
        // Row 1 is b.mp4, and only that file is removed.
        assertFalse(second.exists());
        assertTrue(first.exists());
        assertEquals(asList("a.jpg", "c.png"), rowPaths(main, list(main)));
    }
}
