package com.ak.torch.videoplayer.util;

import android.graphics.BitmapFactory;

/**
 * Picks how much to shrink an image while decoding it.
 */
final class SampleSizeCalculator {

    private SampleSizeCalculator() {
    }

    /**
     * The largest power of 2 that keeps both sides of the image (its bounds in options) at least
     * as big as the requested ones; 1 when the image is not bigger than requested.
     */
    static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        if (options.outHeight > reqHeight || options.outWidth > reqWidth) {
            int halfHeight = options.outHeight / 2;
            int halfWidth = options.outWidth / 2;
            // Halving first stops one step before undersizing: a 4000x3000 image for 1000x750 has
            // halves 2000x1500, and the loop stops at 4, giving 1000x750.
            while (halfHeight / inSampleSize >= reqHeight && halfWidth / inSampleSize >= reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }
}
