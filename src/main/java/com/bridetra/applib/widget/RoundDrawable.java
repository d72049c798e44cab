/*
 * Draws a solid rounded rectangle that fills its bounds, with the fill color and corner radii set
 * in the constructors or later through setColor and setRadio. setBounds keeps a float copy of the
 * bounds for draw to use, so bounds must be set before the first draw. Color, alpha and color
 * filter changes all go to one Paint and request a redraw.
 */
package com.bridetra.applib.widget;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;

/**
 * 圆角drawable
 */
public class RoundDrawable extends Drawable {
    private ColorFilter mColorFilter = null;
    private RectF rectF;
    private int mRx;
    private int mRy;
    private int mAlpha = -1;
    private int mColor = -1;
    private Paint mPaint = new Paint();

    /**
     * With this constructor the radii stay 0, so the corners are square until setRadio is called.
     */
    public RoundDrawable(@ColorInt int color) {
        mPaint.setColor(color);
        mColor = color;
    }

    public RoundDrawable(int color, int rx, int ry) {
        mPaint.setColor(color);
        mColor = color;
        mRx = rx;
        mRy = ry;
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        super.setBounds(left, top, right, bottom);
        rectF = new RectF(left, top, right, bottom);
    }


    /**
     * Changes both corner radii without calling invalidateSelf, so the new shape appears only on
     * the next redraw.
     */
    public void setRadio(int rx, int ry) {
        mRx = rx;
        mRy = ry;
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        canvas.drawRoundRect(rectF, mRx, mRy, mPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
        mAlpha = alpha;
        invalidateSelf();
    }

    public void setColor(@ColorInt int color) {
        mPaint.setColor(color);
        mColor = color;
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        mPaint.setColorFilter(cf);
        mColorFilter = cf;
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Reported as translucent because rounded corners leave the corners of the bounds
        // uncovered.
        return PixelFormat.TRANSLUCENT;
    }

}
