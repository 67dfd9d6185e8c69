/*
 * Integer message ids for MessageDispatcher: controllers register for these values, and senders
 * pass them as Message.what.
 */
package com.galreria.framework.adapter;

/**
 * Message ids. A message sent under one name and handled under another shares its value.
 */
public class MessageIds {
    public static final int MSG_EXIT = 1;
    public static final int MSG_OPEN_INTENT = 2;
    public static final int MSG_SHOW_RESULT_SCREEN = 3;
    public static final int MSG_SHARE = 4;
    public static final int MSG_REQUEST_AD = 5;
    public static final int MSG_SHOW_AD_SETTINGS = 6;
    public static final int MSG_CONTROLLER_ACTION = 7;
    public static final int MSG_SHOW_SCANNING = 8;
    public static final int MSG_CONTROLLER_EVENT = 9;
    public static final int MSG_SHOW_AGE = 10;
    public static final int MSG_SHOW_SEX = 11;
    public static final int MSG_APP_START = 12;
    public static final int MSG_STARTUP_TIMEOUT = 13;
    public static final int SHOW_SHARE = 14;
    public static final int SHOW_APP_REC_DIALOG = 15;
    public static final int OPEN_APP_REC_PAGE = 16;
    /**
     * Apart from the aliases below, the values are distinct; a new id needs an unused value, or
     * its messages reach the controllers of the id it collides with.
     */
    public static final int SHOW_SETTINGS = 17;

    /**
     * Because the values are shared, SHOW_FUNNY_SCAN reaches MSG_SHOW_SEX controllers, SHOW_RATING
     * reaches MSG_OPEN_INTENT controllers, and SHOW_MORE_APPS reaches OPEN_APP_REC_PAGE
     * controllers.
     */
    public static final int SHOW_FUNNY_SCAN = MSG_SHOW_SEX;
    public static final int SHOW_RATING = MSG_OPEN_INTENT;
    public static final int SHOW_MORE_APPS = OPEN_APP_REC_PAGE;
}
