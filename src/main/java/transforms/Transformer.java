/*
 * Serializes an event according to kind: kind 8 casts the event to zzlk and returns its
 * toByteArray.
 */
package transforms;

import com.google.android.gms.internal.play_billing.zzlk;

/** Turns events into bytes; kind 8 takes billing log events. */
public final class Transformer {
    public final int kind;

    public Transformer(int kind) {
        this.kind = kind;
    }

    public byte[] transform(Object event) {
        switch (kind) {
            case 8:
                return ((zzlk) event).toByteArray();
            default:
                // Every other kind throws and names the kind; a kind-8 event of another type fails
                // at the cast instead.
                throw new IllegalStateException("No transform of kind " + kind);
        }
    }
}
