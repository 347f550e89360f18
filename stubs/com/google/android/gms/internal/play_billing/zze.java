// Stand-in for Play Billing's internal logging helper: zzm logs a warning.
package com.google.android.gms.internal.play_billing;

import android.util.Log;

public final class zze {
    private zze() {
    }

    public static void zzm(String tag, String message, Throwable throwable) {
        Log.w(tag, message, throwable);
    }
}
