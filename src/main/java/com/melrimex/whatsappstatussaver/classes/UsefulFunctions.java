/*
 * Wraps the file actions that the lists and the full view run on a path: MIME-based type checks, a
 * byte-for-byte copy, send intents and deletion. Each outcome is reported through the Context
 * given at construction, either as a Toast or by starting an activity. The type checks and the
 * share intents both take their MIME type from HomeFragment.getMimeType, so they agree on what a
 * path is.
 */
package com.melrimex.whatsappstatussaver.classes;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.melrimex.whatsappstatussaver.media.HomeFragment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File actions shared by the lists and the full view: type checks, save, share and delete. Each
 * action says in a Toast what it did.
 */
public class UsefulFunctions {
    private Context context;

    public UsefulFunctions(Context context) {
        this.context = context;
    }

    public boolean isImageFile(String path) {
        String type = HomeFragment.getMimeType(path);
        // A null type, which is what an unmapped extension gives, counts as neither image nor
        // video.
        return type != null && type.startsWith("image/");
    }

    public boolean isVideoFile(String path) {
        String type = HomeFragment.getMimeType(path);
        return type != null && type.startsWith("video/");
    }

    public void copyFile(String from, String to) {
        File source = new File(from), target = new File(to);
        try {
            // Writing a file onto itself would truncate it before it is read.
            if (!source.getCanonicalPath().equals(target.getCanonicalPath())) {
                InputStream in = new FileInputStream(source);
                try {
                    OutputStream out = new FileOutputStream(target);
                    try {
                        // Copies in 8 KB chunks. read returns -1 at end of stream, and that ends
                        // the loop.
                        byte[] buffer = new byte[8192];
                        int read;
                        while ((read = in.read(buffer)) > 0) {
                            out.write(buffer, 0, read);
                        }
                    } finally {
                        // The nested finally blocks close the output before the input. The input
                        // is still closed when opening the output throws.
                        out.close();
                    }
                } finally {
                    in.close();
                }
            }
            // This line also runs when source and target are the same file, so a save onto itself
            // reports success without copying.
            Toast.makeText(context, "Saved to " + target.getParent(), Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            // Every IOException ends up here, whether it comes from canonicalising a path, opening
            // a stream or copying.
            Toast.makeText(context, "Could not save the file.", Toast.LENGTH_SHORT).show();
        }
    }

    private Intent sendIntent(String path) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(HomeFragment.getMimeType(path));
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
        return intent;
    }

    public void shareFile(String path) {
        context.startActivity(Intent.createChooser(sendIntent(path), "Share via"));
    }

    public void shareFileOnWhatsapp(String path) {
        Intent intent = sendIntent(path);
        intent.setPackage("com.whatsapp");
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // With setPackage, no other app may take the intent, so startActivity throws when that
            // package is absent.
            Toast.makeText(context, "WhatsApp is not installed.", Toast.LENGTH_SHORT).show();
        }
    }

    public void delFile(String path) {
        // File.delete returns false both for a missing file and for a failed delete, so both give
        // the same message.
        boolean deleted = new File(path).delete();
        Toast.makeText(context, deleted ? "Deleted." : "Could not delete the file.", Toast.LENGTH_SHORT).show();
    }
}
