/*
 * Lists the activities able to receive a share intent and hands the chosen one back to a callback.
 * The caller sets the share intent and the ShareCallback; show then queries the package manager
 * for matching ACTION_SEND activities, fills the list the ShareAdapter wraps, and displays the
 * dialog. Each row is a ShareItemView bound to one ShareTarget, and a row tap reports that
 * target's explicit intent together with the share intent, then dismisses. The dialog never
 * launches anything itself.
 */
package com.galreria.share;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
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
import com.galreria.util.StringUtils;
import com.galreria.util.IntentUtils;
import com.galreria.widget.dialog.BaseDialog;

import java.util.ArrayList;
import java.util.List;

class ShareDialog extends BaseDialog {

    /**
     * One list row: the icon and label loaded from a resolved activity, and an intent naming that
     * activity's class.
     */
    public static class ShareTarget {
        Drawable icon;
        String label;
        Intent intent;
    }

    /**
     * Receives the target's explicit intent and the original share intent; starting the activity
     * is left to the implementer.
     */
    public interface ShareCallback {
        void onTargetSelected(Intent target, Intent shareIntent);
    }

    /**
     * Passed to the adapter, which ArrayAdapter keeps as its backing list, so changes made here
     * appear after notifyDataSetChanged.
     */
    private ArrayList<ShareTarget> targets = new ArrayList<>();
    private ShareAdapter adapter;
    private ListView listView;
    private Intent shareIntent;
    private ShareCallback listener;

    public ShareDialog(Context context) {
        super(context);
        buildLayout();
    }

    private void buildLayout() {
        Resources resources = getContext().getResources();
        setDialogTitle(resources.getString(ResIds.string.share));

        setupListView();
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        // Height 0 with weight 1 lets the list fill the space the layout has left instead of using
        // its own measured height.
        linearLayout.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                0, 1));
        setDialogContent(linearLayout);

        // The only button, with id 144471, the same id AdsManager gives its cancel button.
        addButton(144471, resources.getString(ResIds.string.cancel));
    }

    private void setupListView() {
        Resources resources = getContext().getResources();

        // Built before the ListView so setupListView can attach it right away.
        adapter = new ShareAdapter(getContext(), targets);

        listView = new ListView(getContext());
        listView.setScrollingCacheEnabled(false);
        listView.setDivider(new ColorDrawable(resources.getColor(ResIds.color.dialog_divider_color)));
        listView.setSelector(resources.getDrawable(ResIds.drawable.default_listview_seletor));
        listView.setDividerHeight(resources.getDimensionPixelSize(ResIds.dimen.dialog_divider_height));
        listView.setFadingEdgeLength(0);
        listView.setFocusable(true);
        listView.setAdapter(adapter);
        listView.setVerticalScrollBarEnabled(false);
        listView.setVerticalFadingEdgeEnabled(false);
        IntentUtils.configureView(listView);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
                ShareTarget target = adapter.getItem(pos);
                // Nothing is reported for a missing target or listener, but every tap dismisses
                // the dialog.
                if (target != null && listener != null) {
                    listener.onTargetSelected(target.intent, shareIntent);
                }
                dismiss();
            }
        });
    }

    public void setShareIntent(Intent shareIntent) {
        this.shareIntent = shareIntent;
    }


    public void setListener(ShareCallback listener) {
        this.listener = listener;
    }

    /**
     * Runs on every show, so the list reflects the apps installed at that moment. Without a share
     * intent it returns before anything, leaving the list as it was.
     */
    private void loadTargets() {
        if (shareIntent == null) return;

        PackageManager pm = getContext().getPackageManager();
        Intent intent = new Intent(Intent.ACTION_SEND);
        String mimeType = shareIntent.getType();
        intent.setType(StringUtils.isEmpty(mimeType) ? "*/*" : mimeType);

        // MATCH_DEFAULT_ONLY keeps only activities declaring the default category, which
        // startActivity requires for implicit intents.
        List<ResolveInfo> resolveInfoList = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        // The old list is cleared only when the query finds something, so an empty result keeps
        // the previous entries.
        if (resolveInfoList != null && resolveInfoList.size() != 0) {
            targets.clear();
            for (ResolveInfo ri : resolveInfoList) {
                // A fresh filter-only copy per target, so setting one class name touches neither
                // the other targets nor the query intent.
                Intent filterClone = intent.cloneFilter();
                ActivityInfo ai = ri.activityInfo;
                // Activities not exported cannot be started by other apps, so they are left out.
                if (ai.exported) {
                    ShareTarget target = new ShareTarget();
                    target.intent = filterClone;
                    filterClone.setClassName(ai.packageName, ai.name);

                    target.icon = ri.loadIcon(pm);
                    target.label = String.valueOf(ri.loadLabel(pm));
                    targets.add(target);
                }
            }
        }
        // Runs even when the query returned nothing.
        adapter.notifyDataSetChanged();
    }

    private static class ShareItemView extends LinearLayout {

        private ShareTarget target;
        private ImageView iconView;
        private TextView labelView;

        public ShareItemView(Context context) {
            super(context);
            buildView();
        }

        private void buildView() {
            Resources resources = getContext().getResources();

            setOrientation(LinearLayout.HORIZONTAL);
            iconView = new ImageView(getContext());
            int iconSize = resources.getDimensionPixelSize(ResIds.dimen.share_list_item_icon_size);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(iconSize, iconSize);
            lp.gravity = Gravity.CENTER_VERTICAL;
            addView(iconView, lp);
            labelView = new TextView(getContext());
            labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(
                    ResIds.dimen.share_list_item_textsize));
            labelView.setTextColor(resources.getColor(ResIds.color.share_list_item_text_color));
            labelView.setGravity(Gravity.CENTER_VERTICAL);
            lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.leftMargin = resources.getDimensionPixelSize(ResIds.dimen.share_list_item_text_marginLeft);
            lp.gravity = Gravity.CENTER_VERTICAL;
            addView(labelView, lp);
            setMinimumHeight(resources.getDimensionPixelSize(ResIds.dimen.share_list_item_minHeight));
        }

        /**
         * Updates icon and label only for a non-null target.
         */
        public void bind(ShareTarget target) {
            this.target = target;
            if (target != null) {
                iconView.setImageDrawable(target.icon);
                labelView.setText(target.label);
            }
        }
    }

    private class ShareAdapter extends ArrayAdapter<ShareTarget> {

        public ShareAdapter(Context context, List<ShareTarget> objects) {
            // Resource ids are 0 because getView builds its rows itself and never inflates a
            // layout.
            super(context, 0, 0, objects);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ShareItemView view;
            // Reuses convertView when the list supplies one; it is always a ShareItemView because
            // this adapter builds every row.
            if (convertView == null) {
                convertView = view = new ShareItemView(getContext());
            } else {
                view = (ShareItemView) convertView;
            }

            ShareTarget target = getItem(position);
            view.bind(target);

            return convertView;
        }
    }

    /**
     * Loading targets before super.show means the list is already filled when the dialog appears.
     */
    @Override
    public void show() {
        loadTargets();
        super.show();
    }

}
