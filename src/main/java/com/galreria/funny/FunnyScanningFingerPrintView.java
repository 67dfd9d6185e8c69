/*
 * Shows a fingerprint image that blinks while idle and, while pressed, stays solid with a laser
 * line sweeping down and back up over it. A touch down switches to scanning and calls onScanStart;
 * lifting the finger returns to the blinking idle state and calls onScanEnd at most once per
 * press. Scanning animates by onDraw invalidating itself every frame, while idle blinking comes
 * from blinkTask, posted every 600 ms on the view's handler.
 */
package com.galreria.funny;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.galreria.funny.weightscanner.R;
import com.galreria.util.DimenUtils;

public class FunnyScanningFingerPrintView extends ImageView {
    private enum ScanState {
        NORMAL,
        SCANNING,
        STOP,
    }

    private ScanListener listener;
    private Drawable laserDrawable;
    /**
     * Milliseconds for one sweep in one direction; a full down-and-up trip takes twice this.
     */
    private int scanDuration = 500;
    private Rect drawBounds = new Rect();
    private int scanOffset = 0;
    private long scanStartTime = 0;
    /**
     * NORMAL blinks, SCANNING draws the laser, and STOP, set on detach, draws the image steadily
     * without blinking.
     */
    private ScanState state = ScanState.NORMAL;
    private boolean blinkVisible = true;
    /**
     * Set on touch down and cleared once onScanEnd has been sent or resetScan runs, so each press
     * ends at most once.
     */
    private boolean touching = false;
    private Runnable blinkTask = new Runnable() {
        @Override
        public void run() {
            blinkVisible = !blinkVisible;
            invalidate();
            // Reposting only in NORMAL lets the blink loop stop once scanning starts; showIdle
            // restarts it.
            if (state == ScanState.NORMAL) {
                scheduleBlink();
            }
        }
    };

    public FunnyScanningFingerPrintView(Context context, AttributeSet attrs,
                                        int defStyle) {
        super(context, attrs, defStyle);
        loadDrawable(context);
    }

    public FunnyScanningFingerPrintView(Context context) {
        this(context, null);
    }

    public FunnyScanningFingerPrintView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void loadDrawable(Context context) {
        laserDrawable = DimenUtils.getDrawable(R.drawable.scanning_laser);
    }

    public void setListener(ScanListener listener) {
        this.listener = listener;
    }

    private void startScan() {
        state = ScanState.SCANNING;
        invalidate();
    }

    private void stopScan() {
        removeCallbacks(blinkTask);
        state = ScanState.STOP;
        scanStartTime = 0;
        blinkVisible = true;
        invalidate();
    }

    private void showIdle() {
        state = ScanState.NORMAL;
        scanStartTime = 0;
        blinkVisible = true;
        invalidate();
        scheduleBlink();
    }

    public void resetScan() {
        showIdle();
        // Clearing touching means a finger still down after a reset gets no second onScanEnd when
        // it lifts.
        touching = false;
    }

    private void scheduleBlink() {
        // Removing first keeps at most one pending blink, even when idle is entered several times
        // in a row.
        removeCallbacks(blinkTask);
        postDelayed(blinkTask, 600);
    }

    private void drawScanLine(Canvas canvas) {
        // The line is inset 12% of the width at the left and at top and bottom; e.g. a 400 by 400
        // view gives padding 48 and a travel height of 400 - 96 = 304 px.
        int padding = (int) (getWidth() * 0.12f);
        int canvasHeight = getHeight() - padding - padding;
        // Timer count begin
        if (scanStartTime <= 0) {
            scanStartTime = SystemClock.uptimeMillis();
        }
        // current duration
        long currentTime = Math.abs(SystemClock.uptimeMillis() - scanStartTime);
        int tripDuration = scanDuration * 2;

        if (currentTime < scanDuration) {
            // Down leg: at 250 ms of 500 the offset is 250 * 304 / 500 = 152, halfway down.
            scanOffset = (int) (currentTime * canvasHeight / scanDuration);
        } else if (currentTime >= scanDuration && currentTime < tripDuration) {
            // The up leg mirrors it: at 750 ms the offset is 304 - 250 * 304 / 500 = 152 again.
            scanOffset = canvasHeight - (int) ((currentTime - scanDuration)
                    * canvasHeight / scanDuration);
        } else {
            // After a full trip the timer restarts on the next frame; this frame reuses the
            // previous offset.
            scanStartTime = 0;
        }
        canvas.save();
        canvas.translate(padding, padding + scanOffset);
        laserDrawable.draw(canvas);
        canvas.restore();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (state == ScanState.SCANNING) {

            super.onDraw(canvas);

            if (laserDrawable != null) {
                // init drawable bounds
                if (drawBounds.isEmpty()) {
                    // Bounds are set once, on the first scanning frame: the width minus both 12%
                    // insets, by the laser image's own height.
                    int canvasWidth = getWidth();
                    int columnWidth = (int) (canvasWidth - canvasWidth * 0.12f
                            * 2);
                    drawBounds.set(0, 0, columnWidth,
                            laserDrawable.getIntrinsicHeight());
                    laserDrawable.setBounds(drawBounds);
                }

                drawScanLine(canvas);

                // Asks for the next frame at once, so the line keeps moving for as long as the
                // state stays SCANNING.
                invalidate();
            }
        } else {
            // Outside scanning the image is drawn only on the visible half of the blink.
            if (blinkVisible) {
                super.onDraw(canvas);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true consumes the touch down, which is what makes Android deliver the later
        // ACTION_UP to this view.
        super.onTouchEvent(event);

        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            startScan();
            if (listener != null)
                listener.onScanStart();
            touching = true;
        } else if (action == MotionEvent.ACTION_UP) {
            showIdle();
            // touching may already be false after resetScan, in which case the lift only restores
            // the idle look.
            if (touching) {
                if (listener != null)
                    listener.onScanEnd();
                touching = false;
            }
        }
        return true;
    }

    public interface ScanListener {
        void onScanStart();
        void onScanEnd();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        scheduleBlink();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopScan();
        removeCallbacks(blinkTask);
    }
}
