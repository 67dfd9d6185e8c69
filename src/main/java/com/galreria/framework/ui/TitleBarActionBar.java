/*
 * Horizontal bar that shows TitleBarActionItem views packed to the right and centered vertically.
 * setActionItems replaces whatever the bar showed before, wraps each item in a
 * MaterialRippleLayout, and gives every item the listener passed to the constructor, so one
 * listener handles clicks for all items. Each wrapper takes its content's width and the bar's full
 * height.
 */
package com.galreria.framework.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.galreria.widget.MaterialRippleLayout;

import java.util.List;

/**
 * 窗口标题栏ActionIcon容器
 */
public abstract class TitleBarActionBar extends LinearLayout{

    public List<TitleBarActionItem> actionItems;

    protected View.OnClickListener clickListener;

    public TitleBarActionBar(Context context, View.OnClickListener listener) {
        super(context);
        this.clickListener = listener;
        this.initLayout();
    }

    private void initLayout() {
        this.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
    }

    public void setActionItems(List<TitleBarActionItem> items) {

        // Old views are removed before the null check, so passing null or an empty list leaves the
        // bar empty.
        this.removeAllViews();
        this.actionItems = items;

        if (items == null || items.size() == 0){
            return;
        }

        int count = actionItems.size();
        for (int i = 0; i < count; i++){
            TitleBarActionItem item = actionItems.get(i);
            item.setOnClickListener(clickListener);
            MaterialRippleLayout ripple = new MaterialRippleLayout(getContext());
            ripple.addView(item);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            this.addView(ripple, lp);
        }
    }
}
