/*
 * Robolectric tests for PermissionActivity, the gate that sits before MainActivity and asks for
 * both storage permissions with request code 1. answer plays the system's reply to the latest
 * request. On a grant the gate creates the save folder, finishes and opens MainActivity on Home. A
 * denial shows a rationale dialog when the system allows one and closes the gate otherwise, and an
 * empty reply asks again.
 */
package com.melrimex.whatsappstatussaver;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.melrimex.whatsappstatussaver.media.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * The order matters: requests are compared with assertArrayEquals, and each result in answer
     * lines up with the name at the same index.
     */
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    private final Application app = RuntimeEnvironment.getApplication();
    private final File saveFolder = new File(Environment.getExternalStorageDirectory(), TestFiles.SAVED);

    private void assertOpensMain(PermissionActivity gate) {
        assertTrue(saveFolder.isDirectory());
        assertTrue(gate.isFinishing());
        Intent next = shadowOf(gate).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.frame_container);
        assertTrue(shown instanceof HomeFragment);
    }

    /** Answers the permission request the gate made last, as Android's permission screen does. */
    private void answer(PermissionActivity gate, int... results) {
        Intent request = shadowOf(gate).getNextStartedActivity();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, request.getAction());
        // The results are PackageManager constants, 0 for PERMISSION_GRANTED and -1 for
        // PERMISSION_DENIED. No results at all stands for an interrupted request.
        shadowOf(gate).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, STORAGE)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
        TestFiles.idle();
    }

    @Test
    public void launcherWithPermissionMakesSaveFolderAndOpensHome() {
        // Permissions are granted before launch, so the gate goes straight on without asking.
        shadowOf(app).grantPermissions(STORAGE);
        assertOpensMain(Robolectric.buildActivity(PermissionActivity.class).setup().get());
    }

    @Test
    public void launcherWithoutPermissionAsksAndOpensHomeOnGrant() {
        PermissionActivity gate = Robolectric.buildActivity(PermissionActivity.class).setup().get();
        PermissionsRequest asked = shadowOf(gate).getLastRequestedPermission();
        assertArrayEquals(STORAGE, asked.requestedPermissions);
        assertEquals(1, asked.requestCode);
        // The folder is only made after a grant.
        assertFalse(saveFolder.exists());
        answer(gate, 0, 0);
        assertOpensMain(gate);
    }

    @Test
    public void denialShowsRationaleDialogWhoseYesAsksAgainAndNoShowsItAgain() {
        // Only WRITE_EXTERNAL_STORAGE gets a rationale, and that is enough for the gate to explain
        // instead of closing.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        PermissionActivity gate = Robolectric.buildActivity(PermissionActivity.class).setup().get();
        PermissionsRequest first = shadowOf(gate).getLastRequestedPermission();
        answer(gate, -1, -1);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Permission necessary", ((TextView) dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
        // No leads to a new rationale dialog and no new request, which is why the last request is
        // still first.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        TestFiles.idle();
        Dialog again = ShadowDialog.getLatestDialog();
        assertNotSame(dialog, again);
        assertTrue(again.isShowing());
        assertEquals(first, shadowOf(gate).getLastRequestedPermission());
        ((AlertDialog) again).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestFiles.idle();
        PermissionsRequest asked = shadowOf(gate).getLastRequestedPermission();
        assertNotSame(first, asked);
        assertArrayEquals(STORAGE, asked.requestedPermissions);
        assertEquals(1, asked.requestCode);
    }

    @Test
    public void cutRequestAsksAgainButDenialWithoutRationaleCloses() {
        PermissionActivity gate = Robolectric.buildActivity(PermissionActivity.class).setup().get();
        PermissionsRequest first = shadowOf(gate).getLastRequestedPermission();
        // An empty answer brings no dialog, just a fresh request.
        answer(gate);
        assertNull(ShadowDialog.getLatestDialog());
        PermissionsRequest second = shadowOf(gate).getLastRequestedPermission();
        assertNotSame(first, second);
        assertEquals(1, second.requestCode);
        assertFalse(gate.isFinishing());
        // Rationale is off by default, so this denial closes the gate without a dialog, without a
        // new request and without creating the folder.
        answer(gate, -1, -1);
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(second, shadowOf(gate).getLastRequestedPermission());
        assertTrue(gate.isFinishing());
        assertFalse(saveFolder.exists());
    }
}
