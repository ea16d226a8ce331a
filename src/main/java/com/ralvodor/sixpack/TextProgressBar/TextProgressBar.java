/*
 * A ProgressBar subclass that keeps a black Paint. When it is inflated from layout XML, it also
 * starts at progress 12 of 30 with secondary progress 20.
 */
package com.ralvodor.sixpack.TextProgressBar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class TextProgressBar extends ProgressBar
{
    private Paint textPaint = new Paint();

    public TextProgressBar(Context context)
    {
        super(context);
        textPaint.setColor(Color.BLACK);
    }

    public TextProgressBar(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        textPaint.setColor(Color.BLACK);
        setMax(30);
        setProgress(12);
        setSecondaryProgress(20);
    }

}
