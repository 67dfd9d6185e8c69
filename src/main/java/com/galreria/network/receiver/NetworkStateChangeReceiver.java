/*
 * Reacts to connectivity broadcasts by collecting network details on a worker thread into one
 * shared snapshot. A second runnable handed to TaskRunner then installs that snapshot in
 * NetworkUtils, posts a NETWORK_STATE_CHANGED event with the type and connected flag, and clears
 * the snapshot again.
 */
package com.galreria.network.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.galreria.framework.adapter.AdapterIds;
import com.galreria.framework.Event;
import com.galreria.framework.EventBus;
import com.galreria.util.NetworkUtils;
import com.galreria.util.TaskRunner;

public class NetworkStateChangeReceiver extends BroadcastReceiver {

  @Override
  public void onReceive(Context context, Intent intent) {
    if (context == null || intent == null) {
      return;
    }
    final String action = intent.getAction();
    // Broadcasts with any other action are ignored.
    if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
      return;
    }
    // Final so both runnables share it; the worker fills it and the second runnable hands it to
    // NetworkUtils.
    final NetworkUtils.Snapshot info = new NetworkUtils.Snapshot();
    TaskRunner.execute(TaskRunner.THREAD_WORKER, new Runnable() {
      @Override
      public void run() {
        info.available = NetworkUtils.isNetworkAvailable();
        info.connected = NetworkUtils.isConnected();
        info.networkType = NetworkUtils.getNetworkType();
        info.subtype = NetworkUtils.getNetworkSubtype();
        info.typeName = NetworkUtils.getNetworkTypeName();
        info.extraInfo = NetworkUtils.getExtraInfo();
      }
    }, new Runnable() {
      @Override
      public void run() {
        // The snapshot is installed only for the duration of the dispatch and reset to null
        // straight after.
        NetworkUtils.setSnapshot(info);
        dispatchNetworkState();
        NetworkUtils.setSnapshot(null);
      }
    });
  }

  /**
   * Builds the event from NetworkUtils queries made while the snapshot is installed.
   */
  private static void dispatchNetworkState() {
    boolean connected = NetworkUtils.isConnected();
    int type = NetworkUtils.getNetworkType();
    NetworkState networkState = new NetworkState(type, connected);
    Event event = new Event(AdapterIds.NETWORK_STATE_CHANGED, networkState);
    EventBus.getInstance().post(event);
  }
}
