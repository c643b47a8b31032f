/*
 * Main screen: onCreate loads a banner ad, puts a HomeFragment into frame_container and lets the
 * bottom navigation swap in a new HomeFragment or SavedFragment. Pressing back does not leave at
 * once. It opens an exit dialog with its own ad, whose Yes button ends the process after two
 * seconds and whose No button closes the dialog.
 */
package com.melrimex.whatsappstatussaver;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.melrimex.whatsappstatussaver.media.HomeFragment;
import com.melrimex.whatsappstatussaver.saved.SavedFragment;

public class MainActivity
  extends AppCompatActivity
{
  private BottomNavigationView bottomNavigation;
  private FragmentTransaction fragmentTransaction;
  private AdView adView;
  private AlertDialog exitDialog;
  private AdView exitAdView;
  
  /**
   * A new dialog and ad request are built on every back press. The ad view stays GONE until
   * its listener reveals it.
   */
  private void showExitDialog()
  {
    // The ads SDK is initialized again here, as in onCreate, before the exit ad is requested.
    MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    // Inflated without a parent because the dialog takes the view through setView.
    View customPromptView = getLayoutInflater().inflate(R.layout.exit_layout, null);
    builder.setView(customPromptView);
    AppCompatButton yes = (AppCompatButton)customPromptView.findViewById(R.id.yes);
    AppCompatButton no = (AppCompatButton)customPromptView.findViewById(R.id.no);
    yes.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View view)
      {
        // Yes posts a task on a Handler for the main thread. After 2000 ms System.exit(0) ends the
        // whole process, and the dialog stays up until then.
        new Handler().postDelayed(new Runnable()
        {
          @Override
          public void run()
          {
            System.exit(0);
          }
        }, 2000L);
      }
    });
    no.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        // exitDialog is assigned further down, before show(), so it already points at this dialog
        // whenever No can be clicked.
        MainActivity.this.exitDialog.dismiss();
      }
    });
    exitAdView = ((AdView)customPromptView.findViewById(R.id.exitAdview));
    exitAdView.setVisibility(View.GONE);
    exitAdView.loadAd(new AdRequest.Builder().build());
    // The onAdLoaded() override sets the view VISIBLE. A failed load logs the error code and keeps
    // the view GONE.
    exitAdView.setAdListener(new AdListener()
    {
      @Override
      public void onAdLoaded()
      {
        super.onAdLoaded();
        exitAdView.setVisibility(View.VISIBLE);
      }
      
      @Override
      public void onAdFailedToLoad(int i)
      {
        super.onAdFailedToLoad(i);
        Log.d("exit", "onAdFailedToLoad: " + i);
        exitAdView.setVisibility(View.GONE);
      }
    });
    exitDialog = builder.create();
    exitDialog.show();
  }
  
  @Override
  public void onBackPressed()
  {
    showExitDialog();
  }
  
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_main);
    MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
    adView = ((AdView)findViewById(R.id.adView));
    // The banner starts GONE so no empty slot shows. Only the onAdLoaded() callback makes it
    // visible.
    adView.setVisibility(View.GONE);
    adView.loadAd(new AdRequest.Builder().build());
    adView.setAdListener(new AdListener()
    {
      @Override
      public void onAdLoaded()
      {
        super.onAdLoaded();
        adView.setVisibility(View.VISIBLE);
      }
      
      @Override
      public void onAdFailedToLoad(int i)
      {
        super.onAdFailedToLoad(i);
        adView.setVisibility(View.GONE);
      }
    });
    bottomNavigation = ((BottomNavigationView)findViewById(R.id.navigation));
    // The first fragment is added. Later switches use replace, so frame_container holds one
    // fragment after each switch.
    fragmentTransaction = getSupportFragmentManager().beginTransaction();
    fragmentTransaction.add(R.id.frame_container, new HomeFragment());
    fragmentTransaction.commit();
    bottomNavigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener()
    {
      @Override
      public boolean onNavigationItemSelected(MenuItem item)
      {
        // Unknown ids return false. For the two known ids a fresh fragment replaces the current
        // one and the item is marked checked by hand, while the listener still returns false. The
        // saved case is last and ends the switch without a break.
        switch (item.getItemId())
        {
        default: 
          return false;
        case R.id.navigation_home: 
          fragmentTransaction = getSupportFragmentManager().beginTransaction();
          fragmentTransaction.replace(R.id.frame_container, new HomeFragment());
          item.setChecked(true);
          fragmentTransaction.commit();
          break;
        case R.id.navigation_saved: 
          fragmentTransaction = getSupportFragmentManager().beginTransaction();
          fragmentTransaction.replace(R.id.frame_container, new SavedFragment());
          item.setChecked(true);
          fragmentTransaction.commit();
        }
        return false;
      }
    });
  }
}
