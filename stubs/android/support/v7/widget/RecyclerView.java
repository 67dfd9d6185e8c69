/* Stand-in for the support library's RecyclerView (not the real library): a simple scrolling vertical list of adapter rows. */
package android.support.v7.widget;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;

/**
 * A vertical list that creates and binds one row per adapter item, all at once, and
 * scrolls as a ScrollView. Rows are rebuilt on setAdapter() and notifyDataSetChanged().
 */
public class RecyclerView extends ScrollView {

    private final LinearLayout rows;
    private final ArrayList<ItemDecoration> decorations = new ArrayList<ItemDecoration>();
    private final State state = new State();
    private LayoutManager layoutManager;
    private Adapter<?> adapter;

    /** Creates an empty list. */
    public RecyclerView(Context context) {
        super(context);
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        addView(rows, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Sets the layout manager. The stand-in always lays rows out vertically. */
    public void setLayoutManager(LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    /** Adds a decoration whose item offsets become row margins. */
    public void addItemDecoration(ItemDecoration decoration) {
        decorations.add(decoration);
        // Rebuilds every row at once here, unlike the library, which only requests a new layout.
        rebuildRows();
    }

    /** Sets the adapter and builds its rows. */
    public void setAdapter(Adapter<?> adapter) {
        if (this.adapter != null) {
            this.adapter.recyclerView = null;
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.recyclerView = this;
        }
        rebuildRows();
    }

    private void rebuildRows() {
        rows.removeAllViews();
        if (adapter != null) {
            addRows(adapter);
        }
    }

    private <VH extends ViewHolder> void addRows(Adapter<VH> source) {
        int count = source.getItemCount();
        for (int position = 0; position < count; position++) {
            // viewType is always 0 and every item gets a holder up front, unlike the library,
            // which asks getItemViewType and creates and reuses holders only for visible rows.
            VH holder = source.onCreateViewHolder(rows, 0);
            source.onBindViewHolder(holder, position);
            View itemView = holder.itemView;
            rows.addView(itemView, rowParams(itemView));
        }
    }

    /** Returns the row's own layout params with every decoration's offsets added to the margins. */
    private LinearLayout.LayoutParams rowParams(View itemView) {
        ViewGroup.LayoutParams given = itemView.getLayoutParams();
        LinearLayout.LayoutParams lp;
        if (given instanceof MarginLayoutParams) {
            lp = new LinearLayout.LayoutParams((MarginLayoutParams) given);
        } else if (given != null) {
            lp = new LinearLayout.LayoutParams(given);
        } else {
            lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        }
        Rect offsets = new Rect();
        for (ItemDecoration decoration : decorations) {
            offsets.setEmpty();
            decoration.getItemOffsets(offsets, itemView, this, state);
            lp.leftMargin += offsets.left;
            lp.topMargin += offsets.top;
            lp.rightMargin += offsets.right;
            lp.bottomMargin += offsets.bottom;
        }
        return lp;
    }

    /**
     * Supplies the rows: how many there are, and how to create and bind each one.
     */
    public abstract static class Adapter<VH extends ViewHolder> {

        private RecyclerView recyclerView;

        /** Returns the number of rows. */
        public abstract int getItemCount();

        /** Creates a row holder; parent is the list's row container. */
        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        /** Fills the holder with the item at position. */
        public abstract void onBindViewHolder(VH holder, int position);

        /** Makes the attached list rebuild all its rows. */
        public final void notifyDataSetChanged() {
            if (recyclerView != null) {
                recyclerView.rebuildRows();
            }
        }
    }

    /** Holds one row's view. */
    public abstract static class ViewHolder {

        /** The row's view. */
        public final View itemView;

        /** Wraps a row view. */
        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    /** Adds space around rows. */
    public abstract static class ItemDecoration {

        /** Sets outRect to the space around view; by default leaves it empty. */
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
        }
    }

    /** State of the list, passed to decorations. It holds nothing in the stand-in. */
    public static class State {
    }

    /** Decides how rows are arranged. */
    public abstract static class LayoutManager {
    }
}
