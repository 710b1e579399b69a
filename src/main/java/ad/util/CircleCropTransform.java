/*
 * Glide transformation that turns a bitmap into a circular image. It takes the centered square of
 * the source and paints it as an anti-aliased circle onto a square ARGB_8888 bitmap, using one
 * from Glide's pool when the pool has one.
 */
package ad.util;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

public class CircleCropTransform extends BitmapTransformation {

  public CircleCropTransform() {
  }

  @Override
  public Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
    if (toTransform == null) {
      return null;
    }
    // The side is the shorter dimension and the square is centered. For example, 300x200 gives
    // width 200, left 50 and top 0. outWidth and outHeight are not used.
    int width = Math.min(toTransform.getWidth(), toTransform.getHeight());
    int left = (toTransform.getWidth() - width) / 2;
    int top = (toTransform.getHeight() - width) / 2;
    Bitmap bitmap = Bitmap.createBitmap(toTransform, left, top, width, width);
    Bitmap.Config config = Bitmap.Config.ARGB_8888;
    Bitmap result = pool.get(width, width, config);
    if (result == null) {
      result = Bitmap.createBitmap(width, width, config);
    }

    Canvas canvas = new Canvas(result);
    Paint paint = new Paint();
    BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
    paint.setShader(shader);
    paint.setAntiAlias(true);

    // Center and radius are both half the side, so the circle touches all four edges and nothing
    // is drawn in the corners.
    float radius = width / 2f;
    canvas.drawCircle(radius, radius, radius, paint);
    return result;
  }

  /**
   * Writes the class name into the cache key, so results are not mixed with other transformations.
   */
  @Override
  public void updateDiskCacheKey(MessageDigest messageDigest) {
    messageDigest.update(getClass().getName().getBytes(CHARSET));
  }
}
