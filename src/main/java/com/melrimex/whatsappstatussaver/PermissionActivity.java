/*
 * Gate that runs before the main screen: onCreate asks checkStoragePermission whether storage
 * access is already there and, if so, moves on to MainActivity. Otherwise a runtime request goes
 * out. onRequestPermissionsResult then continues after a grant, finishes after a permanent denial,
 * or calls showPermissionDialog to explain and ask again. All three request sites use request code
 * 1 and the same two permissions, so one case handles every answer.
 */
package com.melrimex.whatsappstatussaver;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.util.Log;

import java.io.File;

public class PermissionActivity
  extends Activity
{
  private void openMainActivity()
  {
    startActivity(new Intent(this, MainActivity.class));
    // finish() removes this gate from the back stack, so going back from MainActivity does not
    // return here.
    finish();
  }
  
  private boolean checkStoragePermission()
  {
    // Stays false when a request was just sent; the answer arrives later in
    // onRequestPermissionsResult.
    boolean hasPermission = false;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      // A request is sent only when neither permission is granted. If either one is granted, the
      // code proceeds.
      if ((ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) && (ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED))
      {
        requestPermissions(new String[] { "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE" }, 1);
      }
      else
      {
        createStatusFolder();
        hasPermission = true;
      }
    }
    else
    {
      // Before Android 6.0 these permissions are granted at install, so no runtime check is made.
      createStatusFolder();
      hasPermission = true;
    }
    return hasPermission;
  }
  
  public void createStatusFolder()
  {
    // The folder sits directly under the external storage root. mkdir creates only this last
    // level, whose parent is that root.
    String statusfolderstr = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Whatsapp status saver/";
    File statusfolder = new File(statusfolderstr);
    boolean iscreated = statusfolder.exists();
    if (!iscreated) {
      iscreated = statusfolder.mkdir();
    }
    // iscreated is true both when the folder was already there and when mkdir just made it, so the
    // same line is logged in both cases. A failed mkdir logs nothing.
    if (iscreated) {
      Log.d("Folder", "Already Created");
    }
  }
  
  public void showPermissionDialog()
  {
    // True when the user has denied before without choosing not to be asked again; then an
    // explanation is shown first.
    if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.WRITE_EXTERNAL_STORAGE"))
    {
      AlertDialog.Builder builder = new AlertDialog.Builder(this);
      // Not cancelable, so the dialog closes only through one of its buttons.
      builder.setCancelable(false);
      builder.setTitle("Permission necessary");
      builder.setMessage("Write Storage permission is necessary to Download Images and Videos!!!");
      builder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener()
      {
        @Override
        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        public void onClick(DialogInterface dialog, int which)
        {
          ActivityCompat.requestPermissions(PermissionActivity.this, new String[] { "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE" }, 1);
        }
      });
      builder.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener()
      {
        @Override
        public void onClick(DialogInterface dialog, int which)
        {
          // No builds the same dialog again, so while the rationale stays true the user is asked
          // until Yes is pressed.
          showPermissionDialog();
        }
      });
      builder.create().show();
    }
    else
    {
      // With no rationale to show, the system prompt is requested directly.
      ActivityCompat.requestPermissions(this, new String[] { "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE" }, 1);
    }
  }
  
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // When false, no content view is set; this screen waits for the permission callback.
    if (checkStoragePermission()) {
      openMainActivity();
    }
  }
  
  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
  {
    switch (requestCode)
    {
    case 1: 
      // Only the first result, WRITE_EXTERNAL_STORAGE, is checked. An empty result array (a cut
      // request) leads back to the dialog. A denial with no rationale to show means "don't ask
      // again": asking once more would be refused at once, so the gate closes instead.
      if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED))
      {
        createStatusFolder();
        openMainActivity();
      }
      else if ((grantResults.length > 0) && (!ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.WRITE_EXTERNAL_STORAGE")))
      {
        finish();
      }
      else
      {
        showPermissionDialog();
      }
      break;
    default:
      break;
    }
  }
}
