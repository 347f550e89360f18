package shared;

import com.google.android.gms.internal.play_billing.zzlk;

import transport.TransportRuntime;

/** The billing logger's transport; failed when it could not be set up. */
public final class TransportHolder {
    public TransportRuntime.Transport transport;
    public boolean failed;

    public void log(zzlk event) {
        if (!failed) {
            transport.send(event);
        }
    }
}
