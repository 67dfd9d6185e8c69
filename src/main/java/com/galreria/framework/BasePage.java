package com.galreria.framework;

import android.content.Context;

/**
 * A titled page; subclasses add their content to the base layer.
 */
public class BasePage extends DefaultWindow {

    public BasePage(Context context, PageConfig config) {
        // Always built with a title bar, so the content starts below the title bar height.
        super(context, config, true);
    }

    public void setTitle(int resId) {
        setTitle(getContext().getString(resId));
    }
}
