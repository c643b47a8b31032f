/*
 * Builds an lf for a scene: when the app targets an SDK below Honeycomb it returns null. Otherwise
 * it returns a ku made from the context, the video flag, a value read from the scene, the wrapper,
 * and a new lu built from the context, scene values and the size event emitter.
 */
package com.google.android.gms.internal;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;

@beg
public final class ll
  extends lg
{
  @Override
  public final lf a(Context context, lt scene, int width, boolean videoEnabled, asi sceneSizeEventEmitter, ls wrapper)
  {
    ApplicationInfo applicationInfo = context.getApplicationInfo();
    // A null ApplicationInfo skips this check and goes on to build the result.
    if ((applicationInfo != null) && (applicationInfo.targetSdkVersion < Build.VERSION_CODES.HONEYCOMB)) {
      return null;
    }
    return new ku(context, videoEnabled, scene.u().d(), wrapper, new lu(context, scene.k(), scene.i(), sceneSizeEventEmitter, scene.c()));
  }
}
