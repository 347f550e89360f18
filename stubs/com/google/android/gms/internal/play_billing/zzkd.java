// Stand-in for Play Billing's success event.
package com.google.android.gms.internal.play_billing;

public final class zzkd {
    private final String detail;

    public zzkd(String detail) {
        this.detail = detail;
    }

    @Override
    public String toString() {
        return "success{" + detail + "}";
    }
}
