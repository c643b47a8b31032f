/*
 * A single Robolectric test calls ll's a with a scene built from plain marker objects. It checks
 * which arguments reach the returned ku and its client, then repeats the call after lowering the
 * app's target SDK.
 */
package com.google.android.gms.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class llTest {
    @Test
    public void makesAWebViewFromTheSceneUnlessTheAppTargetsBelowSdk11() {
        Context context = RuntimeEnvironment.getApplication();
        Object activity = new Object(), info = new Object();
        lt scene = new lt(new lt.a("settings"), activity, "version", info);
        asi emitter = new asi();
        ls wrapper = new ls();
        // The markers are fresh Object instances, so each assertSame below proves that the same
        // reference came through unchanged.
        ku view = (ku) new ll().a(context, scene, 320, true, emitter, wrapper);
        assertSame(context, view.context);
        assertTrue(view.videoEnabled);
        assertEquals("settings", view.settings);
        assertSame(wrapper, view.wrapper);
        assertSame(activity, view.client.k);
        assertEquals("version", view.client.i);
        assertSame(emitter, view.client.sceneSizeEventEmitter);
        assertSame(info, view.client.c);

        // This changes the application's ApplicationInfo in place, so the second call sees
        // targetSdkVersion 10 and is expected to give null.
        context.getApplicationInfo().targetSdkVersion = 10;
        assertNull(new ll().a(context, scene, 320, true, emitter, wrapper));
    }
}
