/*
 * Callback that, when a current activity exists, is not finishing and the Crashlytics instance's
 * j() check passes, delegates to a static helper with that activity and the input's c value;
 * otherwise it returns Boolean true.
 */
package com.crashlytics.android;

import android.app.Activity;

import com.crashlytics.android.internal.aU;
import com.crashlytics.android.internal.aX;

final class m implements aU
{
    private Crashlytics a;

    m(Crashlytics ct) {
    this.a = ct;
  }

  public final Object a(aX input)
  {
    Activity activity = com.crashlytics.android.internal.v.a().e();
    if (activity != null && !activity.isFinishing() && this.a.j())
    {
      return Crashlytics.access$8100(this.a, activity, input.c);
    }
   return Boolean.valueOf(true);
  }
    
}
