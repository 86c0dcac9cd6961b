/*
 * Draws a circular progress ring: a near-full track arc with a progress arc over it, both
 * round-capped strokes. The constructor reads stroke width and colors from XML attributes and
 * builds the two paints; onSizeChanged fits a square inside the padding and builds both paths,
 * which onDraw then only draws. setProgress rebuilds the progress arc and setStrokeColor recolors
 * it, each requesting a redraw.
 */
package app.tv.cards;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import mg.izytv.izytv.R;

public class ProgressRingView extends View {

    public Paint trackPaint;
    public Paint progressPaint;
    public Path trackPath;
    public Path progressPath;
    public RectF bounds;

    public float strokeWidth = 8.0f;
    public int trackColor;
    public int progressColor;
    public float progress = 0.7f;

    public ProgressRingView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Stroke width comes from the declared layout_width; a wrap or match value, or a missing
        // width, gives a non-positive value, so the 8 px default is kept.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.layout_width});
        int viewWidth = a.getLayoutDimension(0, -1);
        a.recycle();

        a = context.obtainStyledAttributes(attrs, R.styleable.ProgressRingView);
        // Styleable index 1 is the progress color and index 0 the track color, each with a
        // fallback when the attribute is absent.
        progressColor = a.getColor(1, 0xFFFF0000);
        trackColor = a.getColor(0, 0xFF232323);
        a.recycle();

        if (viewWidth > 0) {
            // One tenth of the width, so a layout_width of 80 px gives an 8 px stroke.
            strokeWidth = viewWidth / 10.0f;
        }

        bounds = new RectF();

        trackPaint = new Paint();
        trackPaint.setColor(trackColor);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(strokeWidth);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        trackPaint.setAntiAlias(true);

        progressPaint = new Paint();
        progressPaint.setColor(progressColor);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setAntiAlias(true);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(trackPath, trackPaint);
        canvas.drawPath(progressPath, progressPaint);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        float availableWidth = w - getPaddingLeft() - getPaddingRight();
        float availableHeight = h - getPaddingTop() - getPaddingBottom();
        // Subtracting one stroke leaves half a stroke on each side. With a 100 by 100 view, no
        // padding and a 10 px stroke, maxSize is 90 and bounds span 5 to 95, so the stroke reaches
        // 0 to 100.
        float maxSize = Math.min(availableWidth - strokeWidth, availableHeight - strokeWidth);

        bounds = new RectF(0, 0, maxSize, maxSize);
        bounds.offsetTo(
                getPaddingLeft() + (strokeWidth * 0.5f),
                getPaddingTop() + (strokeWidth * 0.5f)
        );

        trackPath = new Path();
        // Starts at the top (-90 degrees) and sweeps 359 degrees clockwise, just short of a full
        // turn.
        trackPath.arcTo(bounds, -90.0f, 359.0f);

        progressPath = new Path();
        // Sweep scales with progress; the default 0.7 gives about 251 degrees.
        progressPath.arcTo(bounds, -90.0f, 359.0f * progress);
    }

    public void setProgress(float progress) {
        this.progress = progress;
        this.progressPath = new Path();
        // Uses the current bounds, which are empty before the first size change; onSizeChanged
        // then rebuilds the arc from the stored progress. A progress of 1 gives the full
        // 359-degree sweep.
        this.progressPath.arcTo(bounds, -90.0f, 359.0f * progress);
        // A new path needs a redraw, which is requested here through invalidate.
        this.invalidate();
    }

    public void setStrokeColor(int color) {
        this.progressColor = color;
        // Only the progress paint changes; the track keeps its color.
        this.progressPaint.setColor(color);
        this.invalidate();
    }
}
