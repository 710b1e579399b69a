/*
 * Draws a circular loading indicator: a full ring in the primary color with an accent arc over it,
 * both stroked 3dp wide. The host animates it by changing the drawable level; onLevelChange turns
 * the level into the arc's start and end angles plus a rotation, and draw renders them inside the
 * current bounds.
 */
package app.player.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;

public class LoadingDrawable extends Drawable {

    public Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public float strokeWidth;
    /**
     * Angles in degrees, recomputed from the level by onLevelChange and read by draw.
     */
    public float sweepStart, sweepEnd, rotation;

    public RectF arcBounds = new RectF();

    public int intrinsicHeight, intrinsicWidth;

    public LoadingDrawable(Context context, int primaryColor, int accentColor) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, displayMetrics);
        ringPaint.setColor(primaryColor);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(strokeWidth);
        arcPaint.setColor(accentColor);
        arcPaint.setStrokeWidth(strokeWidth);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        intrinsicHeight = intrinsicWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100, displayMetrics);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        Rect bounds = getBounds();
        // Insetting by half the stroke keeps the centred stroke inside the bounds instead of being
        // clipped at the edges.
        float inset = strokeWidth / 2;
        arcBounds.set(bounds.left + inset, bounds.top + inset, bounds.right - inset, bounds.bottom - inset);
        canvas.rotate(rotation, arcBounds.centerX(), arcBounds.centerY());
        canvas.drawOval(arcBounds, ringPaint);
        canvas.drawArc(arcBounds, sweepStart, sweepEnd-sweepStart, false, arcPaint);
        canvas.restore();
    }

    @Override
    public void setAlpha(int alpha) {
        ringPaint.setAlpha(alpha);
        arcPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        // Only the arc takes the filter; the ring keeps its own color.
        arcPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.UNKNOWN;
    }

    @Override
    public boolean onLevelChange(int newLevel) {
        // Each 2500 level steps is one phase, alternating grow (0 to 1) and shrink (1 to 2);
        // newLevel 3750 gives 1.5, a shrink phase with start 180 and end 330.
        float level = (float) newLevel / 2500 % 2;
        boolean shrink = level >= 1;
        sweepStart = shrink ? Math.min(330, (level - 1) * 360) : 0;
        // While growing the end is capped at 330, so a 30° gap always remains; level 0.5 (newLevel
        // 1250) gives an end of 180.
        sweepEnd = shrink ? 330 : Math.min(level * 360, 330);
        // Two full turns over the 0–10000 level range, so newLevel 5000 rotates by 360°.
        rotation = 720 * ((float) newLevel / 10000);
        return true; // the arc and rotation changed, so the host redraws
    }

    @Override
    public int getIntrinsicHeight() {
        return intrinsicHeight;
    }

    @Override
    public int getIntrinsicWidth() {
        return intrinsicWidth;
    }
}
