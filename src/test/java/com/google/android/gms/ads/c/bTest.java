/*
 * Robolectric tests that measure and lay out a b, with a child and without one. They compare the
 * results with fixed pixel edges and with an AdSize converted to pixels.
 */
package com.google.android.gms.ads.c;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdSize;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class bTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * An UNSPECIFIED spec puts no limit on size, so the measured size is whatever the frame asks
     * for.
     */
    private final int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);

    @Test
    public void centresItsChild() {
        b frame = new b(context);
        View ad = new View(context);
        frame.addView(ad, new ViewGroup.LayoutParams(320, 50));
        frame.measure(MeasureSpec.makeMeasureSpec(400, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(100, MeasureSpec.EXACTLY));
        frame.layout(0, 0, 400, 100);
        // For a 400 by 100 frame and a 320 by 50 child, centring gives left (400 − 320) / 2 = 40,
        // right 40 + 320 = 360, top (100 − 50) / 2 = 25 and bottom 25 + 50 = 75.
        assertEquals(40, ad.getLeft());
        assertEquals(360, ad.getRight());
        assertEquals(25, ad.getTop());
        assertEquals(75, ad.getBottom());
    }

    @Test
    public void withNoVisibleChildMeasuresToTheAdSizeOrToNothing() {
        b frame = new b(context);
        frame.measure(unspecified, unspecified);
        assertEquals(0, frame.getMeasuredWidth());
        assertEquals(0, frame.getMeasuredHeight());
        View ad = new View(context);
        ad.setVisibility(View.GONE);
        frame.addView(ad, new ViewGroup.LayoutParams(320, 50));
        AdSize size = new AdSize(300, 250);
        frame.setAdSize(size);
        // The only child is GONE, so the expected size is the 300 by 250 AdSize scaled to this
        // context's density. The child's 320 by 50 plays no part.
        frame.measure(unspecified, unspecified);
        assertEquals(size.getWidthInPixels(context), frame.getMeasuredWidth());
        assertEquals(size.getHeightInPixels(context), frame.getMeasuredHeight());
    }
}
