/*
 * Builds the root result page: a title bar with a share action, and a vertical container holding
 * an app recommendation view. Event callbacks drive that view, with startup-finished animating its
 * items and content-updated refreshing its hot apps. The share action is forwarded as MSG_SHARE
 * through the message dispatcher, and both event registrations are dropped when the window stack
 * reports this page as removed.
 */
package com.galreria.funny;

import android.content.Context;
import android.widget.LinearLayout;

import com.galreria.framework.DefaultWindow;
import com.galreria.framework.Event;
import com.galreria.framework.EventBus;
import com.galreria.framework.MessageDispatcher;
import com.galreria.framework.PageConfig;
import com.galreria.framework.WindowStack;
import com.galreria.framework.adapter.ActionIds;
import com.galreria.framework.adapter.AdapterIds;
import com.galreria.framework.adapter.MessageIds;
import com.galreria.framework.ui.TitleBarActionItem;
import com.galreria.funny.weightscanner.R;
import com.galreria.util.DimenUtils;

import java.util.ArrayList;

/**
 * Root result screen; listens for startup and content events until it is removed.
 */
public class ResultScreen extends DefaultWindow {
    private AppRecommendView recommendView;

    public ResultScreen(Context context, PageConfig cfg) {
        super(context, cfg, true);
        setEnableSwipeGesture(false);
        // buildLayout runs before the event registrations below, so recommendView is already set
        // by the time the first event can arrive and onEvent never finds it null.
        buildLayout();
        setupTitleBar();
        // These registrations are removed only when the page is removed; until then the screen
        // stays registered.
        EventBus.getInstance().register(this, AdapterIds.EVENT_STARTUP_FINISHED);
        EventBus.getInstance().register(this, AdapterIds.EVENT_CONTENT_UPDATED);
    }

    private void buildLayout() {
        setTitle(DimenUtils.getString(R.string.app_name));
        LinearLayout container = new LinearLayout(getContext());
        container.setOrientation(LinearLayout.VERTICAL);
        container.setBackgroundColor(DimenUtils.getColor(R.color.defaultwindow_bg_color));
        getBaseLayer().addView(container, getContentLPForBaseLayer());
        addRecommendView(container);
    }

    private void setupTitleBar() {
        ArrayList<TitleBarActionItem> items = new ArrayList<>(2);
        TitleBarActionItem item = new TitleBarActionItem(getContext());
        item.setDrawable(DimenUtils.getDrawable(R.drawable.share_icon_white));
        // This id is what onActionClicked compares against to recognise the share tap.
        item.setItemId(ActionIds.SHARE);
        items.add(item);
        getTitleBar().setActionItems(items);
    }

    /**
     * A new view is created on each call, so this must run once per screen or the field would
     * point only at the latest of several views.
     */
    private void addRecommendView(LinearLayout container) {
        this.recommendView = new AppRecommendView(getContext());
        container.addView(this.recommendView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void onActionClicked(int itemId) {
        // Any other action id is ignored.
        if (itemId == ActionIds.SHARE) {
            MessageDispatcher.getInstance().sendMessage(MessageIds.MSG_SHARE);
        }
    }

    private void refreshHotApps() {
        this.recommendView.refreshHotApps();
    }

    private void animateItems() {
        this.recommendView.animateItems();
    }

    @Override
    public void onEvent(Event event) {
        if (event.id == AdapterIds.EVENT_STARTUP_FINISHED) {
            animateItems();
        } else if (event.id == AdapterIds.EVENT_CONTENT_UPDATED) {
            refreshHotApps();
        }
    }

    @Override
    protected void onPageStateChanged(int state) {
        super.onPageStateChanged(state);
        // Other states leave both listeners registered.
        if (state == WindowStack.STATE_REMOVED) {
            EventBus.getInstance().unregister(this, AdapterIds.EVENT_STARTUP_FINISHED);
            EventBus.getInstance().unregister(this, AdapterIds.EVENT_CONTENT_UPDATED);
        }
    }
}
