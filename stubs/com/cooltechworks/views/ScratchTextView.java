// Replacement for the scratch-card library's com.cooltechworks.views.ScratchTextView (not served):
// the text lies under a grey scratch layer that touch wipes away. After each stroke step the
// revealed share (0..1, measured on a grid of cells the brush has crossed) goes to
// IRevealListener.onRevealPercentChangedListener; at half revealed the layer goes and onRevealed
// is called once. Like any custom touch view it ignores its clickable flag (the screen's own touch
// listener decides which card may be scratched).
package com.cooltechworks.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Each stroke segment is sampled every half cell (4 px), and a cell counts once its centre lies
 * within the brush radius (12 dp) of a sample, so the share counts cells, not pixels: a 100 by 40
 * view has 13 by 5 = 65 cells and is revealed at 33. Touches are refused before the first nonzero
 * size and after reveal; a size change re-greys the layer and resets the count but not the
 * revealed flag.
 */
public class ScratchTextView extends TextView {

    public interface IRevealListener {
        void onRevealed(ScratchTextView tv);

        void onRevealPercentChangedListener(ScratchTextView stv, float percent);
    }

    private static final float REVEAL_AT = 0.5f;
    private static final int CELL = 8;

    private final Paint erasePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float brushRadius;
    private Bitmap layer;
    private Canvas layerCanvas;
    private boolean[] cells;
    private int columns;
    private int rows;
    private int scratchedCells;
    private float lastX;
    private float lastY;
    private boolean revealed;
    private IRevealListener revealListener;

    public ScratchTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        brushRadius = 12 * context.getResources().getDisplayMetrics().density;
        erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        erasePaint.setStyle(Paint.Style.STROKE);
        erasePaint.setStrokeCap(Paint.Cap.ROUND);
        erasePaint.setStrokeJoin(Paint.Join.ROUND);
        erasePaint.setStrokeWidth(brushRadius * 2);
        setClickable(true);
    }

    public void setRevealListener(IRevealListener listener) {
        revealListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w <= 0 || h <= 0) {
            return;
        }
        layer = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        layer.eraseColor(Color.GRAY);
        layerCanvas = new Canvas(layer);
        columns = (w + CELL - 1) / CELL;
        rows = (h + CELL - 1) / CELL;
        cells = new boolean[columns * rows];
        scratchedCells = 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!revealed && layer != null) {
            canvas.drawBitmap(layer, 0, 0, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (revealed || layer == null) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                scratch(x, y, x, y);
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                scratch(lastX, lastY, x, y);
                break;
            default:
                return true;
        }
        lastX = x;
        lastY = y;
        return true;
    }

    /** Wipes the layer along a stroke and reports the revealed share. */
    private void scratch(float x0, float y0, float x1, float y1) {
        layerCanvas.drawLine(x0, y0, x1, y1, erasePaint);
        float length = (float) Math.hypot(x1 - x0, y1 - y0);
        int steps = Math.max(1, (int) (length / (CELL / 2f)));
        for (int i = 0; i <= steps; i++) {
            markCells(x0 + (x1 - x0) * i / steps, y0 + (y1 - y0) * i / steps);
        }
        invalidate();
        float percent = (float) scratchedCells / cells.length;
        if (revealListener != null) {
            revealListener.onRevealPercentChangedListener(this, percent);
        }
        if (percent >= REVEAL_AT) {
            revealed = true;
            if (revealListener != null) {
                revealListener.onRevealed(this);
            }
        }
    }

    private void markCells(float x, float y) {
        int fromColumn = Math.max(0, (int) ((x - brushRadius) / CELL));
        int toColumn = Math.min(columns - 1, (int) ((x + brushRadius) / CELL));
        int fromRow = Math.max(0, (int) ((y - brushRadius) / CELL));
        int toRow = Math.min(rows - 1, (int) ((y + brushRadius) / CELL));
        for (int row = fromRow; row <= toRow; row++) {
            for (int column = fromColumn; column <= toColumn; column++) {
                float dx = column * CELL + CELL / 2f - x;
                float dy = row * CELL + CELL / 2f - y;
                int index = row * columns + column;
                if (!cells[index] && dx * dx + dy * dy <= brushRadius * brushRadius) {
                    cells[index] = true;
                    scratchedCells++;
                }
            }
        }
    }
}
