// Stand-in for Play Billing's plain log entry.
package com.google.android.gms.internal.play_billing;

public final class zzlq {
    private final String detail;

    public zzlq(String detail) {
        this.detail = detail;
    }

    @Override
    public String toString() {
        return "entry{" + detail + "}";
    }
}
