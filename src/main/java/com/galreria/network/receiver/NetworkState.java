/*
 * Carries a network type and connected flag as the payload of network-change events.
 */
package com.galreria.network.receiver;

public class NetworkState {
  public int networkType;
  public boolean connected;

  /**
   * Package-private, so only code in this package creates instances.
   */
  NetworkState(int networkType, boolean connected) {
    this.networkType = networkType;
    this.connected = connected;
  }
}
