/*
 * Decodes an image file downsampled toward a requested size in two passes: first bounds only, then
 * pixels with the computed sample size. The singleton instance holds no state, and decoding is
 * static.
 */
package com.ak.torch.videoplayer.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.ak.base.utils.ScaleUtil;

import java.io.File;

public class BitmapHelper {
    private static volatile BitmapHelper instance;

    public static BitmapHelper getInstance() {
        if (instance == null) {
            synchronized (BitmapHelper.class) {
                if (instance == null) {
                    instance = new BitmapHelper();
                }
            }
        }
        return instance;
    }

    private BitmapHelper() {

    }

    public static Bitmap decodeSampledBitmap(File picFile, int width, int height) {
        try {
            if (null == picFile || !picFile.exists() || width <= 0 || height <= 0) {
                return null;
            }

            // The requested size is divided by the scale; for example, width 1080 with scale 3
            // asks for 360. Bad input, or any Throwable including OutOfMemoryError, yields null.
            int reqWidth = (int) (width / (double) ScaleUtil.getScale());
            int reqHeight = (int) (height / (double) ScaleUtil.getScale());

            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(picFile.getAbsolutePath(), options);
            // Calculate inSampleSize
            options.inSampleSize = SampleSizeCalculator.calculateInSampleSize(options, reqWidth, reqHeight);
            // A fresh Options keeps inJustDecodeBounds false, so this pass decodes pixels.
            BitmapFactory.Options options2 = new BitmapFactory.Options();
            options2.inSampleSize = options.inSampleSize;
            return BitmapFactory.decodeFile(picFile.getAbsolutePath(), options2);
        } catch (final Throwable t) {
            return null;
        }
    }
}
