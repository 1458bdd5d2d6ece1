/*
 * Measures the view at the full width its parent offers, with a height scaled by the drawable's
 * height-to-width ratio; without a drawable, or with a non-positive intrinsic width, ImageView
 * measures as usual.
 */
package com.calnolix.custom;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * An ImageView whose height follows its drawable's aspect ratio at the width it is given.
 */
public class ResizeImageView extends ImageView {

    public ResizeImageView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable drawable = getDrawable();
        if (drawable != null && drawable.getIntrinsicWidth() > 0) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // Integer math, multiply first: width 300 with a 200x100 drawable gives 300*100/200 =
            // 150, and the remainder is dropped.
            setMeasuredDimension(width, width * drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth());
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
