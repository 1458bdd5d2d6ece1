/*
 * Paints a bitmap through a BitmapShader whose matrix stretches it onto the bounds less a margin,
 * then draws a rounded rectangle with that paint. The rounding clips the shader, not the bitmap.
 * onBoundsChange must run before draw, since it sets both the drawing rectangle and the shader
 * matrix.
 */
package com.calnolix.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

/**
 * Draws a bitmap scaled to the bounds, inset by margin, with corners of cornerRadius. A radius of
 * half the size or more draws a circle (an oval for non-square bounds).
 */
public class RoundedAvatarDrawable extends Drawable {

    private final Bitmap mBitmap;
    private final BitmapShader mShader;
    private final Paint mPaint;
    private final RectF mRect = new RectF();
    private final float mCornerRadius;
    private final int mMargin;

    public RoundedAvatarDrawable(Bitmap bitmap, int cornerRadius, int margin) {
        mBitmap = bitmap;
        mCornerRadius = cornerRadius;
        mMargin = margin;
        mShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        mPaint.setShader(mShader);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // The margin is taken from every side: bounds 0,0,100,100 with margin 4 give 4,4,96,96, a
        // 92 by 92 area.
        mRect.set(bounds.left + mMargin, bounds.top + mMargin, bounds.right - mMargin, bounds.bottom - mMargin);
        Matrix matrix = new Matrix();
        // FILL scales each axis on its own, so the aspect ratio is not kept. A 200 by 100 bitmap
        // drawn into 92 by 92 is scaled by 0.46 in x and 0.92 in y.
        matrix.setRectToRect(new RectF(0, 0, mBitmap.getWidth(), mBitmap.getHeight()), mRect, Matrix.ScaleToFit.FILL);
        mShader.setLocalMatrix(matrix);
    }

    @Override
    public void draw(Canvas canvas) {
        // The radius is capped at half the shorter side: cornerRadius 100 on a 92 by 92 area gives
        // 46, a circle.
        float radius = Math.min(mCornerRadius, Math.min(mRect.width(), mRect.height()) / 2);
        canvas.drawRoundRect(mRect, radius, radius, mPaint);
    }

    @Override
    public int getIntrinsicWidth() {
        return mBitmap.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return mBitmap.getHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Rounded corners and the margin leave transparent pixels, so the drawable is never
        // opaque.
        return PixelFormat.TRANSLUCENT;
    }
}
