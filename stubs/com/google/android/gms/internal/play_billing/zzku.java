// Stand-in for Play Billing's log context, sent with every event; zzn() starts a changed copy.
package com.google.android.gms.internal.play_billing;

public final class zzku {
    public final int code;

    public zzku(int code) {
        this.code = code;
    }

    public zzks zzn() {
        return new zzks(this);
    }

    @Override
    public String toString() {
        return "context{code=" + code + "}";
    }
}
