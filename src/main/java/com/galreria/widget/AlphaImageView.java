/*
 * Dims the image while it is pressed and keeps it dimmed while disabled. ACTION_DOWN applies the
 * pressed alpha and schedules a restore after 200 ms. ACTION_MOVE cancels that restore so the
 * image stays dimmed during a drag, and ACTION_UP or ACTION_CANCEL cancel it and post an immediate
 * restore.
 */
package com.galreria.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

public class AlphaImageView extends ImageView {

  /**
   * Shared instance so removeCallbacks can cancel the delayed restore scheduled on ACTION_DOWN.
   */
  private Runnable restoreAlphaTask = new Runnable() {
    @Override
    public void run() {
      applyAlpha(false);
    }
  };

  public AlphaImageView(Context context) {
    super(context);
  }

  public AlphaImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public AlphaImageView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  @Override
  public void setEnabled(boolean enabled) {
    super.setEnabled(enabled);
    // Reapplies alpha so a disabled view dims at once and a re-enabled one returns to full
    // opacity.
    applyAlpha(false);
  }

  @SuppressLint("ClickableViewAccessibility")
  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // The superclass handles clicks first, and its result is returned unchanged; alpha is only a
    // visual side effect.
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
   * ImageView.setAlpha(int) sets image alpha on a 0 to 255 scale, so 90 is about 35% and 180 about
   * 71% opacity.
   */
  private void applyAlpha(boolean pressed) {
    if (!isEnabled()) {
      setAlpha(90);
    } else if (pressed) {
      setAlpha(180);
    } else {
      setAlpha(255);
    }
  }
}
