/*
 * An EditText that draws a rule in the primary colour under each laid-out line of text and then
 * lets the normal drawing paint the text on top. The Paint is set up once in the constructor, and
 * the Rect is reused on every draw.
 */
package com.jalmetec.easynote;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/**
 * The text note's body: an EditText that draws a rule under each line of text.
 */
public class LinedEditText extends AppCompatEditText {

    private Rect rect = new Rect();

    private Paint paint = new Paint();

    public LinedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(getResources().getColor(R.color.colorPrimary));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < getLineCount(); i++) {
            // getLineBounds fills rect with line i's bounds and returns that line's baseline, so
            // the rule sits one pixel below it and spans the line's full width.
            int baseline = getLineBounds(i, rect);
            canvas.drawLine(rect.left, baseline + 1, rect.right, baseline + 1, paint);
        }
        // The rules are drawn before the text, so the text covers them where they meet.
        super.onDraw(canvas);
    }
}
