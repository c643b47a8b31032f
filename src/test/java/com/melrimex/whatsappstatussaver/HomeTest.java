/*
 * Robolectric tests for MainActivity's home list, which draws on the MAIN and BUSINESS status
 * folders. Each test places files with put before start builds the activity, so the first scan
 * already sees them. Rows are read back through the TestFiles helpers. The tests cover order, the
 * two-column grid, the info text shown when nothing is listed, the image and video filters, swipe
 * refresh, scrolling, and each row's tap and menu.
 */
package com.melrimex.whatsappstatussaver;

import static com.melrimex.whatsappstatussaver.TestFiles.BUSINESS;
import static com.melrimex.whatsappstatussaver.TestFiles.MAIN;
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
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import com.bumptech.glide.request.Request;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Set only by start, so each test must place its files before calling it.
     */
    private MainActivity main;

    private void start() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void listsBothFoldersEachNewestFirstInTwoColumns() throws Exception {
        put(MAIN, "old.jpg", 1000);
        put(MAIN, "new.mp4", 3000);
        put(BUSINESS, "b1.jpg", 5000);
        put(BUSINESS, "b2.png", 2000);
        start();
        // Within each folder, rows follow the third put argument: 3000 before 1000 in MAIN, then
        // 5000 before 2000 in BUSINESS. b1.jpg at 5000 still comes after MAIN's rows, so the
        // folders are listed one after the other, not merged.
        assertEquals(asList("new.mp4", "old.jpg", "b1.jpg", "b2.png"), rowPaths(main, list(main)));
        assertEquals(2, ((GridLayoutManager) list(main).getLayoutManager()).getSpanCount());
        assertEquals(View.GONE, info(main).getVisibility());
    }

    @Test
    public void showsInfoWhenNeitherFolderHasFiles() {
        // MAIN exists but is empty and BUSINESS does not exist, and both cases count as having no
        // files.
        new File(Environment.getExternalStorageDirectory(), MAIN).mkdirs();
        start();
        assertEquals(View.VISIBLE, info(main).getVisibility());
        assertEquals(View.GONE, list(main).getVisibility());
    }

    @Test
    public void filtersKeepImagesOrVideosOfBothFolders() throws Exception {
        put(MAIN, "a.jpg", 2000);
        put(MAIN, "b.mp4", 1000);
        put(BUSINESS, "c.png", 2000);
        put(BUSINESS, "d.mp4", 1000);
        start();
        tap(main, R.id.images_fab);
        assertEquals(asList("a.jpg", "c.png"), rowPaths(main, list(main)));
        tap(main, R.id.video_fab);
        // Filtered rows keep the folder order: MAIN's match first, then BUSINESS's.
        assertEquals(asList("b.mp4", "d.mp4"), rowPaths(main, list(main)));
    }

    @Test
    public void filterOnBusinessFolderAloneListsEachMatchOnce() throws Exception {
        put(BUSINESS, "c.png", 2000);
        put(BUSINESS, "d.mp4", 1000);
        start();
        tap(main, R.id.images_fab);
        assertEquals(asList("c.png"), rowPaths(main, list(main)));
        tap(main, R.id.video_fab);
        assertEquals(asList("d.mp4"), rowPaths(main, list(main)));
    }

    @Test
    public void filtersSayWhenNothingMatches() throws Exception {
        // .nomedia has no image or video MIME type, so both filters come up empty and switch to
        // the info text.
        put(MAIN, ".nomedia", 1000);
        start();
        tap(main, R.id.images_fab);
        assertEquals("No images found.", info(main).getText().toString());
        tap(main, R.id.video_fab);
        assertEquals("No videos found.", info(main).getText().toString());
        assertEquals(View.VISIBLE, info(main).getVisibility());
        assertEquals(View.GONE, list(main).getVisibility());
    }

    @Test
    public void swipeRefreshRescansAndDropsTheFilter() throws Exception {
        put(MAIN, "a.jpg", 1000);
        put(MAIN, "b.mp4", 2000);
        start();
        tap(main, R.id.images_fab);
        // Kept so the test can check that refresh replaced the fragment rather than reusing it.
        Fragment before = main.getSupportFragmentManager().findFragmentById(R.id.frame_container);
        put(MAIN, "c.jpg", 3000);
        // The swipe's spinner ends in a view animation that Robolectric does not draw, so the
        // listener the gesture reaches is called directly.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        // The field is private, so a rename in the support library makes getDeclaredField throw
        // and the test fail.
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(main.findViewById(R.id.swipeRefresh))).onRefresh();
        // Runs the fragment transaction that the refresh posts.
        idle();
        assertNotSame(before, main.getSupportFragmentManager().findFragmentById(R.id.frame_container));
        // c.jpg at 3000 now leads and b.mp4 is back in the list, which shows both the rescan and
        // that the images filter is gone.
        assertEquals(asList("c.jpg", "b.mp4", "a.jpg"), rowPaths(main, list(main)));
    }

    @Test
    public void scrollHidesButtonsUntilScrollingStops() throws Exception {
        for (int i = 0; i < 24; i++) {
            // 24 rows are enough to scroll the grid. The times 1000 + i keep every row's order
            // distinct.
            put(MAIN, i + ".jpg", 1000 + i);
        }
        start();
        TestFiles.assertScrollHidesButtonsUntilItStops(main);
    }

    @Test
    public void rowShowsThumbnailAndPlayBadgeOnVideosAndOpensFullView() throws Exception {
        File image = put(MAIN, "a.jpg", 2000);
        put(MAIN, "b.mp4", 1000);
        start();
        View first = list(main).findViewHolderForAdapterPosition(0).itemView;
        View second = list(main).findViewHolderForAdapterPosition(1).itemView;
        // Glide records its Request as the view's tag when it starts a load, so the tag shows that
        // a thumbnail load began.
        assertTrue(first.findViewById(R.id.status_image).getTag() instanceof Request);
        assertEquals(View.GONE, first.findViewById(R.id.playButton).getVisibility());
        assertEquals(View.VISIBLE, second.findViewById(R.id.playButton).getVisibility());
        first.findViewById(R.id.status_image).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(NonBottomActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("FullImage", opened.getStringExtra("name"));
        assertEquals(image.getAbsolutePath(), opened.getStringExtra("path"));
        // The save path reuses the row's file name inside the SAVED folder.
        assertEquals(new File(Environment.getExternalStorageDirectory(), SAVED + "/a.jpg").getAbsolutePath(),
                opened.getStringExtra("save_path"));
    }

    /**
     * Opens row's menu through its circle_button and clicks entry. The dialog must close itself,
     * and idle runs whatever the entry posted.
     */
    private void menu(int row, int entry) {
        list(main).findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.circle_button).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.findViewById(entry).performClick();
        assertFalse(dialog.isShowing());
        idle();
    }

    @Test
    public void rowMenuSavesSharesSendsAndDeletes() throws Exception {
        File image = put(MAIN, "a.jpg", 3000);
        File video = put(MAIN, "b.mp4", 2000);
        put(MAIN, "c.png", 1000);
        // The copy target's folder must exist for save to write a.jpg.
        new File(Environment.getExternalStorageDirectory(), SAVED).mkdirs();
        start();
        menu(0, R.id.save);
        assertArrayEquals(Files.readAllBytes(image.toPath()),
                Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), SAVED + "/a.jpg").toPath()));
        menu(0, R.id.share);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.fromFile(image), send.getParcelableExtra(Intent.EXTRA_STREAM));
        // Robolectric records started activities without checking that anything can handle them,
        // so the package-restricted intent is still captured.
        menu(0, R.id.share_whatsapp);
        Intent whatsapp = shadowOf(main).getNextStartedActivity();
        assertEquals("com.whatsapp", whatsapp.getPackage());
        assertEquals(Uri.fromFile(image), whatsapp.getParcelableExtra(Intent.EXTRA_STREAM));
        // Row 1 is b.mp4, at time 2000, and after the delete the list is rebuilt without it.
        menu(1, R.id.delete);
        assertFalse(video.exists());
        assertEquals(asList("a.jpg", "c.png"), rowPaths(main, list(main)));
    }
}
