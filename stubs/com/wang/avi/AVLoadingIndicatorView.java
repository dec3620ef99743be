// Replacement for the loading-indicator library's com.wang.avi.AVLoadingIndicatorView (not
// served): an indeterminate indicator drawn in the text colour. "BallPulseIndicator" draws three
// pulsing balls; any other indicator name a ring of fading spokes turning. show() makes it visible
// and animates it; stopAnimation() stops the motion.
package com.wang.avi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

public class AVLoadingIndicatorView extends View {

    private static final long PERIOD = 1000;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String indicator = "BallPulseIndicator";
    private boolean animating = true;

    /**
     * XML attributes are ignored and paint stays white; the library reads indicatorName and
     * indicatorColor.
     */
    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
    }

    /**
     * Any other name draws spokes here; the library loads the Indicator class so named and logs an
     * error if it is missing.
     */
    public void setIndicator(String indicatorName) {
        indicator = indicatorName;
        invalidate();
    }

    public void show() {
        setVisibility(VISIBLE);
        animating = true;
        invalidate();
    }

    public void stopAnimation() {
        animating = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float phase = (SystemClock.uptimeMillis() % PERIOD) / (float) PERIOD;
        float w = getWidth();
        float h = getHeight();
        if ("BallPulseIndicator".equals(indicator)) {
            float radius = Math.min(w / 6, h / 2);
            for (int i = 0; i < 3; i++) {
                float scale = 0.4f + 0.6f * (float) Math.abs(Math.sin(Math.PI * (phase + i / 3f)));
                canvas.drawCircle(w / 6 + i * w / 3, h / 2, radius * scale, paint);
            }
        } else {
            float radius = Math.min(w, h) / 2;
            paint.setStrokeWidth(radius / 5);
            paint.setStrokeCap(Paint.Cap.ROUND);
            for (int i = 0; i < 8; i++) {
                double angle = 2 * Math.PI * i / 8;
                paint.setAlpha((int) (255 * (((i / 8f) - phase + 1) % 1)));
                canvas.drawLine(w / 2 + (float) Math.cos(angle) * radius * 0.5f, h / 2 + (float) Math.sin(angle) * radius * 0.5f,
                        w / 2 + (float) Math.cos(angle) * radius * 0.9f, h / 2 + (float) Math.sin(angle) * radius * 0.9f, paint);
            }
            paint.setAlpha(255);
        }
        if (animating && isShown()) {
            postInvalidateDelayed(16);
        }
    }
}
