// Stand-in for the data transport's CCT backend factory. Its backend stands in for the upload
// server: it logs what it is sent (Base64, under the tag "CctBackend") and uploads nothing.
package com.google.android.datatransport.cct;

import android.content.Context;
import android.util.Base64;
import android.util.Log;

public class CctBackendFactory {
    public Backend create(Context context, String name) {
        return new Backend(name);
    }

    public static final class Backend {
        public final String name;

        Backend(String name) {
            this.name = name;
        }

        public void send(String transportName, String encoding, byte[] bytes) {
            Log.i("CctBackend", name + " " + transportName + " " + encoding + " " + Base64.encodeToString(bytes, Base64.NO_WRAP));
        }
    }
}
