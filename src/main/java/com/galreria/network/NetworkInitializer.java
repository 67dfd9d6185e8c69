/*
 * Exposes a static init hook that takes the Application but does no work.
 */
package com.galreria.network;

import android.app.Application;

public class NetworkInitializer {

  public static void init(Application app) {
  }

}
