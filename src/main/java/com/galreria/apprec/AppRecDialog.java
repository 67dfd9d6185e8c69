/*
 * Dialog that lists recommended apps, one row per entry with its icon and localized title, plus a
 * cancel button. The dialog's items list is the same list the adapter wraps, so setItems refills
 * it in place and asks the adapter to redraw. Tapping a row launches the package when its action
 * is the run-app action, reports the click to stats and closes the dialog.
 */
package com.galreria.apprec;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.galreria.framework.ResIds;
import com.galreria.util.BitmapUtils;
import com.galreria.util.DimenUtils;
import com.galreria.util.IntentUtils;
import com.galreria.widget.dialog.BaseDialog;

import java.util.ArrayList;
import java.util.List;

public class AppRecDialog extends BaseDialog {
    private AppRecListAdapter adapter;
    /**
     * The adapter reads this exact list object, so it is only cleared and refilled and must never
     * be replaced by another list.
     */
    private ArrayList<AppRecInfo> items;
    private ListView listView;

    public AppRecDialog(Context context) {
        super(context);
        this.items = new ArrayList<AppRecInfo>();
        buildLayout();
    }

    /**
     * setupListView must run first because it creates the list view added below. The zero height
     * with weight 1 lets the list take whatever space the title and button leave.
     */
    private void buildLayout() {
        setDialogTitle(DimenUtils.getString(ResIds.string.more_apps));
        setupListView();
        LinearLayout layout = new LinearLayout(this.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams listViewLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
        listViewLP.weight = 1.0f;
        layout.addView(this.listView, listViewLP);
        setDialogContent(layout);
        addButton(144471, DimenUtils.getString(ResIds.string.cancel));
    }

    private void setupListView() {
        this.adapter = new AppRecListAdapter(getContext(), this.items);
        this.listView = new ListView(getContext());
        this.listView.setScrollingCacheEnabled(false);
        this.listView.setDivider(new ColorDrawable(DimenUtils.getColor(ResIds.color.divider_color)));
        this.listView.setSelector(DimenUtils.getDrawable(ResIds.drawable.default_listview_seletor));
        this.listView.setDividerHeight(DimenUtils.getDimen(ResIds.dimen.divider_height));
        this.listView.setFadingEdgeLength(0);
        this.listView.setFocusable(true);
        this.listView.setAdapter(this.adapter);
        this.listView.setVerticalScrollBarEnabled(false);
        this.listView.setVerticalFadingEdgeEnabled(false);
        IntentUtils.configureView(this.listView);
        this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItem reads from the shared items list. The dialog closes after every tap,
                // even when no item comes back.
                AppRecInfo info = AppRecDialog.this.adapter.getItem(position);
                if (info != null) {
                    // Only the run-app action launches the package. Other actions just record the
                    // click before the dialog closes.
                    if (info.action == AppRecInfo.ACTION_RUN_APP) {
                        IntentUtils.openApp(AppRecDialog.this.getContext(), info.pkgName);
                    }
                    AppRecHelper.reportItemClick(info.pkgName);
                }
                AppRecDialog.this.dismiss();
            }
        });
    }

    /**
     * Copies the given entries into the shared list instead of keeping the caller's list, so later
     * changes by the caller do not show. Duplicates are kept, and a null argument makes addAll
     * throw.
     */
    public void setItems(ArrayList<AppRecInfo> items) {
        this.items.clear();
        this.items.addAll(items);
        this.adapter.notifyDataSetChanged();
    }

    /**
     * Row view with a fixed-size square icon on the left and the title to its right, both centered
     * vertically, and a minimum row height from resources.
     */
    private static class AppRecItemView extends LinearLayout {
        private AppRecInfo info;
        private ImageView icon;
        private TextView title;

        public AppRecItemView(Context context) {
            super(context);
            initViews();
        }

        private void initViews() {
            setOrientation(HORIZONTAL);
            this.icon = new ImageView(getContext());
            this.icon.setScaleType(ImageView.ScaleType.CENTER_CROP);

            int iconSize = DimenUtils.getDimen(ResIds.dimen.share_list_item_icon_size);
            LayoutParams lp = new LayoutParams(iconSize, iconSize);
            lp.gravity = Gravity.CENTER_VERTICAL;
            addView(this.icon, lp);

            this.title = new TextView(getContext());
            this.title.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    DimenUtils.getDimen(ResIds.dimen.share_list_item_textsize));
            this.title.setTextColor(DimenUtils.getColor(ResIds.color.share_list_item_text_color));
            this.title.setGravity(Gravity.CENTER_VERTICAL);
            lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.leftMargin = DimenUtils.getDimen(ResIds.dimen.share_list_item_text_marginLeft);
            lp.gravity = Gravity.CENTER_VERTICAL;
            addView(this.title, lp);

            setMinimumHeight(DimenUtils.getDimen(ResIds.dimen.share_list_item_minHeight));
        }

        /**
         * Loads the icon bitmap from the item's iconPath and shows the title variant of
         * getDisplayText. A null item leaves the row's views as they were.
         */
        public void bind(AppRecInfo info) {
            this.info = info;
            if (info != null) {
                Bitmap icon = BitmapUtils.getBitmap(info.iconPath);
                this.icon.setImageBitmap(icon);
                String text = AppRecHelper.getDisplayText(this.getContext(), info, true);
                this.title.setText(text);
            }
        }
    }

    /**
     * The resource ids given to the super constructor are zero because getView builds rows in code
     * instead of inflating a layout.
     */
    private class AppRecListAdapter extends ArrayAdapter<AppRecInfo> {
        public AppRecListAdapter(Context context, List<AppRecInfo> items) {
            super(context, 0, 0, items);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            AppRecItemView view;
            // Rows are recycled. Any convertView handed back is one this adapter created, so the
            // cast holds and only the bound data changes.
            if (convertView == null) {
                convertView = view = new AppRecItemView(getContext());
            } else {
                view = (AppRecItemView) convertView;
            }
            view.bind(getItem(position));
            return convertView;
        }
    }
}
