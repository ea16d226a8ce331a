// Stand-in for mmin18's RealtimeBlurView, which no registry here serves: no blur, it only draws
// its overlay colour over what is behind it.
package com.github.mmin18.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

public class RealtimeBlurView extends View {

    private int overlayColor = 0xAAFFFFFF;

    public RealtimeBlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Blur settings have nothing to act on here.
    public void setBlurRadius(float radius) {
    }

    public void setDownsampleFactor(float factor) {
    }

    public void setOverlayColor(int color) {
        overlayColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(overlayColor);
    }
}
