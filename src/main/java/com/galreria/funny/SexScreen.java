/*
 * Offers two buttons, stores the chosen code in UserInfo and sends MSG_SHOW_AGE so the controller
 * pushes the age screen.
 */
package com.galreria.funny;

import android.content.Context;
import android.view.View;

import com.galreria.framework.DefaultWindow;
import com.galreria.framework.MessageDispatcher;
import com.galreria.framework.PageConfig;
import com.galreria.framework.adapter.MessageIds;
import com.galreria.funny.model.UserInfo;
import com.galreria.funny.weightscanner.R;
import com.galreria.util.DimenUtils;

public class SexScreen extends DefaultWindow {
    public SexScreen(Context context, PageConfig cfg) {
        super(context, cfg);
        setEnableSwipeGesture(false);
        setStatusBarBackground(DimenUtils.getColor(R.color.defaultwindow_bg_color));
        buildLayout();
    }

    @Override
    protected View createContent() {
        return null;
    }

    private void buildLayout() {
        View root = View.inflate(getContext(), R.layout.funny_scanning_sex_layout, null);
        getBaseLayer().addView(root, getContentLPForBaseLayer());
        root.findViewById(R.id.user_sex_man).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SexScreen.this.saveSexAndNext(1);
            }
        });
        root.findViewById(R.id.user_sex_woman).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SexScreen.this.saveSexAndNext(2);
            }
        });
    }

    /**
     * Code 1 selects the heavier table in WeightRangeTable and code 2 the lighter one, so these
     * values must match its keys.
     */
    private void saveSexAndNext(int sex) {
        UserInfo.getInstance().setSex(sex);
        // The age screen is pushed by the controller's dispatchMessage when this message arrives,
        // not by this screen.
        MessageDispatcher.getInstance().sendMessage(MessageIds.MSG_SHOW_AGE);
    }
}
