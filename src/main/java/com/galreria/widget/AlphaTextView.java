/*
 * Applies to a text view the same press-dimming scheme as the image view, with float alpha on the
 * whole view. Disabled gives 0.4, pressed gives 0.7 and normal gives 1. Touch handling schedules,
 * cancels and posts restores in the same way.
 */
package com.galreria.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

public class AlphaTextView extends TextView {
  /**
   * Cancelled by UP, CANCEL and MOVE, so it only fires when a press is held 200 ms without moving.
   */
  private Runnable restoreAlphaTask = new Runnable() {
    @Override
    public void run() {
      applyAlpha(false);
    }
  };

  public AlphaTextView(Context context) {
    super(context);
  }

  public AlphaTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public AlphaTextView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  @Override
  public void setEnabled(boolean enabled) {
    super.setEnabled(enabled);
    // Keeps the alpha in step with the new enabled state.
    applyAlpha(false);
  }

  @SuppressLint("ClickableViewAccessibility")
  @Override
  public boolean onTouchEvent(MotionEvent event) {
    boolean result = super.onTouchEvent(event);
    if (isEnabled()) {
      switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
          applyAlpha(true);
          postDelayed(restoreAlphaTask, 200);
          break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
          removeCallbacks(restoreAlphaTask);
          // The restore is posted to the message queue rather than run inline.
          post(new Runnable() {
            @Override
            public void run() {
              applyAlpha(false);
            }
          });
          break;
        case MotionEvent.ACTION_MOVE:
          removeCallbacks(restoreAlphaTask);
          break;
        default:
          break;
      }
    }
    return result;
  }

  /**
   * View.setAlpha(float) fades the whole view, background included, not just the text.
   */
  private void applyAlpha(boolean pressed) {
    if (!isEnabled()) {
      // A disabled text view dims, as the image view does.
      setAlpha(0.4f);
    } else if (pressed) {
      setAlpha(0.7f);
    } else {
      setAlpha(1f);
    }
  }
}
