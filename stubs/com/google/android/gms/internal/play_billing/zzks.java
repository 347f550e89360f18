// Stand-in for the builder of Play Billing's log context: zza sets the code, zzf builds.
package com.google.android.gms.internal.play_billing;

public final class zzks {
    private int code;

    zzks(zzku from) {
        this.code = from.code;
    }

    public zzks zza(int code) {
        this.code = code;
        return this;
    }

    public zzku zzf() {
        return new zzku(code);
    }
}
