/*
 * Draws a press ripple over the child view. dispatchTouchEvent records the touch point and starts
 * or stops the ripple, and dispatchDraw paints the circle after the children so that it lies on
 * top of them, asking for redraws until the circle reaches full size.
 */
package com.galreria.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * A FrameLayout that draws a growing translucent circle over its child while it is pressed.
 */
public class MaterialRippleLayout extends FrameLayout {

    private static final long RIPPLE_DURATION = 300;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float touchX;
    private float touchY;
    private long rippleStart;
    private boolean rippling;

    public MaterialRippleLayout(Context context) {
        super(context);
        // The colour is black with a low alpha, so the circle darkens the child without hiding it.
        paint.setColor(0x22000000);
        setWillNotDraw(false);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The point is updated on every event, moves included, so the circle's centre follows the
        // finger.
        touchX = ev.getX();
        touchY = ev.getY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                rippling = true;
                rippleStart = SystemClock.uptimeMillis();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                rippling = false;
                invalidate();
                break;
            default:
                break;
        }
        // The event still goes to the children, and their result is returned, so the ripple never
        // consumes touches.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (rippling) {
            // Progress rises linearly from 0 to 1 over 300 ms. For example, in a 300x400 view the
            // diagonal is 500, so 150 ms after the press the radius is 250.
            float progress = Math.min(1f, (SystemClock.uptimeMillis() - rippleStart) / (float) RIPPLE_DURATION);
            float maxRadius = (float) Math.hypot(getWidth(), getHeight());
            canvas.drawCircle(touchX, touchY, maxRadius * progress, paint);
            if (progress < 1f) {
                // Redraws every frame until the circle reaches full size. After that it stays
                // drawn until an up or cancel event.
                invalidate();
            }
        }
    }
}
