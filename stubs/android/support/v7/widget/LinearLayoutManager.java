/* Stand-in for the support library's LinearLayoutManager (not the real library): records the orientation for the stand-in RecyclerView. */
package android.support.v7.widget;

import android.content.Context;

/**
 * Arranges rows in a line. The stand-in RecyclerView always lays them out vertically.
 */
public class LinearLayoutManager extends RecyclerView.LayoutManager {

    /** Horizontal orientation. */
    public static final int HORIZONTAL = 0;

    /** Vertical orientation. */
    public static final int VERTICAL = 1;

    private int orientation = VERTICAL;

    /** Creates a vertical layout manager. */
    public LinearLayoutManager(Context context) {
    }

    /** Sets the orientation, {@link #HORIZONTAL} or {@link #VERTICAL}. */
    public void setOrientation(int orientation) {
        // Stored only; unlike the library, never affects layout.
        this.orientation = orientation;
    }
}
