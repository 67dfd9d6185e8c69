/*
 * Draws a filled bar behind an age row that grows from the left edge to full width when
 * animateStrike is called. draw paints the bar first and then lets the parent class draw the row,
 * so the title ends up on top of it; the transparent background set in the constructor keeps the
 * parent's background pass from covering the bar. During the 450 ms run each frame posts another
 * invalidate, and once that time has passed the bar is drawn at full width on every later draw.
 */
package com.galreria.funny;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import com.galreria.framework.ui.SettingItemView;

public class AgeItemView extends SettingItemView {
    private int animationDuration = 450;
    private boolean animating = false;
    private Rect clipRect;
    private Interpolator interpolator;
    private Paint strikePaint;
    private long startTime = 0;

    public AgeItemView(Context context, int actionId, String title) {
        super(context, actionId, 4, title, null);
        setBackgroundColor(Color.TRANSPARENT);
        this.strikePaint = new Paint();
        this.strikePaint.setAntiAlias(true);
        this.strikePaint.setStyle(Paint.Style.FILL);
        this.clipRect = new Rect();
        this.interpolator = new DecelerateInterpolator();
    }

    public void setStrikeColor(int c) {
        this.strikePaint.setColor(c);
    }

    public void animateStrike() {
        this.animating = true;
        this.startTime = SystemClock.uptimeMillis();
        invalidate();
    }

    private void drawStrike(Canvas canvas) {
        // Nothing is drawn until animateStrike has set a start time.
        if (this.startTime > 0) {
            long time = Math.abs(SystemClock.uptimeMillis() - this.startTime);
            int width = getWidth();
            int height = getHeight();
            // Example: at 225 ms of 450 the input is 0.5 and the default DecelerateInterpolator
            // returns 1 - (1 - 0.5)^2 = 0.75, so the bar covers three quarters of the row's width.
            if (time < this.animationDuration) {
                if (this.animating) {
                    width = (int) (width * this.interpolator.getInterpolation((float) time / this.animationDuration));
                    postInvalidate();
                }
            } else {
                this.animating = false;
            }
            this.clipRect.set(0, 0, width, height);
            canvas.drawRect(this.clipRect, this.strikePaint);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        drawStrike(canvas);
        super.draw(canvas);
    }
}
