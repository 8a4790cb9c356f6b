/*
 * Static helpers for screen measurement, time text and layout params. Screen size, real long side
 * and status bar height are computed on the first call and cached in static fields, where null or
 * 0 means not yet computed; after that, later calls ignore their arguments. dpToPx converts
 * density-independent values with the application context's metrics, and the layout-param
 * factories build RelativeLayout params from it or from MATCH_PARENT and WRAP_CONTENT.
 */
package com.ak.torch.videoplayer.util;

import android.app.Activity;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.ak.base.app.AppRuntime;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

public final class DisplayUtil {
    private static int[] screenSize;
    private static int realLongSide;
    private static int statusBarHeight;

    public static int[] getScreenSize(WindowManager windowManager) {
        if (screenSize == null) {

            Display display = windowManager.getDefaultDisplay();
            DisplayMetrics displayMetrics = new DisplayMetrics();
            display.getMetrics(displayMetrics);
            screenSize = new int[2];
            // The long side is stored first whatever the orientation, so metrics of 1080x1920 give
            // {1920, 1080}. The same array is returned every time, so writing into it changes it
            // for every caller.
            if (displayMetrics.widthPixels > displayMetrics.heightPixels) {
                screenSize[0] = displayMetrics.widthPixels;
                screenSize[1] = displayMetrics.heightPixels;
            } else {
                screenSize[0] = displayMetrics.heightPixels;
                screenSize[1] = displayMetrics.widthPixels;
            }
        }
        return screenSize;
    }

    public static int getRealLongSide(WindowManager windowManager) {
        if (realLongSide == 0) {

            Display display = windowManager.getDefaultDisplay();
            DisplayMetrics displayMetrics = new DisplayMetrics();
            display.getMetrics(displayMetrics);

            int sw = displayMetrics.widthPixels;
            int sh = displayMetrics.heightPixels;
            try {
                // The raw or real size is read by reflection: getRawWidth and getRawHeight on API
                // 14 to 16, getRealSize from API 17. On older versions, or on any exception, the
                // metrics values stay.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    Method getRawWidth = Display.class.getMethod("getRawWidth");
                    sw = (Integer) getRawWidth.invoke(display);
                    Method getRawHeight = Display.class.getMethod("getRawHeight");
                    sh = (Integer) getRawHeight.invoke(display);
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    Point realSize = new Point();
                    Display.class.getMethod("getRealSize", Point.class).invoke(display, realSize);
                    sw = realSize.x;
                    sh = realSize.y;
                }
            } catch (final Exception ignored) {

            }
            if (sw > sh) {
                realLongSide = sw;
            } else {
                realLongSide = sh;
            }
        }

        return realLongSide;
    }

    public static String formatTime(int timeMs) {
        // Shows minutes of the hour and seconds in UTC, so no zone offset shifts them: 75000 ms
        // gives 01:15, and 3725000 ms gives 02:05 because the hour is dropped.
        SimpleDateFormat sdf = new SimpleDateFormat("mm:ss");
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        return sdf.format(timeMs);
    }

    public static int getStatusBarHeight(Activity activity) {
        // A frame top of 0 is not cached, so it is measured again on the next call.
        if (statusBarHeight == 0) {
            Rect frame = new Rect();
            activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
            statusBarHeight = frame.top;
        }
        return statusBarHeight;
    }

    public static int dpToPx(float dpValue) {
        DisplayMetrics dm = AppRuntime.getContext().getResources().getDisplayMetrics();
        // The float result is truncated: 10 dp at density 2.75 gives 27.5, stored as 27 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, dm);
    }

    public static RelativeLayout.LayoutParams createLayoutParams(int width, int height) {
        return new RelativeLayout.LayoutParams(dpToPx(width), dpToPx(height));
    }

    public static RelativeLayout.LayoutParams matchParentParams() {
        return new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
    }

    public static RelativeLayout.LayoutParams matchWidthParams() {
        return new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    }

    public static RelativeLayout.LayoutParams wrapContentParams() {
        return new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    }
}
