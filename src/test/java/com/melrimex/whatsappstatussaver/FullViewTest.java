/*
 * Robolectric tests for the full view that NonBottomActivity shows when its "name" extra is
 * "FullImage". open builds it the way a row tap would. The tests then check how an image or a
 * video is shown, what the toolbar's up button does, and the share, save and delete menu entries.
 * Saves go to a.png in the SAVED folder. Its parent folder is created only in the menu test, which
 * needs the copy to succeed.
 */
package com.melrimex.whatsappstatussaver;

import static com.melrimex.whatsappstatussaver.TestFiles.MAIN;
import static com.melrimex.whatsappstatussaver.TestFiles.SAVED;
import static com.melrimex.whatsappstatussaver.TestFiles.put;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class FullViewTest {
    private final File saved = new File(Environment.getExternalStorageDirectory(), SAVED + "/a.png");

    /** Opens the full view as a row's tap does. */
    static NonBottomActivity open(String path, String savePath) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NonBottomActivity.class)
                .putExtra("name", "FullImage").putExtra("path", path).putExtra("save_path", savePath);
        // setup drives the activity through create, start and resume, so its views and menu exist
        // when it is returned.
        return Robolectric.buildActivity(NonBottomActivity.class, intent).setup().get();
    }

    /**
     * put supplies the file in MAIN, which is then overwritten with a real 4 by 4 PNG so that the
     * full view has an image to decode into a drawable.
     */
    private File image() throws Exception {
        File file = put(MAIN, "a.png", 1000);
        FileOutputStream out = new FileOutputStream(file);
        // PNG is lossless, so the quality value 100 has no effect on the bytes written.
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return file;
    }

    @Test
    public void showsAnImageAndStartsAVideo() throws Exception {
        NonBottomActivity view = open(image().getPath(), saved.getPath());
        assertNotNull(((ImageView) view.findViewById(R.id.pf_full_image)).getDrawable());
        assertEquals(View.GONE, view.findViewById(R.id.pf_full_video).getVisibility());

        File video = put(MAIN, "b.mp4", 1000);
        view = open(video.getPath(), saved.getPath());
        ShadowVideoView player = shadowOf((VideoView) view.findViewById(R.id.pf_full_video));
        assertEquals(video.getPath(), player.getVideoURIString());
        // The video path is handed straight to the VideoView, and playback is already started once
        // setup returns.
        assertEquals(ShadowVideoView.START, player.getCurrentVideoState());
        assertEquals(View.GONE, view.findViewById(R.id.pf_full_image).getVisibility());
    }

    @Test
    public void toolbarUpGoesBack() throws Exception {
        NonBottomActivity view = open(image().getPath(), saved.getPath());
        Toolbar toolbar = (Toolbar) view.findViewById(R.id.fullimage_toolbar);
        // The toolbar's up arrow is an ImageButton child with no id of its own, so every
        // ImageButton child is clicked.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(view.isFinishing());
    }

    @Test
    public void menuSharesSavesAndDeletes() throws Exception {
        File image = image();
        // Without this folder, opening the copy target would throw, and save would only show its
        // failure Toast.
        saved.getParentFile().mkdirs();
        NonBottomActivity view = open(image.getPath(), saved.getPath());
        assertTrue(shadowOf(view).clickMenuItem(R.id.share));
        Intent chooser = shadowOf(view).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the send intent, whose type comes from the .png extension.
        assertEquals("image/png", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
        assertTrue(shadowOf(view).clickMenuItem(R.id.save));
        assertArrayEquals(Files.readAllBytes(image.toPath()), Files.readAllBytes(saved.toPath()));
        // Save leaves the view open. Delete then removes the file and finishes the activity.
        assertFalse(view.isFinishing());
        assertTrue(shadowOf(view).clickMenuItem(R.id.delete));
        assertFalse(image.exists());
        assertTrue(view.isFinishing());
    }
}
