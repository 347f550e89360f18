// Stand-in for the builder of Play Billing's log event.
package com.google.android.gms.internal.play_billing;

public final class zzli {
    private zzku context;
    private Object event;

    zzli() {
    }

    public zzli zzo(zzku context) {
        this.context = context;
        return this;
    }

    public zzli zza(zzjz failure) {
        this.event = failure;
        return this;
    }

    public zzli zzm(zzkd success) {
        this.event = success;
        return this;
    }

    public zzli zzp(zzlq entry) {
        this.event = entry;
        return this;
    }

    public zzlk zzf() {
        return new zzlk(context, event);
    }
}
