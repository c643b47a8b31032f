/*
 * Sets up status files in the test run's emulated external storage, and drives and reads the home
 * screen for Robolectric tests. put writes a file whose content is its own name, creating its
 * folder if needed, and sets its modified time so a test decides how files compare by age. tap and
 * the scroll check call idle after acting, so work posted to the main looper has run before
 * anything is asserted. rowPaths taps each row in turn and reads the intent that tap started.
 */
package com.melrimex.whatsappstatussaver;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Files under the test run's external storage, and what the screens show of them. */
public final class TestFiles {
    public static final String MAIN = "WhatsApp/Media/.Statuses";
    public static final String BUSINESS = "WhatsApp Business/Media/.Statuses";
    public static final String SAVED = "Whatsapp status saver";

    public static File put(String folder, String name, long modified) throws IOException {
        File dir = new File(Environment.getExternalStorageDirectory(), folder);
        dir.mkdirs();
        File file = new File(dir, name);
        FileOutputStream out = new FileOutputStream(file);
        out.write(name.getBytes("UTF-8"));
        out.close();
        // Set only after close, since writing to the file would reset its time to now.
        file.setLastModified(modified);
        return file;
    }

    public static void idle() {
        // Advancing the paused main looper's clock by a second also runs tasks posted with delays
        // of up to that long.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    public static RecyclerView list(Activity activity) {
        return (RecyclerView) activity.findViewById(R.id.home_recyclerview);
    }

    public static TextView info(Activity activity) {
        return (TextView) activity.findViewById(R.id.info);
    }

    public static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /**
     * A slow drag of a finger up the list hides both buttons; lifting it long after, so that nothing
     * flings, stops the scroll and shows them again.
     */
    public static void assertScrollHidesButtonsUntilItStops(Activity activity) {
        View list = list(activity), images = activity.findViewById(R.id.images_fab), videos = activity.findViewById(R.id.video_fab);
        long start = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, 50, 250, 0));
        // Moves 5 s apart make the drag 200 px over 10 s, which keeps its velocity tiny.
        list.dispatchTouchEvent(MotionEvent.obtain(start, start + 5000, MotionEvent.ACTION_MOVE, 50, 150, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(start, start + 10000, MotionEvent.ACTION_MOVE, 50, 50, 0));
        idle();
        assertFalse(images.isShown() || videos.isShown());
        // Lifting 50 s after the last move, at the same point, leaves no velocity, so the scroll
        // ends without a fling.
        list.dispatchTouchEvent(MotionEvent.obtain(start, start + 60000, MotionEvent.ACTION_UP, 50, 50, 0));
        idle();
        assertTrue(images.isShown() && videos.isShown());
    }

    /** The path each row opens when its thumbnail is tapped, in the list's order. */
    public static List<String> rowPaths(Activity activity, RecyclerView list) {
        List<String> paths = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Each row needs a laid-out holder, since findViewHolderForAdapterPosition gives null
            // for a row that isn't laid out.
            list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.status_image).performClick();
            // getNextStartedActivity removes the intent it returns, so each pass reads the one
            // this tap started; only the file name is kept.
            paths.add(new File(shadowOf(activity).getNextStartedActivity().getStringExtra("path")).getName());
        }
        return paths;
    }
}
