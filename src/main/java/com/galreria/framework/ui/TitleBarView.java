/*
 * Builds a horizontal back icon followed by a title text, and dims both while the view is touched
 * or disabled. initViews sets up the icon and a single-line title that is cut off with an ellipsis
 * at the end, taking sizes, drawable and colour from resource lookups. The title starts GONE, so
 * only the icon shows until a caller makes the TextView from getTextView visible. onTouchEvent and
 * setEnabled both set the children's alpha; a touch on a disabled view leaves the dimmed alpha
 * from setEnabled in place.
 */
package com.galreria.framework.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galreria.framework.ResIds;
import com.galreria.util.DimenUtils;

/**
 * 标题栏回退/标题控件
 */
public class TitleBarView extends LinearLayout {

    //返回按钮
    private ImageView backIcon;

    //标题
    private TextView titleText;


    public TitleBarView(Context context) {
        super(context);
        this.initViews();
    }

    /**
     * 初始化布局
     */
    private void initViews() {

        //窗口回退/关闭按钮
        backIcon = new ImageView(getContext());
        int padding = DimenUtils.getDimen(ResIds.dimen.titlebar_action_item_padding);
        backIcon.setPadding(padding, 0, padding, 0);
        backIcon.setImageDrawable(DimenUtils.getDrawable(ResIds.drawable.title_back));

        titleText = new TextView(getContext());
        // The title fills the bar's height and centers its text, so it lines up with the back
        // icon.
        titleText.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtils.getDimen(ResIds.dimen.defaultwindow_title_text_size));
        padding = DimenUtils.getDimen(ResIds.dimen.titlebar_title_text_padding);
        titleText.setPadding(0, 0, padding, 0);
        titleText.setGravity(Gravity.CENTER);
        titleText.setSingleLine();
        titleText.setEllipsize(TextUtils.TruncateAt.END);
        titleText.setVisibility(View.GONE);
        titleText.setTextColor(DimenUtils.getColor(ResIds.color.title_text_color));

        this.addView(backIcon);
        this.addView(titleText);
    }


    public void setBackActionIcon(Drawable icon) {
        backIcon.setImageDrawable(icon);
    }

    public void setTextColor(int color) {
        titleText.setTextColor(color);
    }

    public TextView getTextView() {
        return titleText;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The superclass result is returned unchanged; the alpha handling below only adds visual
        // feedback.
        boolean ret = super.onTouchEvent(event);

        // A disabled view keeps the dimmed alpha from setEnabled instead of switching to the
        // pressed or normal values.
        if (!isEnabled()) {
            return ret;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                applyPressedAlpha(true);
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                // Restoring is posted to the message queue, so the pressed look stays until the
                // current event has been fully handled.
                post(new Runnable() {
                    @Override
                    public void run() {
                        applyPressedAlpha(false);
                    }
                });
                break;
            }
        }
        return ret;
    }

    @SuppressWarnings("deprecation")
    private void applyPressedAlpha(boolean pressed) {
        if (backIcon != null) {
            if (pressed) {
                // ImageView.setAlpha(int) takes 0 to 255, so 128 is about half opacity; the text
                // uses the float 0.6 instead.
                backIcon.setAlpha(128);
            } else {
                backIcon.setAlpha(255);
            }
        }
        if (titleText != null) {
            if (pressed) {
                titleText.setAlpha(0.6f);
            } else {
                titleText.setAlpha(1f);
            }
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);

        if (backIcon != null) {
            if (enabled) {
                // Enabling restores full opacity, which also clears any pressed alpha left over
                // from a touch.
                backIcon.setAlpha(255);
            } else {
                // Disabled gives 90 of 255 on the icon, about 35 percent opacity, and 0.4 on the
                // text.
                backIcon.setAlpha(90);
            }
        }
        if (titleText != null) {
            if (enabled) {
                titleText.setAlpha(1f);
            } else {
                titleText.setAlpha(0.4f);
            }
        }

    }

}
