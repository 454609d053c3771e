// Stand-in for cn.aigestudio.wheelpicker (com.aigestudio.wheelpicker, not served here): a wheel drawn as a column
// of texts with the selected one in the middle. Dragging turns it and a tap on a row picks that row; the listener
// hears of a pick made by the user. Its items come from setData or android:entries.
package com.aigestudio.wheelpicker;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class WheelPicker extends View {

    public interface OnItemSelectedListener {
        void onItemSelected(WheelPicker picker, Object data, int position);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int touchSlop;
    private List<?> data = Collections.emptyList();
    private int selected;
    private int selectedAtDown;
    private float offset;
    private float lastY;
    private float downY;
    private int visibleItemCount = 5;
    private boolean curved;
    private boolean atmospheric;
    private OnItemSelectedListener listener;

    public WheelPicker(Context context) {
        this(context, null);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
                getResources().getDisplayMetrics()));
        // Only android:entries is read here, and with none the wheel stays empty; the library
        // reads its own data attribute and falls back to a built-in sample array.
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.entries});
            CharSequence[] entries = a.getTextArray(0);
            a.recycle();
            if (entries != null) {
                data = Arrays.asList(entries);
            }
        }
    }

    public void setData(List<?> data) {
        this.data = data;
        selected = Math.max(0, Math.min(selected, data.size() - 1));
        offset = 0;
        requestLayout();
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public void setSelectedItemPosition(int position) {
        selected = Math.max(0, Math.min(position, data.size() - 1));
        offset = 0;
        invalidate();
    }

    public int getCurrentItemPosition() {
        return selected;
    }

    public void setVisibleItemCount(int count) {
        visibleItemCount = count;
        requestLayout();
        invalidate();
    }

    public void setCurved(boolean curved) {
        this.curved = curved;
        invalidate();
    }

    public void setAtmospheric(boolean atmospheric) {
        this.atmospheric = atmospheric;
        invalidate();
    }

    /** The rows share the height the wheel was given; before layout, twice the text size. */
    private float itemHeight() {
        return getHeight() > 0 ? (float) getHeight() / visibleItemCount : paint.getTextSize() * 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float width = 0;
        for (Object item : data) {
            width = Math.max(width, paint.measureText(String.valueOf(item)));
        }
        int w = (int) width + getPaddingLeft() + getPaddingRight() + (int) paint.getTextSize();
        int h = (int) (visibleItemCount * paint.getTextSize() * 2) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = itemHeight();
        float centerY = getHeight() / 2f;
        int half = visibleItemCount / 2;
        for (int i = -half - 1; i <= half + 1; i++) {
            int index = selected + i;
            if (index < 0 || index >= data.size()) {
                continue;
            }
            float dy = i * h - offset;
            float ratio = Math.min(1f, Math.abs(dy) / ((half + 1) * h));
            paint.setAlpha(atmospheric ? (int) (255 * (1 - ratio)) : 255);
            canvas.save();
            if (curved) {
                // Curving here only squashes each row by the cosine of its distance; the library's
                // wheel turns the rows in 3D with a Camera.
                canvas.scale(1f, (float) Math.cos(ratio * Math.PI / 2), getWidth() / 2f, centerY + dy);
            }
            canvas.drawText(String.valueOf(data.get(index)), getWidth() / 2f,
                    centerY + dy - (paint.descent() + paint.ascent()) / 2, paint);
            canvas.restore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float h = itemHeight();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = downY = event.getY();
                selectedAtDown = selected;
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                offset += lastY - event.getY();
                lastY = event.getY();
                while (offset > h / 2 && selected < data.size() - 1) {
                    selected++;
                    offset -= h;
                }
                while (offset < -h / 2 && selected > 0) {
                    selected--;
                    offset += h;
                }
                invalidate();
                return true;
            // On release the wheel snaps straight to the nearest row with no fling; the library's
            // wheel keeps turning with the finger's speed and then settles.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (event.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(event.getY() - downY) < touchSlop) {
                    int row = Math.round((event.getY() - getHeight() / 2f) / h);
                    selected = Math.max(0, Math.min(selected + row, data.size() - 1));
                }
                offset = 0;
                invalidate();
                if (selected != selectedAtDown && listener != null) {
                    listener.onItemSelected(this, data.get(selected), selected);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
