/*
 * Checks that a connectivity broadcast produces one NetworkState event on the EventBus that
 * describes the active network. broadcast sets the shadow ConnectivityManager's active network,
 * subscribes a listener and sends the intent. It then polls until the answer arrives, so work done
 * off the main thread can finish before anything is asserted.
 */
package com.galreria.network.receiver;

import static com.galreria.TestApp.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.galreria.TestApp;
import com.galreria.framework.EventBus;
import com.galreria.framework.EventListener;
import com.galreria.framework.adapter.AdapterIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NetworkStateTest {

    /**
     * Shared by the listener and broadcast; each call removes the entry it reads, so the list is
     * empty again between calls.
     */
    private final List<NetworkState> states = new ArrayList<>();

    private static NetworkInfo network(int type, boolean connected) {
        // Subtype is 0 and availability is always true; only the detailed state and the connected
        // flag follow the connected argument.
        return ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED
                : NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, connected);
    }

    /** Sends the broadcast and waits for the worker thread's answer on the EventBus. */
    private NetworkState broadcast(NetworkInfo active) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        shadowOf(cm).setActiveNetworkInfo(active);
        EventListener listener = event -> states.add((NetworkState) event.data);
        EventBus.getInstance().register(listener, AdapterIds.NETWORK_STATE_CHANGED);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Polls up to 200 times, 10 ms each, for about 2 s in all. Each idle runs whatever was
        // handed back to the main looper, and the loop stops as soon as one state arrives.
        for (int i = 0; i < 200 && states.isEmpty(); i++) {
            Thread.sleep(10);
            idle();
        }
        // The listener is unregistered before the checks, so a failing assert does not leave it
        // subscribed.
        EventBus.getInstance().unregister(listener, AdapterIds.NETWORK_STATE_CHANGED);
        // Exactly one event is required, so a duplicate post also fails.
        assertEquals(1, states.size());
        return states.remove(0);
    }

    @Test
    public void connectivityChangePostsTheActiveNetwork() throws Exception {
        TestApp.start();
        NetworkState state = broadcast(network(ConnectivityManager.TYPE_WIFI, true));
        assertEquals(ConnectivityManager.TYPE_WIFI, state.networkType);
        assertTrue(state.connected);
    }
}
