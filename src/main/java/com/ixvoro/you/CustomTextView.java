/*
 * Renders the text view into an offscreen bitmap through a NonClippableCanvas, so a
 * clipRect(float, float, float, float) call made while drawing is ignored, then copies that bitmap
 * onto the real canvas at 0, 0.
 */
package com.ixvoro.you;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.TextView;

public class CustomTextView extends TextView {
    private Bitmap _bitmap;
    private NonClippableCanvas _canvas;

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (w != oldw || h != oldh) {
            // createBitmap rejects zero sizes, so a collapsed view still gets a 1 by 1 bitmap.
            _bitmap = Bitmap.createBitmap(Math.max(w, 1), Math.max(h, 1), Bitmap.Config.ARGB_8888);
            _canvas = new NonClippableCanvas(_bitmap);
        }

        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Wipes the previous frame, because the bitmap is reused between draws.
        _canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        super.onDraw(_canvas);
        canvas.drawBitmap(_bitmap, 0, 0, null);
    }
}
