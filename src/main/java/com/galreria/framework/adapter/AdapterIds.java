/*
 * Event ids for EventBus register and post. EVENT_CONTENT_UPDATED shares APP_REC's value, so
 * listeners registered under either name receive events posted under both.
 */
package com.galreria.framework.adapter;

/**
 * Event ids for the EventBus.
 */
public class AdapterIds {
    public static final int EVENT_STARTUP_FINISHED = 1;
    public static final int APP_REC = 2;
    public static final int NETWORK_STATE_CHANGED = 3;

    public static final int EVENT_CONTENT_UPDATED = APP_REC;
}
