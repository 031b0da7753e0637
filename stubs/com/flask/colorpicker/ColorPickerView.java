package com.flask.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * Stand-in for the colour wheel of the flask colour picker library (not served by Maven
 * Central): a wheel of dots, hue round the circle and saturation out from the centre, at the
 * brightness of the initial colour. A touch selects the nearest dot.
 */
public class ColorPickerView extends View {
    /**
     * Only FLOWER is defined here, while the library's WHEEL_TYPE also has CIRCLE.
     */
    public enum WHEEL_TYPE {
        FLOWER
    }

    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int density = 10;
    private float brightness = 1f;
    private int selectedColor = Color.WHITE;

    public ColorPickerView(Context context) {
        super(context);
        markPaint.setStyle(Paint.Style.STROKE);
        markPaint.setStrokeWidth(4f);
    }

    public void setDensity(int density) {
        this.density = Math.max(2, density);
        invalidate();
    }

    public void setInitialColor(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        brightness = hsv[2];
        selectedColor = color;
        invalidate();
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? width : Math.min(width, MeasureSpec.getSize(heightMeasureSpec));
        int side = Math.min(width, height);
        setMeasuredDimension(side, side);
    }

    private float ringGap() {
        return Math.min(getWidth(), getHeight()) / 2f / density;
    }

    private int dotsInRing(int ring) {
        return ring == 0 ? 1 : ring * 6;
    }

    private int colorAt(int ring, int dot) {
        float hue = 360f * dot / dotsInRing(ring);
        float saturation = (float) ring / (density - 1);
        return Color.HSVToColor(new float[]{hue, Math.min(1f, saturation), brightness});
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float gap = ringGap();
        for (int ring = 0; ring < density; ring++) {
            int dots = dotsInRing(ring);
            for (int dot = 0; dot < dots; dot++) {
                double angle = 2 * Math.PI * dot / dots;
                float x = cx + (float) (ring * gap * Math.cos(angle));
                float y = cy + (float) (ring * gap * Math.sin(angle));
                int color = colorAt(ring, dot);
                dotPaint.setColor(color);
                canvas.drawCircle(x, y, gap * 0.45f, dotPaint);
                if (color == selectedColor) {
                    markPaint.setColor(brightness > 0.5f ? Color.BLACK : Color.WHITE);
                    canvas.drawCircle(x, y, gap * 0.45f, markPaint);
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float dx = event.getX() - getWidth() / 2f;
        float dy = event.getY() - getHeight() / 2f;
        int ring = Math.min(density - 1, Math.round((float) Math.hypot(dx, dy) / ringGap()));
        int dots = dotsInRing(ring);
        double angle = Math.atan2(dy, dx);
        if (angle < 0) {
            angle += 2 * Math.PI;
        }
        int dot = (int) Math.round(angle / (2 * Math.PI) * dots) % dots;
        selectedColor = colorAt(ring, dot);
        invalidate();
        return true;
    }
}
