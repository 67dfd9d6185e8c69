/*
 * Shows every recommendation as a vertical list inside the page's base layer, each row with a
 * scaled icon and display text, and opens the recommended app by package name when a row is
 * tapped. The list is copied from AppRecManager with the All filter by loadItems, its only filler,
 * which runs once in the constructor after the views exist, so the adapter is ready before it is
 * notified.
 */
package com.galreria.apprec;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galreria.framework.BasePage;
import com.galreria.framework.PageConfig;
import com.galreria.framework.ResIds;
import com.galreria.util.BitmapUtils;
import com.galreria.util.DimenUtils;
import com.galreria.util.IntentUtils;

import java.util.ArrayList;

public class AppRecPage extends BasePage {
    private RecyclerView recyclerView;
    private LayoutInflater inflater;
    private ArrayList<AppRecInfo> items = new ArrayList<>();
    private AppRecAdapter adapter;
    /**
     * Square target size in pixels, used for both the width and the height of each row icon.
     */
    private int iconSize;

    public AppRecPage(Context context, PageConfig config) {
        super(context, config);
        initViews(context);
        loadItems();
    }

    private void initViews(Context context) {
        iconSize = DimenUtils.getDimen(ResIds.dimen.space_80);
        inflater = LayoutInflater.from(context);
        setTitle(ResIds.string.more_apps);
        adapter = new AppRecAdapter();
        recyclerView = new RecyclerView(context);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        int offset = DimenUtils.getDimen(ResIds.dimen.space_16);
        recyclerView.addItemDecoration(new ItemSpacing(offset));
        recyclerView.setAdapter(adapter);
        getBaseLayer().addView(recyclerView, getContentLPForBaseLayer());
    }

    /**
     * Requires AppRecManager.init to have run; a null list leaves the page empty but the adapter
     * is still notified.
     */
    private void loadItems() {
        ArrayList<AppRecInfo> apps = AppRecManager.getInstance().getItems(AppRecFilter.All);
        if (apps != null) {
            items.addAll(apps);
        }
        adapter.notifyDataSetChanged();
    }

    public class ItemSpacing extends RecyclerView.ItemDecoration {
        private int spacing;

        public ItemSpacing(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {
            // Adds the gap above every row, including the first, and nothing on the other sides.
            outRect.top = spacing;
        }
    }

    private class AppRecAdapter extends RecyclerView.Adapter<AppRecViewHolder> {
        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public AppRecViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(ResIds.layout.app_rec_window_item_layout, parent, false);
            return new AppRecViewHolder(view);
        }

        @Override
        public void onBindViewHolder(AppRecViewHolder holder, int position) {
            holder.bind(items.get(position));
            // A fresh listener is set on each bind and reads holder.item at click time, so a
            // recycled row opens the app it currently shows.
            holder.root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IntentUtils.openApp(getContext(), holder.item.pkgName);
                }
            });
        }
    }

    private class AppRecViewHolder extends RecyclerView.ViewHolder {
        private View root;
        private ImageView iconView;
        private TextView titleView;
        /**
         * The item bound last, read by the row's click listener.
         */
        private AppRecInfo item;

        public AppRecViewHolder(View itemView) {
            super(itemView);
            root = itemView;
            iconView = itemView.findViewById(ResIds.id.app_rec_app_icon);
            titleView = itemView.findViewById(ResIds.id.app_rec_title_view);
        }

        public void bind(AppRecInfo item) {
            this.item = item;
            // Decodes from the item's local iconPath, which for online items is the file
            // AppRecIconLoader saved.
            Bitmap bitmap = BitmapUtils.loadScaledBitmap(item.iconPath, iconSize, iconSize);
            iconView.setImageBitmap(bitmap);
            String text = AppRecHelper.getDisplayText(root.getContext(), item, true);
            titleView.setText(text);
        }
    }
}
