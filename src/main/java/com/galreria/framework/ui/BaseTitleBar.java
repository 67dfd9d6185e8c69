package com.galreria.framework.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.galreria.framework.ResIds;
import com.galreria.util.DimenUtils;

import java.util.List;

/**
 * A title bar: the back icon and title on the left, the action items on the right. A tap on the
 * back icon is reported as onDismiss, a tap on an item as onIndexChanged with its item id.
 */
public abstract class BaseTitleBar extends LinearLayout implements View.OnClickListener {
    private final MenuActionListener listener;
    private final TitleBarView titleView;
    private final TitleBarActionBar actionBar;

    public BaseTitleBar(Context context, MenuActionListener listener) {
        super(context);
        this.listener = listener;
        setOrientation(HORIZONTAL);
        setBackgroundColor(DimenUtils.getColor(ResIds.color.titlebar_bg_color));

        titleView = new TitleBarView(context);
        titleView.setGravity(Gravity.CENTER_VERTICAL);
        // The title view doubles as the back button: a tap anywhere on it is reported as
        // onDismiss.
        titleView.setOnClickListener(this);
        // Zero width with weight 1 gives the title all the width the action bar leaves.
        addView(titleView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));

        // Called from this constructor, before subclass fields are initialized, so overrides must
        // not rely on them.
        actionBar = createActionBar();
        addView(actionBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public abstract TitleBarActionBar createActionBar();

    public void setTitle(String title) {
        titleView.getTextView().setText(title);
        titleView.getTextView().setVisibility(VISIBLE);
    }

    public void setActionItems(List<TitleBarActionItem> items) {
        actionBar.setActionItems(items);
    }

    @Override
    public void onClick(View v) {
        if (v == titleView) {
            listener.onDismiss();
        } else if (v instanceof TitleBarActionItem) {
            listener.onIndexChanged(((TitleBarActionItem) v).getItemId());
        }
    }
}
