/*
 * Clips drawing to a rounded rectangle the size of the view before ImageView draws, cutting the
 * picture at its corners. The background is drawn before onDraw, so it stays unclipped.
 */
package com.evranor.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView whose picture is clipped to rounded corners (product thumbnails).
 */
public class RoundImageView extends ImageView {

    /**
     * Reused on every frame, so drawing allocates nothing.
     */
    private final Path clipPath = new Path();
    private final RectF rect = new RectF();
    private float radius;

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 6 dp corner radius, for example 18 px at density 3.
        radius = 6 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        rect.set(0, 0, getWidth(), getHeight());
        clipPath.reset();
        clipPath.addRoundRect(rect, radius, radius, Path.Direction.CW);
        // The clip must come before super draws, or the corners stay square.
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
    }
}
