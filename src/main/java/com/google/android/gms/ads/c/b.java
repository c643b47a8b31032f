/*
 * Hosts one ad view and keeps it centred: onMeasure sizes itself to the first child when that
 * child is not GONE, and otherwise to the pixel size of the ad size from getAdSize. onLayout then
 * places that child in the middle of its bounds. The listener, ad size and ad unit id getters and
 * setters all forward to the aqm held in field a. The constructor creates that object, so it
 * exists before any of them can be called.
 */
package com.google.android.gms.ads.c;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.internal.aqm;
import com.google.android.gms.internal.beg;
import com.google.android.gms.internal.je;

@beg
public final class b
  extends ViewGroup
{
  /**
   * Assigned only in the constructor, so every getter and setter reaches the same instance.
   */
  private aqm a;
  
  public final AdListener getAdListener()
  {
    return a.b();
  }
  
  public final AdSize getAdSize()
  {
    return a.c();
  }
  
  public final String getAdUnitId()
  {
    return a.e();
  }
  
  @Override
  protected final void onLayout(boolean changed, int left, int top, int right, int bottom)
  {
    // Only the first child is laid out. A GONE child is not positioned.
    View child = getChildAt(0);
    if ((child != null) && (child.getVisibility() != View.GONE))
    {
      int measuredWidth = child.getMeasuredWidth();
      int measuredHeight = child.getMeasuredHeight();
      // Offsets are relative to this view, so the free space is halved on each axis: with left 0,
      // right 400 and a 300-wide child, the x offset is (400 - 0 - 300) / 2 = 50. A child larger
      // than the view gets a negative offset and overhangs both sides equally. right and top are
      // reused to hold these offsets.
      right = (right - left - measuredWidth) / 2;
      top = (bottom - top - measuredHeight) / 2;
      child.layout(right, top, measuredWidth + right, measuredHeight + top);
    }
  }
  
  @Override
  protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
    int measuredHeight = 0;
    View child = getChildAt(0);
    int measuredWidth;
    if ((child != null) && (child.getVisibility() != View.GONE))
    {
      // measureChild derives the child's specs from this view's specs and its padding.
      measureChild(child, widthMeasureSpec, heightMeasureSpec);
      measuredWidth = child.getMeasuredWidth();
      measuredHeight = child.getMeasuredHeight();
    }
    else
    {
      AdSize adSize;
      try
      {
        adSize = getAdSize();
      }
      catch (NullPointerException e)
      {
        // A NullPointerException while reading the size is logged and handled as if no size were
        // set.
        je.b("Unable to retrieve ad size.", e);
        adSize = null;
      }
      if (adSize != null)
      {
        Context context = getContext();
        measuredWidth = adSize.getWidthInPixels(context);
        measuredHeight = adSize.getHeightInPixels(context);
      }
      else
      {
        // measuredHeight is still 0 from its start value, so with no size the result before the
        // minimums is 0 by 0.
        measuredWidth = 0;
      }
    }
    int width = Math.max(measuredWidth, getSuggestedMinimumWidth());
    int height = Math.max(measuredHeight, getSuggestedMinimumHeight());
    // resolveSize keeps the wanted size under UNSPECIFIED, takes the spec size under EXACTLY, and
    // takes the smaller of the two under AT_MOST: a 320 px ad in an AT_MOST 300 spec becomes 300.
    setMeasuredDimension(View.resolveSize(width, widthMeasureSpec), View.resolveSize(height, heightMeasureSpec));
  }
  
  public final void setAdListener(AdListener listener)
  {
    a.a(listener);
  }
  
  public final void setAdSize(AdSize size)
  {
    // The delegate takes an array of sizes, so the single size is wrapped in a one-element array.
    a.a(new AdSize[] { size });
  }
  
  public final void setAdUnitId(String adUnitId)
  {
    a.a(adUnitId);
  }
  
  protected b(Context context)
  {
    super(context);
    a = new aqm();
  }
}
