/*
 * Shows five age rows; tapping one saves its age code and moves on to the scanning screen.
 * buildLayout inflates the layout and creates each row through addAgeItem, which wraps the row in
 * a ripple container, gives it a random width and keeps it in ageItems. Every time the page
 * reaches the shown state, all kept rows start their strike animation together after a short
 * delay. A tap reaches onItemAction, which stores the row's id in UserInfo and sends
 * MSG_SHOW_SCANNING to the controller.
 */
package com.galreria.funny;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.galreria.framework.DefaultWindow;
import com.galreria.framework.MessageDispatcher;
import com.galreria.framework.PageConfig;
import com.galreria.framework.WindowStack;
import com.galreria.framework.adapter.MessageIds;
import com.galreria.framework.ui.SettingItemView.ItemListener;
import com.galreria.funny.model.UserInfo;
import com.galreria.funny.weightscanner.R;
import com.galreria.util.ScreenInfo;
import com.galreria.util.DimenUtils;
import com.galreria.widget.MaterialRippleLayout;

import java.util.ArrayList;
import java.util.Random;

public class AgeScreen extends DefaultWindow implements ItemListener {
    private ArrayList<AgeItemView> ageItems = new ArrayList<>();

    public AgeScreen(Context context, PageConfig cfg) {
        super(context, cfg);
        setEnableSwipeGesture(false);
        setPopBackWindowAfterPush(true);
        setStatusBarBackground(DimenUtils.getColor(R.color.defaultwindow_bg_color));
        buildLayout();
    }

    @Override
    protected View createContent() {
        return null;
    }

    private void buildLayout() {
        View root = View.inflate(getContext(), R.layout.funny_scanning_age_layout, null);
        getBaseLayer().addView(root, getContentLPForBaseLayer());
        int strikeColor = DimenUtils.getColor(R.color.user_age_strike_color);
        LinearLayout container = root.findViewById(R.id.user_age_container);
        // The ids passed here are the same age codes that WeightRangeTable uses as keys, so a
        // saved row id can be looked up there directly.
        addAgeItem(container, "14 - 17", 1417).setStrikeColor(strikeColor);
        addDivider(container);
        addAgeItem(container, "18 - 24", 1824).setStrikeColor(strikeColor);
        addDivider(container);
        addAgeItem(container, "25 - 30", 2530).setStrikeColor(strikeColor);
        addDivider(container);
        addAgeItem(container, "31 - 40", 3140).setStrikeColor(strikeColor);
        addDivider(container);
        addAgeItem(container, "41 + ", 41100).setStrikeColor(strikeColor);
    }

    /**
     * Returns the row itself rather than its ripple wrapper, so callers can set the row's strike
     * color.
     */
    private AgeItemView addAgeItem(LinearLayout container, String itemTitle, int id) {
        AgeItemView item = new AgeItemView(getContext(), id, itemTitle);
        item.setTitleTextSize(DimenUtils.getDimen(R.dimen.funny_setting_item_text_size));
        item.setTitleColor(DimenUtils.getColor(R.color.black));
        item.setEnableDivider(false);
        item.setListener(this);
        this.ageItems.add(item);
        MaterialRippleLayout ripple = new MaterialRippleLayout(getContext());
        ripple.addView(item, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        // Each row gets a random width between 3/4 and the full screen width
        int minWidth = (ScreenInfo.screenWidth * 3) / 4;
        // Example: with a screen width of 1080, minWidth is 810 and nextInt(270) yields 0 to 269,
        // so the row is 810 to 1079 pixels wide; nextInt excludes its bound, so the full width
        // itself is never chosen.
        int width = minWidth + new Random().nextInt(ScreenInfo.screenWidth - minWidth);
        container.addView(ripple, new LinearLayout.LayoutParams(width, DimenUtils.getDimen(R.dimen.funny_setting_item_height)));
        return item;
    }

    private void addDivider(LinearLayout container) {
        View divider = new View(getContext());
        container.addView(divider, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DimenUtils.getDimen(R.dimen.funny_group_divider)));
    }

    private void saveAgeAndNext(int range) {
        UserInfo.getInstance().setAge(range);
        MessageDispatcher.getInstance().sendMessage(MessageIds.MSG_SHOW_SCANNING);
    }

    @Override
    public void onItemAction(int itemId, int actionId, Object extra) {
        saveAgeAndNext(itemId);
    }

    private void startStrikeAnimation() {
        // All rows get the same start moment because one posted task starts every row in the same
        // loop.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                for (AgeItemView item : AgeScreen.this.ageItems) {
                    item.animateStrike();
                }
            }
        }, 100);
    }

    @Override
    protected void onPageStateChanged(int state) {
        super.onPageStateChanged(state);
        // Each time the page is shown, the strike animation runs again.
        if (state == WindowStack.STATE_SHOWN) {
            startStrikeAnimation();
        }
    }
}
