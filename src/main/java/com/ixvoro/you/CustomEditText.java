/*
 * Draws the text twice. The normal pass runs with the text color set to transparent, so background
 * and decorations show but the glyphs do not; then each layout line is drawn again in white at its
 * baseline.
 */
package com.ixvoro.you;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Layout;
import android.util.AttributeSet;
import android.widget.EditText;

public class CustomEditText extends EditText {
    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        final Paint textPaint = getPaint();
        textPaint.getColor();

        setTextColor(Color.TRANSPARENT);   //текст скрываем, затем рисуем

        super.onDraw(canvas);

        // getPaint returns the paint the loop draws with, so this white applies to every line
        // below.
        textPaint.setColor(Color.parseColor("#FFFFFF"));   //очередь дошла до белой четкой надписи

        System.out.println("Drawing text info:");  //рисуем четкие буковки
        Layout layout = getLayout();
        String wholeText = getText().toString();
        for(int i=0; i < layout.getLineCount(); i++) {
            String line = wholeText.substring(layout.getLineStart(i), layout.getLineEnd(i));

            System.out.println("Line:\t" + line);

            float xLeft = layout.getLineLeft(i);
            int yBottom = layout.getLineBaseline(i);
            // Layout coordinates are relative to the text area, hence the added total padding.
            canvas.drawText(line, xLeft + getTotalPaddingLeft(), yBottom + getTotalPaddingTop(), getPaint());
        }

    }

}
