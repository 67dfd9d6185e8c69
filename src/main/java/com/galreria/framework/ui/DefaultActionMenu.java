/*
 * Title bar whose action area is a DefaultTitleBarActionBar, built with this bar's context and
 * with the bar itself as the click listener for every action item.
 */
package com.galreria.framework.ui;

import android.content.Context;

public class DefaultActionMenu extends BaseTitleBar {

    public DefaultActionMenu(Context context, MenuActionListener listener) {
        super(context, listener);
    }

    @Override
    public TitleBarActionBar createActionBar() {
        return new DefaultTitleBarActionBar(this.getContext(), this);
    }

}
