/*
 * Builds a dialog entirely in code. A vertical root holds a title, a content frame, a divider and
 * a button row aligned to the end, all sized and coloured from resources through DimenUtils.
 * Subclasses fill the content with setDialogContent and add buttons with addButton. Button taps go
 * to the OnButtonClickListener and back presses to the OnDialogEventListener, and in both cases a
 * true return keeps the dialog open. Listeners may be set before or after buttons are added,
 * because the click handler reads the field only when the button is tapped.
 */
package com.galreria.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galreria.framework.ResIds;
import com.galreria.util.DimenUtils;

/**
 * A dialog with its own layout: a title, a content area and a row of text buttons. A button tap
 * is passed to the button listener and then dismisses the dialog unless the listener returns true.
 */
public class BaseDialog extends Dialog {

    /**
     * Passed as the what argument of onDialogEvent on a back press, so listeners can tell this
     * event apart from others.
     */
    public static final int EVENT_BACK_PRESSED = 9508093;

    private final TextView titleView;
    private final FrameLayout contentLayout;
    private final LinearLayout buttonLayout;
    private OnButtonClickListener buttonClickListener;
    private OnDialogEventListener eventListener;

    public BaseDialog(Context context) {
        super(context);
        // This must run before setContentView, because a window feature cannot be requested once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        int padding = DimenUtils.getDimen(ResIds.dimen.space_16);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(DimenUtils.getColor(ResIds.color.dialog_bg_color));

        titleView = new TextView(context);
        titleView.setTextColor(DimenUtils.getColor(ResIds.color.black));
        // The title size reuses the space_16 dimen as a pixel value. COMPLEX_UNIT_PX keeps it from
        // being scaled a second time.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtils.getDimen(ResIds.dimen.space_16));
        titleView.setPadding(padding, padding, padding, padding);
        root.addView(titleView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // The frame wraps its content height, so the dialog grows with whatever view is placed in
        // it.
        contentLayout = new FrameLayout(context);
        root.addView(contentLayout, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        View divider = new View(context);
        divider.setBackgroundColor(DimenUtils.getColor(ResIds.color.divider_color));
        root.addView(divider, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, DimenUtils.getDimen(ResIds.dimen.divider_height)));

        buttonLayout = new LinearLayout(context);
        buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
        // Buttons are pushed to the trailing edge and appended in call order, so the first button
        // added sits leftmost in the group.
        buttonLayout.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        root.addView(buttonLayout, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        setContentView(root);
    }

    public void setDialogTitle(String title) {
        titleView.setText(title);
    }

    /**
     * Sets the text of the dialog's own title view.
     */
    @Override
    public void setTitle(int resId) {
        // Overriding the platform setTitle sends the text to this custom title view, since the
        // window's own title is turned off.
        titleView.setText(resId);
    }

    /**
     * Replaces the content area with the given view.
     */
    public void setDialogContent(View view) {
        // Clearing the frame first keeps it to a single child, so repeated calls replace the view
        // instead of stacking views.
        contentLayout.removeAllViews();
        contentLayout.addView(view, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Adds a text button to the button row. A tap reports id to the button listener and then
     * dismisses the dialog unless the listener returns true.
     */
    public void addButton(final int id, String text) {
        int padding = DimenUtils.getDimen(ResIds.dimen.space_16);
        int paddingVertical = DimenUtils.getDimen(ResIds.dimen.space_14);
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setTextColor(DimenUtils.getColor(ResIds.color.titlebar_bg_color));
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtils.getDimen(ResIds.dimen.space_14));
        button.setGravity(Gravity.CENTER);
        button.setPadding(padding, paddingVertical, padding, paddingVertical);
        button.setBackgroundDrawable(DimenUtils.createPressedDrawable(
                ResIds.color.dialog_bg_color, ResIds.color.divider_color));
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener, handled is false and the tap dismisses the dialog. The
                // listener always receives null as its arg.
                boolean handled = buttonClickListener != null
                        && buttonClickListener.onButtonClick(BaseDialog.this, id, null);
                if (!handled) {
                    dismiss();
                }
            }
        });
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The left margin spaces neighbouring buttons apart by space_4.
        lp.leftMargin = DimenUtils.getDimen(ResIds.dimen.space_4);
        buttonLayout.addView(button, lp);
    }

    public void setOnButtonClickListener(OnButtonClickListener listener) {
        this.buttonClickListener = listener;
    }

    public void setOnEventListener(OnDialogEventListener listener) {
        this.eventListener = listener;
    }

    /**
     * Hides the title view.
     */
    protected void hideTitleView() {
        // GONE rather than INVISIBLE, so the hidden title takes up no space.
        titleView.setVisibility(View.GONE);
    }

    /**
     * Reports EVENT_BACK_PRESSED to the event listener; the dialog stays open if it returns true.
     */
    @Override
    public void onBackPressed() {
        // 0 is passed as the button because no button is involved. A true return skips
        // super.onBackPressed, which would otherwise cancel the dialog.
        if (eventListener != null && eventListener.onDialogEvent(this, 0, EVENT_BACK_PRESSED, null)) {
            return;
        }
        super.onBackPressed();
    }
}
