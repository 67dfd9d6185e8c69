/*
 * Concrete TitleBarActionBar that adds nothing and passes the context and click listener straight
 * to the base bar.
 */
package com.galreria.framework.ui;

import android.content.Context;
import android.view.View;

public class DefaultTitleBarActionBar extends TitleBarActionBar {

    public DefaultTitleBarActionBar(Context context,  View.OnClickListener listener) {
        super(context, listener);
    }
}
