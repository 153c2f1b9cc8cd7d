/*
 * Draws text with an outline by pairing this view with a second, off-screen TextView that paints
 * the same text as a 2 px stroke in strokeColor. The overlay is built from the same attributes and
 * then kept in step with this view. onMeasure copies the text and measures the overlay with the
 * same specs, onLayout and setLayoutParams forward bounds and params, and onDraw paints the
 * overlay first so the normal fill lands on top of the stroke.
 */
package com.jallenia.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.jallenia.fundation.R;

public class StrokeTextView extends AppCompatTextView {
    public TextView overlayText;
    public int strokeColor;

    public StrokeTextView(Context context) {
        this(context, null);
    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StrokeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Built from the same attrs, so it takes the same XML text attributes, such as size, as
        // this view.
        overlayText = new TextView(context, attrs);
        applyStrokeStyle(attrs);
    }

    public void applyStrokeStyle(AttributeSet attrs) {
        TypedArray styledAttributes = getContext().obtainStyledAttributes(attrs, R.styleable.StrokeTextView);
        // Defaults to white when stroke_color is not set; the TypedArray must be recycled once
        // read.
        strokeColor = styledAttributes.getColor(R.styleable.StrokeTextView_stroke_color, Color.WHITE);
        styledAttributes.recycle();

        TextPaint strokePaint = overlayText.getPaint();
        strokePaint.setStrokeWidth(2);
        strokePaint.setStyle(Paint.Style.STROKE);
        overlayText.setTextColor(strokeColor);
        // Gravity is copied only once, here, so a later setGravity on this view does not reach the
        // overlay.
        overlayText.setGravity(getGravity());
    }

    public void onDraw(Canvas canvas) {
        overlayText.draw(canvas);
        super.onDraw(canvas);
    }

    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        overlayText.layout(left, top, right, bottom);
    }

    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        CharSequence overlayTextText = overlayText.getText();
        // Text is copied only when it differs, so postInvalidate is not requested on every measure
        // pass.
        if (overlayTextText == null || !overlayTextText.equals(getText())) {
            overlayText.setText(getText());
            postInvalidate();
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        overlayText.measure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        overlayText.setLayoutParams(params);
    }
}
