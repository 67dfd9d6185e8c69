/*
 * Wraps the system vibrator and catches every exception inside its methods; release drops the
 * vibrator so that later calls do nothing.
 */
package com.galreria.funny;

import android.content.Context;
import android.os.Vibrator;

public class VibrationHelper {
    private Context context;
    private Vibrator vibrator;

    public VibrationHelper(Context context) {
        this.context = context;
        try {
            this.vibrator = (Vibrator) this.context.getSystemService(Context.VIBRATOR_SERVICE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void vibratePattern() {
        try {
            if (this.vibrator != null) {
                // Android reads the array as off, on, off, on in milliseconds, and repeat index 2
                // loops from the third entry, so after the first 100 ms wait it alternates 100 ms
                // on and 100 ms off until cancel is called.
                this.vibrator.vibrate(new long[]{100, 100, 100, 100}, 2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void cancelVibration() {
        try {
            if (this.vibrator != null) {
                this.vibrator.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void release() {
        try {
            if (this.vibrator != null) {
                this.vibrator.cancel();
            }
            this.vibrator = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
