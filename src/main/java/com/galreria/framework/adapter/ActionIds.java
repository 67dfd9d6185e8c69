package com.galreria.framework.adapter;

/**
 * Title bar action item ids.
 */
public class ActionIds {
    /**
     * Compared with TitleBarActionItem.getItemId, which reaches DefaultWindow.onActionClicked when
     * an item is tapped.
     */
    public static final int SHARE = 1;
}
