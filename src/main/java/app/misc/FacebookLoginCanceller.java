/*
 * Reports a user cancel of the login flow as an error with code CANCELLED on the result sink
 * passed in.
 */
package app.misc;

import channel.ResultSink;

import plugin.LoginErrorListener;

public final class FacebookLoginCanceller {
    public final ResultSink callback;

    public FacebookLoginCanceller(ResultSink resultSink) {
        this.callback = resultSink;
    }

    /**
     * The cast assumes the sink given to the constructor also implements LoginErrorListener.
     */
    public final void onCancel() {
        ((LoginErrorListener) this.callback).error("CANCELLED", "User has cancelled login with facebook", null);
    }
}
