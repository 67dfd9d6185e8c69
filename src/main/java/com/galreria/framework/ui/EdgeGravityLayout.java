/*
 * Lays out children in bands chosen by each child's EdgeLayoutParams.gravity: a strip at the very
 * top sized to the status bar, a top band, a bottom band, side views filling the space between
 * them, and center views filling the rest. onMeasure sorts the visible children into one list per
 * band and records the band heights in fields. onLayout then reads those same lists and heights,
 * so it relies on the measure pass that came before it. Every child must carry EdgeLayoutParams,
 * which checkLayoutParams and the generate methods enforce when a child is added.
 */
package com.galreria.framework.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.galreria.util.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

public class EdgeGravityLayout extends ViewGroup {

    //顶部固定高度子View
    private List<View> topViews = new ArrayList<View>();
    //底部固定高度子View
    private List<View> bottomViews = new ArrayList<View>();
    //两侧固定宽度子View
    private List<View> sideViews = new ArrayList<View>();
    //中间占据剩余空间(高、宽)子View
    private List<View> centerViews = new ArrayList<View>();
    //最顶部区域子View，位于顶部固定高度子View之上
    private List<View> stretchViews = new ArrayList<>();

    /**
     * Top and bottom heights are reset on each measure pass and then raised to the tallest band.
     */
    private int topHeight = 0;
    private int bottomHeight = 0;
    /**
     * Height given to the stretch strip; onMeasure sets it and onLayout reuses it to push the top
     * band and the center views down.
     */
    private int stretchHeight = 0;


    /**
     * Gravity of each side view, kept at the same index as its view in sideViews so the measure
     * and layout loops can tell 1 from 5.
     */
    private List<Integer> sideGravities = new ArrayList<Integer>();


    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // A child added without params gets MATCH_PARENT in both directions and gravity 0, which
        // puts it in the center group.
        return createDefaultParams();
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        // Params of another type become EdgeLayoutParams with gravity 0, so such a child also
        // lands in the center group.
        return createParams(p);
    }

    public EdgeGravityLayout(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        //分别向容器收集布局子View
        this.topViews.clear();
        // The groups are rebuilt from scratch on every pass, so children added, removed or hidden
        // since the last pass are sorted again.
        this.bottomViews.clear();
        this.sideViews.clear();
        this.sideGravities.clear();
        this.centerViews.clear();
        this.stretchViews.clear();
        this.topHeight = 0;
        this.bottomHeight = 0;

        int count = this.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = this.getChildAt(i);

            // A GONE child is never put into any group, so it is neither measured nor laid out.
            if (child.getVisibility() == View.GONE) {
                continue;
            }

            // The cast holds because checkLayoutParams makes addView convert any other params type
            // on the way in.
            EdgeLayoutParams params = (EdgeLayoutParams) child.getLayoutParams();
            this.addChildToGroup(child, params);
        }

        //容器本身留白
        int verticalPadding = getPaddingTop() + this.getPaddingBottom();
        int horizontalPadding = getPaddingLeft() + getPaddingRight();
        //容器可用高度、宽度
        int heightSize = MeasureSpec.getSize(heightMeasureSpec) - verticalPadding;
        int widthSize = MeasureSpec.getSize(widthMeasureSpec) - horizontalPadding;

        //------------------------------------------------------------------------------
        //先测量stretch view 为其他view占据留下可用空间
        int margin;
        int size = stretchViews.size();

        // The strip is as tall as the status bar only when there is at least one stretch view and
        // StatusBarUtils reports that translucent bars are supported; otherwise it is 0.
        stretchHeight = (size > 0 && StatusBarUtils.isTranslucentSupported() ? StatusBarUtils.getStatusBarHeight(getContext()) : 0);
        boolean hasStretchV = false;
        for (int i = 0; i < size; i++) {
            View view = stretchViews.get(i);
            if (view.getVisibility() == View.GONE) {
                continue;
            }

            EdgeLayoutParams params = (EdgeLayoutParams) view.getLayoutParams();
            margin = params.leftMargin + params.rightMargin;
            // Stretch views take the full inner width less their margins and exactly the strip
            // height, whatever their own height param says.
            view.measure(MeasureSpec.makeMeasureSpec(widthSize - margin, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(stretchHeight, MeasureSpec.EXACTLY));
            hasStretchV = true;
        }
        // When no stretch view was measured, the strip takes no space.
        if (!hasStretchV){
            stretchHeight = 0;
        }

        //------------------------------------------------------------------------------
        //先测量顶部容器
        size = this.topViews.size();
        for (int i = 0; i < size; i++) {
            View view = this.topViews.get(i);
            if (view.getVisibility() == View.GONE) {
                continue;
            }

            EdgeLayoutParams params = (EdgeLayoutParams) view.getLayoutParams();
            margin = params.leftMargin + params.rightMargin;
            // params.height is used directly as an exact pixel size, so top views are meant to
            // carry a fixed height rather than MATCH_PARENT or WRAP_CONTENT.
            view.measure(
                    MeasureSpec.makeMeasureSpec(widthSize - margin, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY));
            //顶部区域高度取最大值
            margin = params.topMargin + params.bottomMargin + view.getMeasuredHeight();
            // The band height includes vertical margins: a 100px view with 8px top and bottom
            // margins raises topHeight to at least 116.
            if (this.topHeight < margin) {
                this.topHeight = margin;
            }
        }

        //------------------------------------------------------------------------------
        //测量底部容器
        size = this.bottomViews.size();
        for (int i = 0; i < size; i++) {
            View view = this.bottomViews.get(i);

            EdgeLayoutParams params = (EdgeLayoutParams) view.getLayoutParams();
            margin = params.leftMargin + params.rightMargin;
            // Bottom views are sized like top views, and bottomHeight becomes the tallest one plus
            // its vertical margins.
            view.measure(
                    MeasureSpec.makeMeasureSpec(widthSize - margin, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY));
            //底部区域高度取最大值
            margin = params.topMargin + params.bottomMargin + view.getMeasuredHeight();
            if (this.bottomHeight < margin) {
                this.bottomHeight = margin;
            }
        }
        //测量两侧容器
        size = this.sideViews.size();
        for (int i = 0; i < size; i++) {
            View view = this.sideViews.get(i);
            EdgeLayoutParams params = (EdgeLayoutParams) view.getLayoutParams();

            int horizontalMargin = params.leftMargin + params.rightMargin;
            int verticalMargin = params.topMargin + params.bottomMargin;
            int childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(widthSize - horizontalMargin, MeasureSpec.EXACTLY);
            // Gravity 1 fills what the strip and both bands leave: with 1000px of inner height, a
            // 60px strip, a 100px top band and a 120px bottom band, the side view gets 720px less
            // its margins.
            int height = heightSize - this.topHeight - this.stretchHeight - this.bottomHeight - verticalMargin;

            //gravity为5时从容器顶部开始，只让出底部区域
            int gravity = this.sideGravities.get(i);
            if (gravity == 5) {
                // With the same numbers and gravity 5, the view gets 1000 - 120 = 880px less its
                // margins, because it starts at the container top.
                height = heightSize - this.bottomHeight - verticalMargin;
            }
            int childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            view.measure(childWidthMeasureSpec, childHeightMeasureSpec);
        }

        //------------------------------------------------------------------------------
        //测量中间容器
        size = this.centerViews.size();
        for (int i = 0; i < size; i++) {
            View view = this.centerViews.get(i);
            EdgeLayoutParams params = (EdgeLayoutParams) view.getLayoutParams();
            int horizontalMargin = params.leftMargin + params.rightMargin;
            int verticalMargin = params.topMargin + params.bottomMargin;

            int w = MeasureSpec.makeMeasureSpec(widthSize - horizontalMargin, MeasureSpec.EXACTLY);
            // Center views get the inner height below the stretch strip, where onLayout places
            // them; a top band is cleared only by their top margin.
            int h = MeasureSpec.makeMeasureSpec(heightSize - this.stretchHeight - verticalMargin, MeasureSpec.EXACTLY);
            view.measure(w, h);
        }
        // getDefaultSize takes the spec size for EXACTLY and AT_MOST and the suggested minimum for
        // UNSPECIFIED, so the container's own size never depends on its children.
        this.setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        //容器四周留白
        int paddingLeft = this.getPaddingLeft();
        int paddingTop = this.getPaddingTop();
        int paddingBottom = this.getPaddingBottom();

        //首先为顶部填充
        int top = paddingTop + stretchHeight;

        //然后计算出中间填充区域
        int sideY = top + this.topHeight;
        // sideY and sideBottom bound the gravity 1 side views and match the height onMeasure gave
        // them: with a 60px strip, a 100px top band and a 120px bottom band in a 1000px box with
        // no padding, they run from 160 to 880.
        int sideBottom = b - t - this.getPaddingBottom() - this.bottomHeight;

        int gravity;


        //stretch
        int size = stretchViews.size();
        for (int i = 0; i < size; i++) {
            View view = stretchViews.get(i);
            if (view.getVisibility() == View.GONE) {
                continue;
            }
            EdgeLayoutParams params = (EdgeLayoutParams) view.getLayoutParams();

            int x = paddingLeft + params.leftMargin;
            int widthSize = view.getMeasuredWidth();
            int right = x + widthSize;

            // Stretch views sit at the top padding, inside the strip that pushes the top band down
            // by stretchHeight.
            int y = paddingTop + params.topMargin;
            int bottom = y + view.getMeasuredHeight();
            view.layout(x, y, right, bottom);
        }

        size = this.topViews.size();
        //进行顶部区域填充
        for (int i = 0; i < size; i++) {
            View view = this.topViews.get(i);
            if (view.getVisibility() == View.GONE) {
                continue;
            }
            EdgeLayoutParams params = (EdgeLayoutParams) view.getLayoutParams();
            int x = paddingLeft + params.leftMargin;
            int right = x + view.getMeasuredWidth();
            // Every top view starts at the band's upper edge, offset only by its own top margin,
            // so several top views are drawn over one another.
            int y = top + params.topMargin;
            int bottom = y + view.getMeasuredHeight();
            view.layout(x, y, right, bottom);
        }

        //进行底部填充
        size = this.bottomViews.size();
        for (int i = 0; i < size; i++) {
            View view = this.bottomViews.get(i);
            EdgeLayoutParams params = (EdgeLayoutParams) view.getLayoutParams();
            // Bottom views are anchored to the inner bottom edge and extend upward by their
            // measured height.
            int bottom = b - t - paddingBottom - params.bottomMargin;
            int y = bottom - view.getMeasuredHeight();
            int x = paddingLeft + params.leftMargin;
            view.layout(x, y, x + view.getMeasuredWidth(), bottom);
        }

        //对两侧二级容器进行填充
        size = this.sideViews.size();
        for (int i = 0; i < size; i++) {
            View view = this.sideViews.get(i);
            EdgeLayoutParams params = (EdgeLayoutParams) view.getLayoutParams();
            int x = paddingLeft + params.leftMargin;
            int right = x + view.getMeasuredWidth();
            int y = sideY + params.topMargin;
            // Side views are stretched between sideY and sideBottom, so both gravities end just
            // above the bottom band.
            int bottom = sideBottom - params.bottomMargin;

            //gravity为5时从容器顶部开始布局
            gravity = this.sideGravities.get(i);
            if (gravity == 5) {
                // Gravity 5 starts at the top padding, so it covers the area of the strip and the
                // top band.
                y = paddingTop + params.topMargin;
            }
            view.layout(x, y, right, bottom);
        }

        //整合填充剩余所有View
        size = this.centerViews.size();
        for (int i = 0; i < size; i++) {
            View view = this.centerViews.get(i);
            EdgeLayoutParams params = (EdgeLayoutParams) view.getLayoutParams();
            int x = paddingLeft + params.leftMargin;
            int right = x + view.getMeasuredWidth();
            // Center views start under the stretch strip, and their layout bottom runs to the
            // container's bottom padding.
            int y = params.topMargin + top;
            // With a 60px strip, a 1000px height and no padding, a center view spans 60 to 1000
            // less its margins, which matches the 940px it was measured to.
            int bottom = b - t - this.getPaddingBottom() - params.bottomMargin;
            view.layout(x, y, right, bottom);
        }
    }

    //按布局参数的gravity值归类子View：1、5两侧，2顶部，3底部，4最顶部，其他中间
    private void addChildToGroup(View child, EdgeLayoutParams params) {
        // Each child lands in exactly one group; the contains checks stop a child from being
        // listed twice and, for side views, keep sideGravities aligned with sideViews.
        switch (params.gravity) {
            case 2: {
                if (!this.topViews.contains(child)) {
                    this.topViews.add(child);
                }
                break;
            }
            case 3: {
                if (!this.bottomViews.contains(child)) {
                    this.bottomViews.add(child);
                }
                break;
            }
            case 1: {
                if (!this.sideViews.contains(child)) {
                    this.sideGravities.add(params.gravity);
                    this.sideViews.add(child);
                }
                break;
            }
            case 5: {
                if (!this.sideViews.contains(child)) {
                    this.sideGravities.add(params.gravity);
                    this.sideViews.add(child);
                }
                break;
            }
            case 4: {
                if (!stretchViews.contains(child)) {
                    stretchViews.add(child);
                }
                break;
            }
            default:
                if (!this.centerViews.contains(child)) {
                    this.centerViews.add(child);
                }
                break;
        }
    }

    //配置布局参数
    protected EdgeLayoutParams createDefaultParams() {
        return new EdgeLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    protected EdgeLayoutParams createParams(LayoutParams p) {
        return new EdgeLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        // Returning false for any other type makes addView convert the params through
        // generateLayoutParams.
        return p instanceof EdgeLayoutParams;
    }

    public static class EdgeLayoutParams extends MarginLayoutParams {

        /**
         * Defaults to 0, which means the center group; it must be set before the next measure pass
         * to move the child to another band.
         */
        public int gravity = 0;

        public EdgeLayoutParams(int width, int height) {
            super(width, height);
        }

        public EdgeLayoutParams(LayoutParams source) {
            super(source);
        }
    }
}
