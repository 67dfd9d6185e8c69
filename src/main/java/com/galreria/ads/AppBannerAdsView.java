/*
 * FrameLayout container for a banner that lays a close button over its content and reports whether
 * a touch is in progress. Every addView and addViewInLayout overload runs addCloseButton after
 * adding the child, so the first child brings in the button, which comes later in child order and
 * is drawn above it. Pressing the button hides the whole container. dispatchTouchEvent tracks the
 * gesture state that isTouching returns for the TabPager.TouchInterceptor contract.
 */
package com.galreria.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.galreria.framework.ResIds;
import com.galreria.widget.AlphaImageView;
import com.galreria.widget.TabPager;

public class AppBannerAdsView extends FrameLayout implements TabPager.TouchInterceptor {

    private boolean touching;
    private AlphaImageView closeButton;

    public AppBannerAdsView(Context context) {
        super(context);
    }

    public AppBannerAdsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void addView(View child) {
        super.addView(child);
        addCloseButton();
    }

    @Override
    public void addView(View child, int index) {
        super.addView(child, index);
        addCloseButton();
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        addCloseButton();
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        super.addView(child, params);
        addCloseButton();
    }

    @Override
    public void addView(View child, int width, int height) {
        super.addView(child, width, height);
        addCloseButton();
    }

    @Override
    protected boolean addViewInLayout(View child, int index, ViewGroup.LayoutParams params) {
        boolean result = super.addViewInLayout(child, index, params);
        addCloseButton();
        return result;
    }

    @Override
    protected boolean addViewInLayout(View child, int index, ViewGroup.LayoutParams params, boolean preventRequestLayout) {
        boolean result = super.addViewInLayout(child, index, params, preventRequestLayout);
        addCloseButton();
        return result;
    }

    /**
     * Assigning closeButton before the addView call matters: that call re-enters the overrides and
     * so this method, and the null check ends the recursion. ViewGroup also routes some overloads
     * through one another, so one add can run several overrides, and the check makes the repeats
     * no-ops.
     */
    private void addCloseButton() {
        if (closeButton == null) {
            closeButton = new AlphaImageView(getContext());
            closeButton.setImageResource(ResIds.drawable.close_button);
            closeButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hides this whole container, not only the button.
                    setVisibility(GONE);
                }
            });
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // Pins the button to the top-right corner over the banner.
            lp.gravity = Gravity.RIGHT | Gravity.TOP;
            addView(closeButton, lp);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // DOWN starts a gesture and UP or CANCEL ends it; moves leave the state unchanged, and
        // every event is still passed to the superclass.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                touching = false;
                break;
            case MotionEvent.ACTION_DOWN:
                touching = true;
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean isTouching(boolean check) {
        // Ignores check and returns the state kept by dispatchTouchEvent.
        return touching;
    }

}
