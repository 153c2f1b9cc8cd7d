/*
 * ImageView that draws a bitmap cropped to a centred circle. onMeasure records the view size and a
 * radius of half the smaller side. onDraw, for BitmapDrawable only, fills that circle using a
 * BitmapShader scaled so the bitmap covers the whole view. A missing drawable or any other
 * drawable type falls back to normal ImageView drawing.
 */
package com.jalrarix.walke.view.weight;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

public class CircleImageView extends AppCompatImageView {

    public Paint paint;
    public Matrix shaderMatrix;
    public float viewWidth;
    public float viewHeight;
    public float radius;

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint();
        paint.setAntiAlias(true);
        shaderMatrix = new Matrix();
    }

    public final BitmapShader createShader(BitmapDrawable drawable) {
        Bitmap bitmap = drawable.getBitmap();
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        // The larger ratio is chosen so the bitmap covers both dimensions. For a 200x200 view and
        // a 100x50 bitmap, max(2, 4) = 4 scales it to 400x200. The matrix only scales, so cropping
        // starts at the top-left.
        float scale = Math.max(viewWidth / bitmap.getWidth(), viewHeight / bitmap.getHeight());
        shaderMatrix.setScale(scale, scale);
        shader.setLocalMatrix(shaderMatrix);
        return shader;
    }

    public void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            super.onDraw(canvas);
            return;
        }

        if (drawable instanceof BitmapDrawable) {
            // The shader is rebuilt on every draw, so it follows drawable and size changes; it
            // depends on viewWidth and viewHeight from onMeasure.
            paint.setShader(createShader((BitmapDrawable) drawable));
            canvas.drawCircle(viewWidth / 2, viewHeight / 2, radius, paint);
        } else {
            super.onDraw(canvas);
        }
    }

    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        // For a 300x200 view the radius is 100, so the circle touches the top and bottom edges.
        radius = Math.min(viewWidth, viewHeight) / 2;
    }

}
