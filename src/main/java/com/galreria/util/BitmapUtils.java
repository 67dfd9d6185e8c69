package com.galreria.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.galreria.file.FileUtils;
import com.galreria.file.StreamUtils;
import com.galreria.framework.BaseApplication;

import java.io.FileInputStream;
import java.io.InputStream;

/**
 * Decodes bitmaps from files or, for paths outside storage (e.g. "apprec/photoshow.png"), from
 * the app's assets.
 */
public class BitmapUtils {

    /**
     * Decodes the whole image, or returns null on failure or for a null/empty path.
     */
    public static Bitmap getBitmap(String path) {
        return decode(path, null);
    }

    /**
     * Decodes the image subsampled by a power of two, keeping it at least width x height. Returns
     * null on failure or for a null/empty path.
     */
    public static Bitmap loadScaledBitmap(String path, int width, int height) {
        if (StringUtils.isEmpty(path)) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the size. With inJustDecodeBounds set, no pixels are decoded
        // and outWidth and outHeight are filled.
        options.inJustDecodeBounds = true;
        decode(path, options);
        // A size of 0 or less means the bounds pass found no readable image.
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sampleSize = 1;
        // Doubles while one more halving still meets both bounds. Example: 4000x3000 asked at
        // 1000x700 gives 4 (1000x750), because 8 would give 500x375.
        while (options.outWidth / (sampleSize * 2) >= width
                && options.outHeight / (sampleSize * 2) >= height) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return decode(path, options);
    }

    private static Bitmap decode(String path, BitmapFactory.Options options) {
        if (StringUtils.isEmpty(path)) {
            return null;
        }
        InputStream input = null;
        try {
            // When isOutsideStorage is true, the path is opened as an asset name; otherwise it is
            // opened as a file.
            if (FileUtils.isOutsideStorage(path)) {
                input = BaseApplication.getAppContext().getAssets().open(path);
            } else {
                input = new FileInputStream(path);
            }
            // decodeStream also returns null for data it cannot decode.
            return BitmapFactory.decodeStream(input, null, options);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            StreamUtils.close(input);
        }
    }
}
