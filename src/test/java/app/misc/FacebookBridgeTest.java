/*
 * Checks the Facebook bridge pieces: AccessTokenMap's copy of a token, and the cancel error a
 * login canceller reports. It also covers the queued event stream of a default TaggedHolder, a
 * TaggedHolder that runs a ValueLoader and releases a latch, and the single handler that kind 0
 * registers.
 */
package app.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import channel.EventSink;
import channel.ResultSink;
import facebook.AccessToken;
import facebook.ValueLoader;
import handlers.HandlerTable;
import plugin.LoginErrorListener;
import registry.Registry;
import registry.RegistryHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import enums.Ordinals;

@RunWith(RobolectricTestRunner.class)
public class FacebookBridgeTest {
    private static AccessToken token(long expires) {
        // Only expires varies between tokens. lastRefresh and the data access time are fixed at
        // 1000 and 2000 ms, and the permission lists are new mutable lists.
        return new AccessToken("tok", "user", "app", new Date(expires), new Date(1000L), new Date(2000L),
                new ArrayList<>(Arrays.asList("email")), new ArrayList<>(Arrays.asList("friends")));
    }

    @Test
    public void accessTokenMapCopiesTheToken() {
        AccessToken token = token(Long.MAX_VALUE);
        AccessTokenMap map = new AccessTokenMap(token);
        assertEquals("tok", map.get("token"));
        assertEquals("user", map.get("userId"));
        assertEquals("app", map.get("applicationId"));
        // Dates arrive as epoch milliseconds, so Long.MAX_VALUE comes back unchanged and the token
        // counts as not expired.
        assertEquals(Long.MAX_VALUE, map.get("expires"));
        assertEquals(1000L, map.get("lastRefresh"));
        assertEquals(2000L, map.get("dataAccessExpirationTime"));
        assertEquals(false, map.get("isExpired"));
        assertEquals(token.permissions, map.get("grantedPermissions"));
        // The collection is equal but not the same object, so the map holds its own copy of the
        // granted permissions.
        assertNotSame(token.permissions, map.get("grantedPermissions"));
        assertEquals(token.declinedPermissions, map.get("declinedPermissions"));
        // An expiry 1 ms after the epoch is long past.
        assertEquals(true, new AccessTokenMap(token(1L)).get("isExpired"));
    }

    /**
     * Keeps the code and the message, and ignores details.
     */
    static class Sink implements ResultSink, LoginErrorListener {
        String code;
        String message;

        @Override
        public void error(String code, String message, Object details) {
            this.code = code;
            this.message = message;
        }
    }

    @Test
    public void loginCancelReportsCancelled() {
        Sink sink = new Sink();
        new FacebookLoginCanceller(sink).onCancel();
        assertEquals("CANCELLED", sink.code);
        assertEquals("User has cancelled login with facebook", sink.message);
    }

    @Test
    public void eventStreamReplaysQueuedEventsThenDropsSink() {
        TaggedHolder stream = new TaggedHolder();
        Map first = Collections.singletonMap("n", 1);
        Map second = Collections.singletonMap("n", 2);
        ((List) stream.primary).add(first);
        ((List) stream.primary).add(second);
        List<Map> received = new ArrayList<>();
        EventSink sink = received::add;
        // Events queued in primary before anyone listens are delivered in order when onListen
        // arrives. Delivery empties the queue and keeps the sink in secondary.
        stream.onListen(sink);
        assertEquals(Arrays.asList(first, second), received);
        assertTrue(((List) stream.primary).isEmpty());
        assertSame(sink, stream.secondary);
        // Cancelling drops the sink.
        stream.onCancel();
        assertNull(stream.secondary);
    }

    @Test
    public void loaderValueLandsInPrimaryAndReleasesLatch() throws Exception {
        TaggedHolder holder = new TaggedHolder((ValueLoader) () -> "value");
        // The latch limits the wait to five seconds and opens once the loader has run.
        assertTrue(((CountDownLatch) holder.secondary).await(5, TimeUnit.SECONDS));
        assertEquals("value", holder.primary);

        TaggedHolder failing = new TaggedHolder((ValueLoader) () -> {
            throw new IllegalStateException("no value");
        });
        // A loader that throws still opens the latch and leaves primary null.
        assertTrue(((CountDownLatch) failing.secondary).await(5, TimeUnit.SECONDS));
        assertNull(failing.primary);
    }

    @Test
    public void defaultKindRegistersOneHandlerSharingTheRegistry() {
        TaggedHolder holder = new TaggedHolder(0);
        HandlerTable table = ((HandlerHost) holder.secondary).table;
        assertEquals(1, table.handlers.size());
        // Ordinals.toCode(1) is 2, the code under which the only handler is stored.
        RegistryHandler handler = (RegistryHandler) table.handlers.get(Ordinals.toCode(1));
        // The handler shares the holder's registry in primary and its host in secondary.
        assertSame((Registry) holder.primary, handler.registry);
        assertSame(holder.secondary, handler.host);
    }
}
