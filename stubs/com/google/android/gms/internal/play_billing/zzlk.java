// Stand-in for Play Billing's log event: a context and one failure, success or entry. Its bytes
// are its plain text in UTF-8.
package com.google.android.gms.internal.play_billing;

import java.nio.charset.StandardCharsets;

public final class zzlk {
    final zzku context;
    final Object event;

    zzlk(zzku context, Object event) {
        this.context = context;
        this.event = event;
    }

    public static zzli zzc() {
        return new zzli();
    }

    public byte[] toByteArray() {
        return (context + " " + event).getBytes(StandardCharsets.UTF_8);
    }
}
