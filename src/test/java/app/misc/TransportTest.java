/*
 * Tests TaggedHolder as the transport side of billing logging under Robolectric: finding backend
 * factories from manifest meta-data, building a BackendRegistry, and sending billing events
 * through the CCT backend. The CCT backend used here only logs what it is sent under the tag
 * "CctBackend", so uploads() reads that log back and decodes each payload to text for comparison.
 */
package app.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.Base64;

import backends.BackendRegistry;
import backends.ContextFactory;
import com.google.android.datatransport.cct.CctBackendFactory;
import com.google.android.gms.internal.play_billing.zzjz;
import com.google.android.gms.internal.play_billing.zzkd;
import com.google.android.gms.internal.play_billing.zzku;
import com.google.android.gms.internal.play_billing.zzlq;
import provider.Provider;
import shared.TransportHolder;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class TransportTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** What the CCT backend was sent, decoded. */
    private static List<String> uploads() {
        // Each message is "name transport encoding payload"; the first three fields must be fixed
        // values, and the fourth is decoded from NO_WRAP Base64 into UTF-8 text.
        List<String> sent = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("CctBackend")) {
            String[] parts = item.msg.split(" ");
            assertEquals("cct PLAY_BILLING_LIBRARY proto", parts[0] + " " + parts[1] + " " + parts[2]);
            sent.add(new String(Base64.decode(parts[3], Base64.NO_WRAP), StandardCharsets.UTF_8));
        }
        return sent;
    }

    @Test
    public void backendFactoryComesFromManifestMetaData() {
        TaggedHolder discovery = new TaggedHolder(context);
        assertTrue(discovery.getBackendFactory("cct") instanceof CctBackendFactory);
        assertNull(discovery.getBackendFactory("unknown"));
        Provider contexts = () -> context;
        Provider factories = () -> new ContextFactory(context);
        // The registry is built from a context provider and a ContextFactory provider and knows
        // only backends named in the manifest meta-data.
        BackendRegistry registry = (BackendRegistry) new TaggedHolder(24, contexts, factories).get();
        assertNotNull(registry.get("cct"));
        assertNull(registry.get("unknown"));
    }

    @Test
    public void billingEventsReachTheBackend() {
        TaggedHolder logger = new TaggedHolder(context, new zzku(0));
        logger.logFailure(new zzjz("timeout"));
        // Null events send nothing: these six calls yield four uploads.
        logger.logFailure(null);
        logger.logSuccess(null);
        // The code 7 replaces the context's code, and later events keep it, so the success and
        // entry are also sent with code=7.
        logger.logFailureWithCode(new zzjz("declined"), 7);
        logger.logSuccess(new zzkd("bought"));
        logger.logEntry(new zzlq("opened"));
        assertEquals(List.of("context{code=0} failure{timeout}", "context{code=7} failure{declined}",
                "context{code=7} success{bought}", "context{code=7} entry{opened}"), uploads());
    }

    @Test
    public void failedTransportNeitherThrowsNorSends() {
        // With a null context the transport setup fails; TransportHolder records that, and later
        // log calls neither throw nor send.
        TaggedHolder logger = new TaggedHolder(null, new zzku(0));
        assertTrue(((TransportHolder) logger.secondary).failed);
        logger.logFailure(new zzjz("timeout"));
        logger.logSuccess(new zzkd("bought"));
        assertTrue(uploads().isEmpty());
    }
}
