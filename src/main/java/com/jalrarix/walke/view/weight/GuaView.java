/*
 * Scratch-card view. Each measure builds an off-screen ARGB mask the size of the view, painted
 * with a red rounded rectangle and then the cover image. Touch moves extend scratchPath, and each
 * draw strokes that path onto the mask with DST_OUT, erasing the stroked pixels, before drawing
 * the mask over the prize text. The listener gets onStart at the first counted move and
 * onScratchFinished on lift after movement; reset rebuilds state and asks for a new measure.
 */
package com.jalrarix.walke.view.weight;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.daily.walker.R;

import app.util2.ToastUtils;

public class GuaView extends View {
    public Paint scratchPaint;
    public Path scratchPath;
    public RectF maskRect;
    public Bitmap coverBitmap;
    public Bitmap maskBitmap;
    public Canvas maskCanvas;
    public Rect textBounds;
    public Paint textPaint;
    public String prizeText;
    public ScratchListener listener;
    /**
     * Previous touch point, used to ignore moves of 3 px or less.
     */
    public int lastX;
    public int lastY;
    /**
     * Cleared only inside the listener branch, so onStart fires at most once between resets, and
     * only if a listener is set at the time of the move.
     */
    public boolean firstMove = true;
    /**
     * Set by any counted move and cleared only by reset, so it gates onScratchFinished.
     */
    public boolean hasMoved = false;

    public interface ScratchListener {
        void onStart();
        void onScratchFinished();
    }

    public GuaView(Context context) {
        this(context, null);
    }

    public GuaView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GuaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initState();
    }

    public final void initState() {
        scratchPaint = new Paint();
        scratchPath = new Path();
        // Decoded again on every initState call, including from reset.
        coverBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img_guagua);
        prizeText = "您中奖了！";

        textBounds = new Rect();
        textPaint = new Paint();
    }

    /**
     * Gives a fresh path and clears both flags, and asks for a new measure, which sets up the new
     * paint and rebuilds the mask, so the card can be scratched again.
     */
    public void reset() {
        // Visibility is restored before requestLayout, because a GONE view is skipped during
        // measure and would get no new mask.
        setVisibility(View.VISIBLE);
        firstMove = true;
        hasMoved = false;
        // Replaces scratchPaint with a bare Paint, so the style and xfermode set by onDraw are
        // dropped until the next measure and draw set them again.
        initState();
        requestLayout();
        invalidate();
    }

    public final void measurePrizeText() {
        textPaint.setColor(Color.TRANSPARENT);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(60.0f);
        // textBounds holds the size of the text at 60 px, which onDraw uses to centre it.
        textPaint.getTextBounds(prizeText, 0, prizeText.length(), textBounds);
    }

    public final void setupScratchPaint() {
        scratchPaint.setColor(Color.RED);
        scratchPaint.setAntiAlias(true);
        scratchPaint.setDither(true);
        scratchPaint.setStrokeJoin(Paint.Join.ROUND);
        scratchPaint.setStrokeCap(Paint.Cap.ROUND);
        scratchPaint.setStyle(Paint.Style.FILL);
        // The 60 px width is the scratch brush width once onDraw switches the style to STROKE.
        scratchPaint.setStrokeWidth(60.0f);
    }

    public void onDraw(Canvas canvas) {
        // Set on every draw, so the path strokes erase the mask: DST_OUT sets the mask alpha to
        // zero wherever the opaque stroke lands.
        scratchPaint.setStyle(Paint.Style.STROKE);
        scratchPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        // Integer centring: for a 600 px width and 300 px text, x = 150; for a 400 px height and
        // 60 px text, the baseline y = 200 - 30 = 170.
        canvas.drawText(prizeText, (getWidth() - textBounds.width()) / 2, (getHeight() / 2) - (textBounds.height() / 2), textPaint);

        // Without a mask (no measure yet, or a zero size) there is nothing to scratch.
        if (maskBitmap == null) {
            return;
        }
        // The whole accumulated path is redrawn each frame; pixels already erased stay erased.
        maskCanvas.drawPath(scratchPath, scratchPaint);
        canvas.drawBitmap(maskBitmap, 0, 0, null);
    }

    @SuppressLint("DrawAllocation")
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

        // Every measure pass makes a new mask. scratchPath is kept, so earlier strokes are erased
        // onto the new mask at the next draw.
        if (maskBitmap != null) {
            maskBitmap.recycle();
            maskBitmap = null;
        }

        // At zero size a toast is shown and maskBitmap stays null, so onDraw draws only the text.
        if (width <= 0 || height <= 0) {
            ToastUtils.showToast(getContext(), "系统异常，请退出后重试");
            return;
        }

        maskBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // The canvas is created once and reused; only its target bitmap is swapped.
        if (maskCanvas == null) {
            maskCanvas = new Canvas();
        }

        maskCanvas.setBitmap(maskBitmap);
        setupScratchPaint();
        measurePrizeText();

        if (maskRect == null) {
            maskRect = new RectF();
        }

        maskRect.set(0.0f, 0.0f, width, height);
        // The rounded rectangle uses a 30 px corner radius, and the cover bitmap is then stretched
        // over the full rectangle on top of it.
        maskCanvas.drawRoundRect(maskRect, 30.0f, 30.0f, scratchPaint);
        maskCanvas.drawBitmap(coverBitmap, null, maskRect, null);
    }

    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        int currentX = (int) event.getX();
        int currentY = (int) event.getY();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastX = currentX;
                lastY = currentY;
                scratchPath.moveTo(currentX, currentY);
                break;
            case MotionEvent.ACTION_MOVE:
                int deltaX = Math.abs(currentX - lastX);
                int deltaY = Math.abs(currentY - lastY);

                // A move counts only when either axis moves more than 3 px. From (10,10), a move
                // to (13,12) is ignored and a move to (14,10) counts. Because lastX and lastY
                // update on ignored moves too, a drag of 3 px or less per event never counts.
                if (deltaX > 3 || deltaY > 3) {
                    scratchPath.lineTo(currentX, currentY);
                    hasMoved = true;

                    if (listener != null) {
                        if (firstMove) {
                            listener.onStart();
                        }
                        firstMove = false;
                    }
                }

                lastX = currentX;
                lastY = currentY;
                break;
            case MotionEvent.ACTION_UP:
                // Fires on every lift once any move has counted, not just the first lift.
                if (hasMoved && listener != null) {
                    listener.onScratchFinished();
                }
                break;
        }

        invalidate();
        // Returning true consumes ACTION_DOWN, so this view keeps receiving the MOVE and UP events
        // of the gesture.
        return true;
    }

    public void setListener(ScratchListener scratchListener) {
        this.listener = scratchListener;
    }
}
