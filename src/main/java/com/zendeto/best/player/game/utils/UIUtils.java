/*
 * Provides static helpers for screen metrics and unit conversion; bitmap decoding, scaling,
 * rotation, snapshots and compression; an in-place blur; and a few helpers for status bar height,
 * the top activity, local midnight and number formatting. Display values are read once from the
 * window manager and cached in static fields, where zero means not yet read. The compress and zoom
 * overloads without a quality or mode pass quality 90 or ZOOM_FLAGS_NORMAL to the full versions
 * further down. Helpers with a recycle flag free their source only after the new bitmap exists,
 * and zoomBitmap lends one Matrix between calls through a synchronized hand-off.
 */
package com.zendeto.best.player.game.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.zendeto.best.player.game.AppApplication;
import com.zendeto.best.player.game.config.Config;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.List;

public class UIUtils {

    /**
     * These four caches start at zero, which each getter treats as unread; the first nonzero value
     * read is kept for the life of the process, so later display changes are not picked up.
     */
    private static float sDensity;
    private static int sDensityDpi;
    private static int sScreenWidth;
    private static int sScreenHeight;

    /**
     * Quality passed to Bitmap.compress by the overloads that take none; lossless formats such as
     * PNG ignore it.
     */
    private static final int DEFAULT_QUALITY = 90;

    /**
     * Spare matrix for zoomBitmap, guarded by the UIUtils class lock; it is null before first use
     * and while a call has it checked out.
     */
    private static volatile Matrix sScaleMatrix;

    private static final String TAG = "UIUtils";

    public static int calculateStatusColor(int color) {
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        // The overlay alpha is 0x1f = 31, so factor is 1 - 31/255 ≈ 0.878 and each channel is
        // darkened by about 12%; for example red 200 becomes (int)(200 * 0.878 + 0.5) = 176, and
        // the result is always fully opaque.
        int alpha = Color.alpha(0x1f000000);
        float factor = 1f - (alpha / 255f);
        return Color.argb(0xff, (int) (red * factor + 0.5), (int) (green * factor + 0.5),
                (int) (blue * factor + 0.5));
    }

    public static byte[] compressToBytes(Bitmap bitmap,
                                         Bitmap.CompressFormat format) {
        return compressToBytes(bitmap, format, DEFAULT_QUALITY);
    }

    public static void compressToFile(Bitmap bitmap, File file,
                                      Bitmap.CompressFormat format) {
        compressToFile(bitmap, file, format, DEFAULT_QUALITY);
    }

    public static void compressToStream(Bitmap bitmap, OutputStream output,
                                        Bitmap.CompressFormat format) {
        compressToStream(bitmap, output, format, DEFAULT_QUALITY);
    }

    /**
     * Sizes the bitmap by truncating the scaled view size, so a 300x200 view at 0.5 gives 150x100;
     * returns null when the view has zero width or height, or when allocation throws
     * OutOfMemoryError, which is caught instead of propagated.
     */
    public static Bitmap createSnapshot(View v, Float scale) {
        Bitmap b = null;
        if (v.getWidth() > 0 && v.getHeight() > 0) {
            try {
                int w = (int) (v.getWidth() * scale);
                int h = (int) (v.getHeight() * scale);
                if (Config.DEBUG) {
                    LOG.D(TAG, "w=" + w + ", h=" + h + ", s=" + scale);
                }
                b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);

                Canvas c = new Canvas(b);
                // Scaling first makes the scroll offset scale too, so the visible part of a
                // scrolled view lands at the bitmap origin.
                c.scale(scale, scale);
                c.translate(-v.getScrollX(), -v.getScrollY());
                // Drawing also cancels any pending long press on the view and moves focus to it,
                // so callers get those side effects.
                v.cancelLongPress();
                v.requestFocus();
                v.draw(c);

            } catch (OutOfMemoryError e) {
                if (Config.DEBUG) {
                    LOG.E(TAG, "OOM~~", e);
                }
            }
        }
        return b;
    }

    /**
     * inScaled lets the decoder scale the resource from its folder density toward the device
     * density, and the result is then tagged with the app's display densityDpi.
     */
    public static Bitmap decodeBitmap(Resources res, int id) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inJustDecodeBounds = false;
        opt.inDither = false; // 不进行图片抖动处理
        opt.inScaled = true;

        Bitmap bitmap = BitmapFactory.decodeResource(res, id, opt);
        bitmap.setDensity(AppApplication.sAppContext.getResources()
                .getDisplayMetrics().densityDpi);

        return bitmap;
    }

    /**
     * Keeps the pixels at the size stored in the resource but tags them with the display density,
     * so density-aware drawing treats the image as already native and does not resize it.
     */
    public static Bitmap decodeBitmapWithoutScale(int id) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inScaled = false;
        Resources res = AppApplication.sAppContext.getResources();
        Bitmap bitmap = BitmapFactory.decodeResource(res, id, opt);
        bitmap.setDensity(res.getDisplayMetrics().densityDpi);
        return bitmap;
    }

    public static int dipToPx(Context context, int dip) {
        float scale = getDensity(context);
        // Adding 0.5 before truncating rounds to nearest: 7 dip at density 1.5 is 10.5 + 0.5 = 11.
        return (int) (dip * scale + 0.5f);
    }

    public static float dipToPxFloat(Context context, int dip) {
        float scale = getDensity(context);
        // The 0.5 offset is kept without truncation, so the result sits half a pixel above the
        // exact product: 7 dip at 1.5 gives 11.0.
        return (dip * scale + 0.5f);
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        // Uses the drawable's intrinsic size as the bitmap size.
        return drawableToBitmap(drawable, drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight());
    }

    /**
     * The first call reads density through the given context; later calls return the cached value
     * and ignore the context.
     */
    public static float getDensity(Context context) {
        if (sDensity == 0) {
            DisplayMetrics metrics = new DisplayMetrics();
            WindowManager wm = (WindowManager) context
                    .getSystemService(Context.WINDOW_SERVICE);
            wm.getDefaultDisplay().getMetrics(metrics);
            sDensity = metrics.density;
        }
        return sDensity;
    }

    public static int getDensityDpi() {
        if (sDensityDpi == 0) {
            DisplayMetrics metrics = new DisplayMetrics();
            // Reads through the application context instead of a caller context, so
            // AppApplication.sAppContext must be set before the first call.
            WindowManager wm = (WindowManager) AppApplication.sAppContext.getSystemService(Context.WINDOW_SERVICE);
            wm.getDefaultDisplay().getMetrics(metrics);
            sDensityDpi = metrics.densityDpi;
        }
        return sDensityDpi;
    }

    public static int getScreenHeightPixels(Context context) {
        if (sScreenHeight == 0) {
            DisplayMetrics metrics = new DisplayMetrics();
            WindowManager wm = (WindowManager) context
                    .getSystemService(Context.WINDOW_SERVICE);
            wm.getDefaultDisplay().getMetrics(metrics);
            sScreenHeight = metrics.heightPixels;
        }
        return sScreenHeight;
    }

    /**
     * Unlike the pixel getters, reads fresh metrics on each call; density at or below zero falls
     * back to 1 to avoid dividing by zero, and the 0.5 is added without truncation, so 1080 px at
     * 2.75 gives 392.7 + 0.5 = 393.2.
     */
    public static float getScreenWidthDp(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        if (density <= 0) {
            density = 1.0f;
        }
        return (float) (context.getResources().getDisplayMetrics().widthPixels
                / density + 0.5);
    }

    public static int getScreenWidthPixels(Context context) {

        if (sScreenWidth == 0) {
            DisplayMetrics metrics = new DisplayMetrics();
            WindowManager wm = (WindowManager) context
                    .getSystemService(Context.WINDOW_SERVICE);
            wm.getDefaultDisplay().getMetrics(metrics);
            sScreenWidth = metrics.widthPixels;
        }
        return sScreenWidth;

    }

    public static int getStatusHeight(Context context) {
        int statusHeight = -1;
        // Looks up the platform dimension by name; getIdentifier returns 0 when it is absent, and
        // the method then returns -1.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusHeight = context.getResources().getDimensionPixelSize(resourceId);
        }
        if (Config.DEBUG) {
            LOG.D(TAG, "Status Bar Height: " + statusHeight);
        }

        return statusHeight;
    }

    /**
     * Today's local midnight in the device's time zone.
     */
    public static long getTodayZero() {
        Date date = new Date();
        // local is the current instant shifted into local wall-clock milliseconds; local modulo
        // one day is the time elapsed since local midnight, and subtracting it from the real
        // instant gives midnight. At offset +8h and 20:00 UTC, local reads 04:00, so 4 hours are
        // removed, giving 16:00 UTC, which is 00:00 local.
        long local = date.getTime() + TimeZone.getDefault().getOffset(date.getTime());
        return date.getTime() - local % (1000 * 60 * 60 * 24);
    }

    public static Typeface getTypeFace(Context context, String typeFaceAssetName) {
        // Creates a new Typeface from the asset path on each call; nothing is cached.
        return Typeface.createFromAsset(context.getAssets(),
                typeFaceAssetName);
    }

    /**
     * 判断该activity是否正在top
     */
    public static boolean isTopActivity(Context context, String activityName) {
        String cmpNameTemp = null;
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        // Asks only for the most recent task and compares the string form of its top component,
        // which holds package and class, using contains, so a partial name also matches; no task
        // returned means false.
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager
                .getRunningTasks(1);
        if (null != runningTaskInfos && runningTaskInfos.size() > 0) {
            cmpNameTemp = (runningTaskInfos.get(0).topActivity).toString();
        }
        if (Config.DEBUG) {
            Log.d(UIUtils.class.getSimpleName(), "isTopActivity cmpNameTemp:"
                    + cmpNameTemp);
        }

        if (null == cmpNameTemp) {
            return false;
        }

        return cmpNameTemp.contains(activityName);
    }

    /**
     * Java实现的图片模糊，直接修改传入的图片
     *
     * @param bitmap 待模糊的图片
     * @param radius 模糊半径
     */
    public static void javaBlur(Bitmap bitmap, int radius) {
        // A radius below 1, a null bitmap or an empty bitmap leaves the bitmap unchanged.
        if (radius < 1 || bitmap == null) {
            return;
        }
        if (bitmap.getWidth() <= 0 || bitmap.getHeight() <= 0) {
            return;
        }

        int w = bitmap.getWidth();
        int h = bitmap.getHeight();

        int wh = w * h;
        int[] pix = new int[wh];
        // Copies pixels with stride w, so pixel (x, y) is pix[y * w + x]; the result is written
        // back into the same bitmap at the end, so it must be mutable.
        bitmap.getPixels(pix, 0, w, 0, 0, w, h);

        // Last valid column and row, used to clamp sample positions so edge pixels are repeated
        // outward.
        int wm = w - 1;
        int hm = h - 1;

        // wide is the window length 2r + 1, and weights fall linearly from wideRadius at the
        // center to 1 at the ends; for radius 2, wide is 5, wideRadius is 3, the weights are 1, 2,
        // 3, 2, 1 and they sum to divsum 9.
        int wide = radius + radius + 1;
        int r[] = new int[wh];
        int g[] = new int[wh];
        int b[] = new int[wh];
        int p;
        int vmin[] = new int[Math.max(w, h)];

        int wideRadius = (wide + 1) >> 1;
        int divsum = wideRadius * wideRadius;
        // Lookup table that replaces division by divsum; a weighted sum never exceeds 255 *
        // divsum, so 256 * divsum entries cover every index, and with divsum 9, dv[1800] = 200.
        int dv[] = new int[256 * divsum];
        for (int i = 0; i < 256 * divsum; ++i) {
            dv[i] = (i / divsum);
        }

        // Circular buffer holding one RGB triple per sample in the current window; stackpointer
        // marks the center sample.
        int stack[][] = new int[wide][3];

        int yi = 0;
        int yw = 0;
        int yp;
        int rbs;
        // rsum is the weighted window total, rinsum sums the samples right of center, and routsum
        // sums the center and the samples to its left.
        int rsum;
        int gsum;
        int bsum;
        int rinsum;
        int ginsum;
        int binsum;
        int routsum;
        int goutsum;
        int boutsum;

        int stackpointer;
        int i;
        int x;
        int y;
        // Horizontal pass: for each row, builds the window around x = 0 with positions left of
        // column 0 clamped to it, then slides one column at a time and writes the blurred channels
        // into r, g and b.
        for (y = 0; y < h; ++y) {
            rinsum = ginsum = binsum = routsum = goutsum = boutsum = rsum = gsum = bsum = 0;
            for (i = -radius; i <= radius; ++i) {
                p = pix[yi + Math.min(wm, Math.max(i, 0))];
                int[] sir = stack[i + radius];
                sir[0] = (p & 0xff0000) >> 16;
                sir[1] = (p & 0x00ff00) >> 8;
                sir[2] = p & 0x0000ff;
                // Weight for offset i: wideRadius at the center, one less for each step outward.
                rbs = wideRadius - Math.abs(i);
                rsum += sir[0] * rbs;
                gsum += sir[1] * rbs;
                bsum += sir[2] * rbs;
                if (i > 0) {
                    rinsum += sir[0];
                    ginsum += sir[1];
                    binsum += sir[2];
                } else {
                    routsum += sir[0];
                    goutsum += sir[1];
                    boutsum += sir[2];
                }
            }
            stackpointer = radius;

            for (x = 0; x < w; ++x) {

                // Each step writes the current average, removes one weight step from the left half
                // by subtracting routsum, retires the oldest sample, reads the pixel entering at x
                // + r + 1 (clamped to the last column) into the right half and total, then
                // advances the center so its sample moves from the right sum to the left sum.
                r[yi] = dv[rsum];
                g[yi] = dv[gsum];
                b[yi] = dv[bsum];

                rsum -= routsum;
                gsum -= goutsum;
                bsum -= boutsum;

                int[] stackStart = stack[(stackpointer - radius + wide) % wide];

                routsum -= stackStart[0];
                goutsum -= stackStart[1];
                boutsum -= stackStart[2];

                if (y == 0) {
                    // Entry columns depend only on x, so they are computed on the first row and
                    // reused for every later row.
                    vmin[x] = Math.min(x + radius + 1, wm);
                }
                p = pix[yw + vmin[x]];

                stackStart[0] = (p & 0xff0000) >> 16;
                stackStart[1] = (p & 0x00ff00) >> 8;
                stackStart[2] = (p & 0x0000ff);

                rinsum += stackStart[0];
                ginsum += stackStart[1];
                binsum += stackStart[2];

                rsum += rinsum;
                gsum += ginsum;
                bsum += binsum;

                stackpointer = (stackpointer + 1) % wide;
                stackStart = stack[(stackpointer) % wide];

                routsum += stackStart[0];
                goutsum += stackStart[1];
                boutsum += stackStart[2];

                rinsum -= stackStart[0];
                ginsum -= stackStart[1];
                binsum -= stackStart[2];

                ++yi;
            }
            yw += w;
        }

        // Vertical pass over the horizontally blurred r, g and b arrays, with the same sliding
        // scheme per column; results go back into pix.
        for (x = 0; x < w; ++x) {
            rinsum = ginsum = binsum = routsum = goutsum = boutsum = rsum = gsum = bsum = 0;
            yp = -radius * w;
            for (i = -radius; i <= radius; ++i) {
                yi = Math.max(0, yp) + x;
                int[] sir = stack[i + radius];
                sir[0] = r[yi];
                sir[1] = g[yi];
                sir[2] = b[yi];

                rbs = wideRadius - Math.abs(i);

                rsum += r[yi] * rbs;
                gsum += g[yi] * rbs;
                bsum += b[yi] * rbs;

                if (i > 0) {
                    rinsum += sir[0];
                    ginsum += sir[1];
                    binsum += sir[2];
                } else {
                    routsum += sir[0];
                    goutsum += sir[1];
                    boutsum += sir[2];
                }

                // yp stops advancing at the last row, so window positions below it repeat the last
                // row, and negative positions are clamped to row 0 by the max above.
                if (i < hm) {
                    yp += w;
                }
            }
            yi = x;
            stackpointer = radius;
            for ( y = 0; y < h; ++y) {
                // Keeps each pixel's original alpha and replaces only the color channels.
                pix[yi] = (0xff000000 & pix[yi]) | (dv[rsum] << 16)
                        | (dv[gsum] << 8) | dv[bsum];
                rsum -= routsum;
                gsum -= goutsum;
                bsum -= boutsum;

                int[] stackStart = stack[(stackpointer - radius + wide) % wide];

                routsum -= stackStart[0];
                goutsum -= stackStart[1];
                boutsum -= stackStart[2];

                if (x == 0) {
                    // Stores the entry row already multiplied by w, so it is a ready index offset;
                    // computed on the first column and reused.
                    vmin[y] = Math.min(y + radius + 1, hm) * w;
                }

                p = x + vmin[y];
                stackStart[0] = r[p];
                stackStart[1] = g[p];
                stackStart[2] = b[p];

                rinsum += stackStart[0];
                ginsum += stackStart[1];
                binsum += stackStart[2];

                rsum += rinsum;
                gsum += ginsum;
                bsum += binsum;
                stackpointer = (stackpointer + 1) % wide;
                stackStart = stack[stackpointer];

                routsum += stackStart[0];
                goutsum += stackStart[1];
                boutsum += stackStart[2];

                rinsum -= stackStart[0];
                ginsum -= stackStart[1];
                binsum -= stackStart[2];

                yi += w;
            }
        }
        bitmap.setPixels(pix, 0, w, 0, 0, w, h);
    }

    public static int pxToDip(Context context, int px) {
        final float scale = getDensity(context);
        // Inverse of dipToPx, rounded to nearest: 11 px at 1.5 gives (int)(7.33 + 0.5) = 7.
        return (int) (px / scale + 0.5f);
    }

    public static String qianweifenge(double num) {
        // Groups thousands with no decimals, using the default locale's separator and
        // DecimalFormat's default half-even rounding, so 1234567.8 gives "1,234,568" in a comma
        // locale.
        DecimalFormat df = new DecimalFormat(",###");
        return df.format(num);
    }

    public static Bitmap rotateBitmap(Bitmap source, int degrees,
                                      boolean recycle) {
        // Zero degrees returns the same object, which is not recycled even when recycle is set.
        if (degrees == 0) {
            return source;
        }
        int w = source.getWidth();
        int h = source.getHeight();
        Matrix m = new Matrix();
        m.postRotate(degrees);
        // createBitmap sizes the output to the rotated bounds, so 90 degrees swaps width and
        // height; the source is recycled only after this copy exists.
        Bitmap rotated = Bitmap.createBitmap(source, 0, 0, w, h, m, true);
        if (recycle)
            source.recycle();
        return rotated;
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height,
                                     boolean recycle) {
        // Stretches to exactly width x height in ARGB_8888, ignoring aspect ratio.
        return scaleBitmap(bitmap, width, height, Bitmap.Config.ARGB_8888,
                recycle);
    }

    public static Bitmap zoomBitmap(Bitmap input, boolean recycle, float scale) {
        // Both sides use the same factor and are truncated, so 333x100 at 0.5 gives 166x50.
        return zoomBitmap(input, recycle, (int) (input.getWidth() * scale),
                (int) (input.getHeight() * scale), ZOOM_FLAGS_NORMAL);
    }

    public static byte[] compressToBytes(Bitmap bitmap,
                                         Bitmap.CompressFormat format, int quality) {
        // Null or recycled bitmaps yield null, not an empty array.
        if (bitmap == null || bitmap.isRecycled()) {
            if (Config.DEBUG) {
                LOG.E(TAG, "bad bitmap: " + bitmap, new Exception());
            }
            return null;
        }
        // The 64 KiB buffer is only an initial capacity and grows for larger images.
        ByteArrayOutputStream baos = new ByteArrayOutputStream(65536);
        bitmap.compress(format, quality, baos);
        return baos.toByteArray();
    }

    public static void compressToFile(Bitmap bitmap, File file,
                                      Bitmap.CompressFormat format, int quality) {
        if (bitmap == null || bitmap.isRecycled()) {
            if (Config.DEBUG) {
                LOG.E(TAG, "bad bitmap: " + bitmap, new Exception());
            }
            return;
        }

        OutputStream outputStream = null;
        try {
            // FileOutputStream creates or truncates the file before compressing, so a failed write
            // can leave an empty or partial file; failures are only logged in debug builds.
            outputStream = new FileOutputStream(file);
            bitmap.compress(format, quality, outputStream);
        } catch (Exception e) {
            if (Config.DEBUG) {
                LOG.E(TAG, "could not write file", e);
            }
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    // nothing more to do when closing fails
                }
            }
        }
    }

    /**
     * Writes into the caller's stream and never closes it; flushing and closing remain with the
     * caller, and failures are only logged in debug builds.
     */
    public static void compressToStream(Bitmap bitmap, OutputStream output,
                                        Bitmap.CompressFormat format, int quality) {
        if (bitmap == null || bitmap.isRecycled()) {
            if (Config.DEBUG) {
                LOG.E(TAG, "bad bitmap: " + bitmap, new Exception());
            }
            return;
        }
        try {
            bitmap.compress(format, quality, output);
        } catch (Exception e) {
            if (Config.DEBUG) {
                LOG.I(TAG, "could not write to stream" + e);
            }
        }
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height,
                                     Bitmap.Config config, boolean recycle) {
        if (bitmap == null)
            return null;
        Bitmap target = Bitmap.createBitmap(width, height, config);
        if (target == null)
            return null;
        // The copy keeps the source's density tag, and the draw filter adds antialiasing and
        // bitmap filtering to smooth the resize.
        target.setDensity(bitmap.getDensity());
        Canvas canvas = new Canvas(target);
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG
                | Paint.FILTER_BITMAP_FLAG));
        canvas.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap
                .getHeight()), new Rect(0, 0, width, height), null);
        if (recycle)
            bitmap.recycle();
        return target;
    }

    public static Bitmap drawableToBitmap(Drawable drawable, int width,
                                          int height) {
        // Opaque drawables get RGB_565, with no alpha channel and half the memory of ARGB_8888;
        // all others keep alpha.
        Bitmap bitmap = Bitmap.createBitmap(width, height, drawable
                .getOpacity()
                != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        // setBounds changes the drawable itself, so anything else drawing the same drawable sees
        // the new bounds.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    public static Bitmap zoomBitmap(Bitmap input, boolean recycle,
                                    final int targetWidth, final int targetHeight) {
        return zoomBitmap(input, recycle, targetWidth, targetHeight,
                ZOOM_FLAGS_NORMAL);
    }

    /*
    This is the 3 modes we support:
    1. fit            to keep aspect ratio, fully visible
    2. fill           takes up entire target, but must crop part
    3. normal         force input to fit target, not keep aspect ratio
     */
    public static final int ZOOM_FLAGS_NORMAL = 0;
    public static final int ZOOM_FLAGS_FIT = 1;
    /**
     * FILL_WIDTH and FILL_HEIGHT match one side of the target and derive the other from the
     * input's ratio, so that side can exceed the target; this code only scales and does not crop.
     */
    public static final int ZOOM_FLAGS_FILL_WIDTH = 2;
    public static final int ZOOM_FLAGS_FILL_HEIGHT = 3;
    public static final int ZOOM_FLAGS_FILL = 4;

    public static Bitmap zoomBitmap(Bitmap input, boolean recycle,
                                    final int targetWidth, final int targetHeight, int mode) {
        Bitmap bitmap;
        int bw = input.getWidth();
        int bh = input.getHeight();

        // A same-size request returns the input itself and never recycles it.
        if (targetWidth == bw
                && targetHeight == bh) {
            if (Config.DEBUG) {
                LOG.D(TAG, "Bitmap: " + input
                        + " is already required size: w=" + targetWidth + ", h=" + targetHeight);
            }
            return input;
        }
        float br = 1f * bw / bh;
        float tr = 1f * targetWidth / targetHeight;
        // When the input and target ratios are equal within 0.0001, every mode gives the same
        // size, so NORMAL is used.
        int f = isZero(br - tr) ? ZOOM_FLAGS_NORMAL : mode;

        // A wider input (br > tr) matches height and a narrower one matches width, so the target
        // is covered; 400x200 into 100x100 becomes FILL_HEIGHT with a 200x100 result.
        if (ZOOM_FLAGS_FILL == f) {
            if (br > tr)
                f = ZOOM_FLAGS_FILL_HEIGHT;
            else
                f = ZOOM_FLAGS_FILL_WIDTH;
        }
        float tw;
        float th;
        switch (f) {
            case ZOOM_FLAGS_FIT:
                // FIT matches the side that would overflow: 400x200 into 100x100 has br 2 > tr 1,
                // so tw is 100 and th is 50.
                if (br > tr) {
                    tw = targetWidth;
                    th = targetWidth / br;
                } else {
                    th = targetHeight;
                    tw = targetHeight * br;
                }
                break;
            case ZOOM_FLAGS_FILL_HEIGHT:
                th = targetHeight;
                tw = targetHeight * br;
                break;
            case ZOOM_FLAGS_FILL_WIDTH:
                tw = targetWidth;
                th = targetWidth / br;
                break;
            // FILL is rewritten before the switch, so this branch only guards that rule.
            case ZOOM_FLAGS_FILL: // just for safe..
                throw new RuntimeException("fill both should be resolved to fill width / height");
            case ZOOM_FLAGS_NORMAL:
            default:
                tw = targetWidth;
                th = targetHeight;
        }
        // Per-axis factors; they are equal in every mode but NORMAL, which keeps the aspect ratio
        // there.
        float sw = tw / bw;
        float sh = th / bh;
        if (Config.DEBUG) {
            LOG.D(TAG, "of=" + mode + "\t" +
                    "f=" + f + ",\t" +
                    "w=" + targetWidth + ",\t" +
                    "h=" + targetHeight + ",\t" +
                    "bw=" + bw + ",\t" +
                    "bh=" + bh + ",\t" +
                    "tw=" + tw + ",\t" +
                    "th=" + th + ",\t" +
                    "sw=" + sw + ",\t" +
                    "sh=" + sh + ",\t" +
                    "kr=" + isZero(sh / sw - 1f));
        }

        // Reuse the shared matrix when no other call is holding it.
        Matrix matrix;

        // Takes the shared matrix and empties the slot under the lock, so no two calls ever use
        // the same matrix; a call that finds the slot empty allocates its own.
        synchronized (UIUtils.class) {
            matrix = sScaleMatrix;
            sScaleMatrix = null;
        }

        if (matrix == null) {
            matrix = new Matrix();
        }
        matrix.setScale(sw, sh);
        bitmap = Bitmap.createBitmap(input, 0, 0, bw, bh, matrix, true);

        // The matrix is handed back only if the slot is still empty; extra matrices from
        // overlapping calls are dropped.
        synchronized (UIUtils.class) {
            if (sScaleMatrix == null) {
                sScaleMatrix = matrix;
            }
        }

        // Immutable inputs are never recycled, even when recycle is requested.
        if (recycle && input.isMutable())
            input.recycle();

        if (Config.DEBUG) {
            LOG.E(TAG, "zoom: inWidth=" + bw + ", inHeight=" + bh
                    + ", outWidth=" + bitmap.getWidth() + ", outHeight="
                    + bitmap.getHeight());
        }
        return bitmap;
    }


    static boolean isZero(float f) {
        // Bounds are exclusive, so exactly ±0.0001 does not count as zero.
        return f > -0.0001 && f < 0.0001;
    }
}
