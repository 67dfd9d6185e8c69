/*
 * Builds a window's view tree in its constructor: an EdgeGravityLayout base layer holding a
 * status-bar strip, an optional DefaultActionMenu title bar, and whatever createContent returns,
 * placed under the title bar. Title-bar taps come back through MenuActionListener. Action items go
 * to onActionClicked, and the back icon goes to the host's onBackPressed, so it behaves like the
 * Back key in AbstractWindow.
 */
package com.galreria.framework;

import android.content.Context;
import android.view.View;

import com.galreria.framework.ui.BaseTitleBar;
import com.galreria.framework.ui.DefaultActionMenu;
import com.galreria.framework.ui.EdgeGravityLayout;
import com.galreria.framework.ui.MenuActionListener;
import com.galreria.util.DimenUtils;

/**
 * A window whose base layer holds a status-bar strip, an optional title bar and the content.
 */
public abstract class DefaultWindow extends AbstractWindow implements MenuActionListener {
    private EdgeGravityLayout baseLayer;
    private View statusBar;
    private DefaultActionMenu titleBar;

    public DefaultWindow(Context context, PageConfig config) {
        this(context, config, false);
    }

    public DefaultWindow(Context context, PageConfig config, boolean withTitleBar) {
        super(context, config);
        baseLayer = new EdgeGravityLayout(context);
        addView(baseLayer);

        statusBar = new View(context);
        statusBar.setBackgroundColor(DimenUtils.getColor(ResIds.color.titlebar_bg_color));
        // The strip is created with height 0 and carries the title bar colour.
        EdgeGravityLayout.EdgeLayoutParams statusLp = new EdgeGravityLayout.EdgeLayoutParams(LayoutParams.MATCH_PARENT, 0);
        statusLp.gravity = 4;
        baseLayer.addView(statusBar, statusLp);

        if (withTitleBar) {
            titleBar = new DefaultActionMenu(context, this);
            EdgeGravityLayout.EdgeLayoutParams titleLp = new EdgeGravityLayout.EdgeLayoutParams(LayoutParams.MATCH_PARENT,
                    DimenUtils.getDimen(ResIds.dimen.titlebar_height));
            titleLp.gravity = 2;
            baseLayer.addView(titleBar, titleLp);
        }

        // createContent runs inside this constructor, so a subclass override executes before the
        // subclass's own field initializers and must not depend on them; titleBar is already set,
        // so getContentLPForBaseLayer sees it.
        View content = createContent();
        if (content != null) {
            baseLayer.addView(content, getContentLPForBaseLayer());
        }
    }

    /**
     * The window's content; null when the window fills its base layer itself.
     */
    protected View createContent() {
        return null;
    }

    public EdgeGravityLayout getBaseLayer() {
        return baseLayer;
    }

    /**
     * Fills the base layer below the status-bar strip and the title bar.
     */
    public EdgeGravityLayout.EdgeLayoutParams getContentLPForBaseLayer() {
        EdgeGravityLayout.EdgeLayoutParams lp = new EdgeGravityLayout.EdgeLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        if (titleBar != null) {
            // Example: with a title bar, the content is MATCH_PARENT with top margin
            // titlebar_height, so it starts right below the bar; without one, the margin stays 0
            // and the content starts at the top.
            lp.topMargin = DimenUtils.getDimen(ResIds.dimen.titlebar_height);
        }
        return lp;
    }

    public void setStatusBarBackground(int color) {
        statusBar.setBackgroundColor(color);
    }

    public BaseTitleBar getTitleBar() {
        return titleBar;
    }

    public void setTitle(String title) {
        // Windows built without a title bar silently ignore titles.
        if (titleBar != null) {
            titleBar.setTitle(title);
        }
    }

    public void onActionClicked(int itemId) {
    }

    /**
     * A title bar action item was tapped.
     */
    @Override
    public void onIndexChanged(int itemId) {
        onActionClicked(itemId);
    }

    /**
     * The title bar's back icon was tapped.
     */
    @Override
    public void onDismiss() {
        // For a BaseController host this pops the window, or finishes the activity when it is the
        // only window left.
        host.onBackPressed(this);
    }
}
