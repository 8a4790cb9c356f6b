/*
 * Checks BitmapHelper's sampled decoding and DisplayUtil's time formatting and screen size under
 * Robolectric.
 */
package com.ak.torch.videoplayer.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.ak.base.app.AppRuntime;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {

    @Test
    public void decodeSampledBitmapShrinksByTheSampleSize() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppRuntime.init(app);
        File file = new File(app.getCacheDir(), "pic.png");
        // ImageIO writes a 400x200 PNG on the JVM side, into the app's cache directory, for
        // BitmapHelper to decode.
        ImageIO.write(new BufferedImage(400, 200, BufferedImage.TYPE_INT_RGB), "png", file);
        // Requested sizes are given as pixels scaled by display density. Asking for 100x50 scaled
        // returns the 400x200 image at 100x50, a quarter on each side. Asking for 300x150 scaled
        // keeps the full 400 width.
        float scale = app.getResources().getDisplayMetrics().density;
        Bitmap bitmap = BitmapHelper.decodeSampledBitmap(file, (int) (100 * scale), (int) (50 * scale));
        assertEquals(100, bitmap.getWidth());
        assertEquals(50, bitmap.getHeight());
        assertEquals(400, BitmapHelper.decodeSampledBitmap(file, (int) (300 * scale), (int) (150 * scale)).getWidth());
        // A missing file and a zero requested width both give null rather than a bitmap.
        assertNull(BitmapHelper.decodeSampledBitmap(new File(app.getCacheDir(), "none.png"), 100, 50));
        assertNull(BitmapHelper.decodeSampledBitmap(file, 0, 50));
    }

    @Test
    public void formatsTimeAndPutsTheLongSideFirst() {
        // 65000 ms is 65 s, shown as 01:05. 3725000 ms is 1 h 2 min 5 s, shown as 02:05, so hours
        // are dropped.
        assertEquals("01:05", DisplayUtil.formatTime(65000));
        assertEquals("02:05", DisplayUtil.formatTime(3725000));
        // The landscape qualifier makes width exceed height, so the expected array has the long
        // side first.
        RuntimeEnvironment.setQualifiers("+land");
        Context app = RuntimeEnvironment.getApplication();
        DisplayMetrics dm = app.getResources().getDisplayMetrics();
        int[] size = DisplayUtil.getScreenSize((WindowManager) app.getSystemService(Context.WINDOW_SERVICE));
        assertTrue(dm.widthPixels > dm.heightPixels);
        assertArrayEquals(new int[]{dm.widthPixels, dm.heightPixels}, size);
    }
}
