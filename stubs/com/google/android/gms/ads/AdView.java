// Stand-in for the Google Mobile Ads SDK, which no registry here serves: only what the app calls.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A banner that answers each load on the main thread, to the listener set by then: by default it
 * loads and shows a plain placeholder; while a test has set a failure code, it fails with it.
 */
public class AdView
  extends FrameLayout
{
  private static int failureCode;
  private AdListener listener;

  public AdView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }

  /** For tests: the code the next loads fail with, or 0 for loads that succeed. */
  public static void setFailureCode(int code)
  {
    failureCode = code;
  }

  public void setAdListener(AdListener listener)
  {
    this.listener = listener;
  }

  /**
   * The SDK throws when the ad size or unit id is unset, but this stub loads without either and
   * reaches no network.
   */
  public void loadAd(AdRequest request)
  {
    final int code = failureCode;
    new Handler(Looper.getMainLooper()).post(new Runnable()
    {
      @Override
      public void run()
      {
        if (listener == null) {
          return;
        }
        if (code != 0) {
          listener.onAdFailedToLoad(code);
          return;
        }
        if (getChildCount() == 0)
        {
          TextView placeholder = new TextView(getContext());
          placeholder.setText("Ad");
          placeholder.setGravity(Gravity.CENTER);
          placeholder.setTextColor(Color.BLACK);
          placeholder.setBackgroundColor(Color.parseColor("#FFD54F"));
          addView(placeholder, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        listener.onAdLoaded();
      }
    });
  }
}
