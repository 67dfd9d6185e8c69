/*
 * An icon whose item id is what BaseTitleBar reports through onIndexChanged when the icon is
 * tapped.
 */
package com.galreria.framework.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.galreria.framework.ResIds;
import com.galreria.util.DimenUtils;
import com.galreria.widget.AlphaImageView;

/**
 * An icon in the title bar's action bar, told apart by its item id.
 */
public class TitleBarActionItem extends AlphaImageView {
    /**
     * Stays 0 until setItemId is called.
     */
    private int itemId;

    public TitleBarActionItem(Context context) {
        super(context);
        int padding = DimenUtils.getDimen(ResIds.dimen.titlebar_action_item_padding);
        // Padding is horizontal only; CENTER_INSIDE shrinks a larger icon to fit the title bar
        // height but never enlarges a smaller one.
        setPadding(padding, 0, padding, 0);
        setScaleType(ImageView.ScaleType.CENTER_INSIDE);
    }

    public void setDrawable(Drawable drawable) {
        setImageDrawable(drawable);
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public int getItemId() {
        return itemId;
    }
}
