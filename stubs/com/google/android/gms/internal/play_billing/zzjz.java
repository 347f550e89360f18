// Stand-in for Play Billing's failure event.
package com.google.android.gms.internal.play_billing;

public final class zzjz {
    private final String detail;

    public zzjz(String detail) {
        this.detail = detail;
    }

    @Override
    public String toString() {
        return "failure{" + detail + "}";
    }
}
