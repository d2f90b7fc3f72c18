package com.ixvoro.you;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Layout;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Like CustomEditText, but the manual pass draws in the view's own text color, not white.
 */
public class CustomTextView0 extends TextView {
    public CustomTextView0(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        final Paint textPaint = getPaint();
        // The text color set on the view; once the last draw has hidden it, the color that draw
        // restored into the paint.
        int originalTextColor = getCurrentTextColor() != Color.TRANSPARENT ? getCurrentTextColor() : textPaint.getColor();

        setTextColor(Color.TRANSPARENT);   //текст скрываем, затем рисуем

        super.onDraw(canvas);

        // Restores the saved color, so the manual pass draws in the original text color, not
        // white.
        textPaint.setColor(originalTextColor);   //возвращаем исходный цвет

        System.out.println("Drawing text info:");  //рисуем четкие буковки
        Layout layout = getLayout();
        String wholeText = getText().toString();
        for(int i=0; i < layout.getLineCount(); i++) {
            String line = wholeText.substring(layout.getLineStart(i), layout.getLineEnd(i));

            System.out.println("Line:\t" + line);

            float xLeft = layout.getLineLeft(i);
            int yBottom = layout.getLineBaseline(i);
            // Offsets by total padding because layout coordinates are relative to the text area.
            canvas.drawText(line, xLeft + getTotalPaddingLeft(), yBottom + getTotalPaddingTop(), getPaint());
        }

    }

}
