/*
 * Grid of recommended-app icons in four columns, each cell an icon with a looping pulse animation.
 * setupHotView refills the list the adapter wraps in place and triggers a redraw. A tap does
 * nothing by itself: it hands the tapped item to the listener set through setAppRecListener and is
 * ignored while no listener is set.
 */
package com.galreria.apprec;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galreria.framework.ResIds;
import com.galreria.util.BitmapUtils;
import com.galreria.util.DimenUtils;
import com.galreria.util.IntentUtils;

import java.util.ArrayList;

public class AppRecGridView extends GridView {
    private AppRecGridAdapter adapter;
    private ArrayList<AppRecInfo> items = new ArrayList<AppRecInfo>();
    private AppRecClickListener listener;

    public AppRecGridView(Context context) {
        super(context);

        IntentUtils.configureView(this);
        // Four columns, each as wide as the icon. Uniform spacing stretch spreads any leftover
        // width evenly as spacing instead of widening the cells.
        setNumColumns(4);
        setColumnWidth(DimenUtils.getDimen(ResIds.dimen.space_60));
        setStretchMode(STRETCH_SPACING_UNIFORM);
        // A transparent selector means a press shows no highlight.
        setSelector(new ColorDrawable(Color.TRANSPARENT));
        setVerticalSpacing(DimenUtils.getDimen(ResIds.dimen.space_16));
        adapter = new AppRecGridAdapter(context, items);
        setAdapter(adapter);
        setVerticalScrollBarEnabled(false);
        setVerticalFadingEdgeEnabled(false);

        setPadding(0, 0, 0, 0);
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Unlike the dialog, this view neither launches the app nor reports the click.
                // Both are left to the listener.
                AppRecInfo info = adapter.getItem(position);
                if (listener != null) {
                    listener.onAppRecSelected(info);
                }
            }
        });
    }

    public void setAppRecListener(AppRecClickListener listener) {
        this.listener = listener;
    }

    /**
     * Same refill pattern as the dialog: clear and add into the adapter's own list, then notify
     * it.
     */
    public void setupHotView(ArrayList<AppRecInfo> items) {
        this.items.clear();
        this.items.addAll(items);
        adapter.notifyDataSetChanged();
    }

    private static class AppRecGridItemView extends LinearLayout {
        private AppRecInfo info;
        private ImageView icon;
        private TextView title;

        public AppRecGridItemView(Context context) {
            super(context);
            initViews();
        }

        private void initViews() {
            setOrientation(LinearLayout.VERTICAL);
            this.icon = new ImageView(getContext());
            this.icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
            this.icon.setAnimation(createAnimation());

            int iconSize = DimenUtils.getDimen(ResIds.dimen.space_60);
            LayoutParams lp = new LayoutParams(iconSize, iconSize);
            lp.gravity = Gravity.CENTER_VERTICAL;
            addView(this.icon, lp);

            this.title = new TextView(getContext());
            // Titles wrap to at most two lines.
            this.title.setMaxLines(2);
            this.title.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    DimenUtils.getDimen(ResIds.dimen.space_14));
            this.title.setTextColor(DimenUtils.getColor(ResIds.color.black_light));
            this.title.setGravity(Gravity.CENTER_VERTICAL);
            lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.rightMargin = lp.leftMargin = DimenUtils.getDimen(ResIds.dimen.space_4);
            lp.gravity = Gravity.CENTER_HORIZONTAL;
            addView(this.title, lp);
        }

        /**
         * Scales from 90% to full size around the icon's top center (x at half the width, y at the
         * top), then back again, repeating without end. With a duration of 500 * 2 = 1000 ms, each
         * direction of the swing takes one second.
         */
        private ScaleAnimation createAnimation() {
            ScaleAnimation animation = new ScaleAnimation(0.9f, 1f, 0.9f, 1f
                    , Animation.RELATIVE_TO_SELF, 0.5f
                    , Animation.RELATIVE_TO_SELF, 0f);
            animation.setInterpolator(new DecelerateInterpolator());
            animation.setFillAfter(false);
            animation.setRepeatCount(Animation.INFINITE);
            animation.setRepeatMode(Animation.REVERSE);
            animation.setDuration(500 * 2);
            return animation;
        }

        public void bind(AppRecInfo info) {
            this.info = info;
            if (info != null) {
                Bitmap icon = BitmapUtils.getBitmap(info.iconPath);
                this.icon.setImageBitmap(icon);
                String text = AppRecHelper.getDisplayText(this.getContext(), info, true);
                this.title.setText(text);
                // The title text is bound, but the view is then hidden, so each cell shows only
                // the icon.
                this.title.setVisibility(View.GONE);
            }
        }
    }

    private class AppRecGridAdapter extends ArrayAdapter<AppRecInfo> {
        public AppRecGridAdapter(Context context, ArrayList<AppRecInfo> items) {
            super(context, 0, items);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            AppRecGridItemView view;
            // Same recycling as the dialog rows: a reused cell is always one this adapter created.
            if (convertView == null) {
                convertView = view = new AppRecGridItemView(getContext());
            } else {
                view = (AppRecGridItemView) convertView;
            }
            view.bind(getItem(position));
            return convertView;
        }
    }
}
