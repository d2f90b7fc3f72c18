/*
 * A bitmap-backed Canvas whose four-float clipRect ignores the rectangle and returns true, so that
 * overload never narrows drawing.
 */
package com.ixvoro.you;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import androidx.annotation.NonNull;

public class NonClippableCanvas extends Canvas {
    public NonClippableCanvas(@NonNull Bitmap bitmap) {
        super(bitmap);
    }

    @Override
    public boolean clipRect(float left, float top, float right, float bottom) {
        return true;
    }
}
