/*
 * Draws a weighing machine whose fingerprint pad reports a press and turns it into a displayed
 * weight. A press starts vibration and a 3 second timeout; ending the press, or reaching the
 * timeout, stops vibration and shows either an error for presses under one second or a random
 * weight for the user's gender and age, with a sound. Layout sizes and text sizes derive from the
 * screen width through scale, so the display and pad line up with the machine image on any screen.
 */
package com.galreria.funny;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.galreria.funny.profile.ProfileManager;
import com.galreria.funny.profile.UserProfile;
import com.galreria.funny.weightscanner.R;
import com.galreria.util.DimenUtils;
import com.galreria.util.ScreenInfo;
import com.galreria.util.ToastUtils;

import java.util.Random;

public class FunnyScanningMachine extends FrameLayout implements
        FunnyScanningFingerPrintView.ScanListener {
    private FunnyScanningFingerPrintView fingerprintView;
    private ImageView weightImage;
    private TextView weightText;
    private TextView subText;
    private VibrationHelper vibrationHelper;
    private SoundPlayer soundPlayer;
    private Typeface digitTypeface;
    private long scanStartTime = 0;
    private float scale = 1.0f;
    private Random random = new Random();
    /**
     * Fires 3 s after a press starts: it ends the scan with a result and resets the pad so the
     * eventual lift does not end it again.
     */
    private Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            // time out, stop scan
            onScanEnd();
            fingerprintView.resetScan();
        }
    };

    public FunnyScanningMachine(Context context, AttributeSet attrs,
                                int defStyle) {
        super(context, attrs, defStyle);

        // If the font asset cannot be loaded, digitTypeface stays null and numbers fall back to
        // the default typeface.
        try {
            digitTypeface = Typeface.createFromAsset(context.getAssets(),
                    "font/digitals.ttf");
        } catch (Exception e) {
            e.printStackTrace();
        }

        vibrationHelper = new VibrationHelper(context);

        soundPlayer = new SoundPlayer(context);

        // The machine area is 1.38 times as tall as the screen is wide, and scale maps image
        // pixels to screen pixels: a 1080 px screen and a 720 px wide image give scale 1.5 and a
        // height of 1490.
        int scanLayoutHeight = (int) (ScreenInfo.screenWidth * 1.38f);
        Drawable weightDrawable = DimenUtils.getDrawable(R.drawable.weight_machine);
        scale = (float) ScreenInfo.screenWidth / weightDrawable.getIntrinsicWidth();

        weightImage = new ImageView(context);
        weightImage.setImageDrawable(weightDrawable);
        weightImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        LayoutParams lparams = new LayoutParams(LayoutParams.MATCH_PARENT,
                scanLayoutHeight);
        lparams.gravity = Gravity.CENTER;
        addView(weightImage, lparams);

        fingerprintView = new FunnyScanningFingerPrintView(context);
        fingerprintView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        Drawable fingerprintDrawable = DimenUtils.getDrawable(R.drawable.fingerprint);
        fingerprintView.setImageDrawable(fingerprintDrawable);
        fingerprintView.setListener(this);
        // The pad keeps the fingerprint image's size times scale, e.g. 200 px becomes 300 px at
        // scale 1.5.
        int size = (int) (fingerprintDrawable.getIntrinsicWidth() * scale);
        LayoutParams lparamFP = new LayoutParams(size, size);
        // Positions are fractions of the machine height, so with height 1490 the pad starts at 999
        // px and the display below at 268 px.
        lparamFP.topMargin = (int) (scanLayoutHeight * 0.671f);
        lparamFP.gravity = Gravity.CENTER_HORIZONTAL;
        addView(fingerprintView, lparamFP);

        View displayView = View.inflate(context,
                R.layout.funny_scanning_display_layout, null);
        LayoutParams lparamDS = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lparamDS.topMargin = (int) (scanLayoutHeight * 0.18f);
        addView(displayView, lparamDS);
        weightText = displayView
                .findViewById(R.id.funny_scanning_display_main_text);

        weightText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtils.getDimen(R.dimen.space_24) * scale);
        subText = displayView
                .findViewById(R.id.funny_scanning_display_sub_text);
        subText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtils.getDimen(R.dimen.space_20) * scale);

        // Starts in the ready state, which also hides the sub text.
        showMessage(DimenUtils.getString(R.string.funny_scan_ready));
    }

    public FunnyScanningMachine(Context context) {
        this(context, null);
    }

    public FunnyScanningMachine(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void showRandomResult() {
        showNumber(getRandomValue());
    }

    @Override
    public void onScanStart() {
        vibrationHelper.vibratePattern();
        // onScanEnd measures against this start time to tell a short touch from a full scan.
        scanStartTime = SystemClock.uptimeMillis();
        // launch scan time out task
        removeCallbacks(timeoutTask);
        // The removal just before keeps only one pending timeout for the current press.
        postDelayed(timeoutTask, 3000);
        showMessage(DimenUtils.getString(R.string.funny_scan_scanning));
    }

    @Override
    public void onScanEnd() {
        /** stop vibration */
        vibrationHelper.cancelVibration();
        /** Count the scan time, < 1s = error scan, otherwise successful scan */
        long duration = Math.abs(SystemClock.uptimeMillis() - scanStartTime);
        // E.g. a lift 600 ms after the press counts as an error, while the 3 s timeout always
        // lands in the result branch.
        if (duration < 1000) {
            ToastUtils.show(getContext(), R.string.funny_scan_error);
            showMessage(DimenUtils.getString(R.string.funny_scan_ready));
        } else {
            showRandomResult();
            soundPlayer.play(R.raw.result_effect);
        }

        // Clearing the timeout here stops it from firing for a press that was lifted before 3 s.
        removeCallbacks(timeoutTask);
    }

    private void showMessage(String msg) {
        try {
            // Messages use the default typeface and the smaller space_24 size and hide the sub
            // text; showNumber switches all three.
            weightText.setTypeface(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        weightText.setText(msg);
        float fontSize = DimenUtils.getDimen(R.dimen.space_24) * scale;
        weightText.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
        subText.setVisibility(GONE);
    }

    private void showNumber(int num) {
        try {
            weightText.setTypeface(digitTypeface);
        } catch (Exception e) {
            e.printStackTrace();
        }
        float fontSize = DimenUtils.getDimen(R.dimen.space_40) * scale;
        weightText.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
        weightText.setText(String.valueOf(num));
        subText.setVisibility(VISIBLE);
    }

    private int getRandomValue() {
        UserProfile data = ProfileManager.getInstance().getProfile();
        // Reads the profile from ProfileManager, which FunnyActivity initialises in onCreate
        // before the flow starts.
        WeightRange range = WeightRangeTable.getRange(data.getGender(), data.getAge());
        int max = range.maxWeight;
        int min = range.minWeight;

        // nextInt(max - min) yields 0 to max - min - 1, so the result lies in [min, max): for min
        // 50 and max 80 it is 50 to 79; max must exceed min, since nextInt rejects a bound of zero
        // or less.
        int value = random.nextInt(max - min);
        value += min;
        return value;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops vibration, sound and any pending timeout once the machine leaves the window.
        vibrationHelper.release();
        soundPlayer.stop();
        removeCallbacks(timeoutTask);
    }

}
