/*
 * Opens a single fragment picked by the "name" extra of the launching intent. For "FullImage" it
 * copies the "path" and "save_path" extras into a Bundle and shows a FullImageFragment with those
 * arguments in non_bottom_frame_container. Any other name leaves the container empty.
 */
package com.melrimex.whatsappstatussaver;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import com.melrimex.whatsappstatussaver.media.FullImageFragment;

public class NonBottomActivity
  extends AppCompatActivity
{
  private Intent intent;
  private String fragmentName;
  private FragmentTransaction fragmentTransaction;
  
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_non_bottom);
    try
    {
      intent = getIntent();
      fragmentName = intent.getStringExtra("name");
    }
    catch (Exception e)
    {
      // A failure while reading the intent is only printed, and fragmentName keeps the value it
      // had.
      e.printStackTrace();
    }
    if (fragmentName.equals("FullImage"))
    {
      // getStringExtra gives null for a missing extra, and that null is stored in the arguments as
      // it is.
      String path = intent.getStringExtra("path");
      String savepath = intent.getStringExtra("save_path");
      FullImageFragment fragment = new FullImageFragment();
      Bundle args = new Bundle();
      args.putString("path", path);
      args.putString("save_path", savepath);
      fragment.setArguments(args);
      fragmentTransaction = getSupportFragmentManager().beginTransaction();
      fragmentTransaction.replace(R.id.non_bottom_frame_container, fragment);
      fragmentTransaction.commit();
    }
  }
}
