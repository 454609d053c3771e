// Stand-in for cn.lightsky.infiniteindicator (not served here): a ViewPager that shows Pages as images
// loaded by the configured ImageLoader, turns them every few seconds while started, and draws a dot per page.
package cn.lightsky.infiniteindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * The library's InfiniteIndicator is a RelativeLayout holding its own ViewPager and indicator
 * view; this one is the ViewPager itself and paints its dots in draw.
 */
public class InfiniteIndicator extends ViewPager {

    private static final long INTERVAL_MS = 3000;

    private final List<Page> pages = new ArrayList<>();
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Runnable autoScroll = this::scrollOnce;
    private IndicatorConfiguration configuration;
    private boolean started;

    public InfiniteIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        setAdapter(new PagesAdapter());
    }

    public void init(IndicatorConfiguration configuration) {
        this.configuration = configuration;
    }

    public void notifyDataChange(List<Page> newPages) {
        pages.clear();
        pages.addAll(newPages);
        getAdapter().notifyDataSetChanged();
        schedule();
    }

    public void start() {
        started = true;
        schedule();
    }

    public void stop() {
        started = false;
        removeCallbacks(autoScroll);
    }

    private void schedule() {
        removeCallbacks(autoScroll);
        if (started && pages.size() > 1) {
            postDelayed(autoScroll, INTERVAL_MS);
        }
    }

    private void scrollOnce() {
        int direction = configuration.direction;
        int next = getCurrentItem() + (direction == Gravity.END || direction == Gravity.RIGHT ? -1 : 1);
        if (next < 0 || next >= pages.size()) {
            if (!configuration.loop) {
                return;
            }
            next = (next + pages.size()) % pages.size();
        }
        setCurrentItem(next, true);
        schedule();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (configuration != null && configuration.stopWhileTouch && started) {
            int action = event.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                removeCallbacks(autoScroll);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                schedule();
            }
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (configuration == null || configuration.position == null || pages.size() < 2) {
            return;
        }
        // Center_Bottom: the dots sit centred on the bottom edge of the visible page.
        float radius = 4 * getResources().getDisplayMetrics().density;
        float gap = 4 * radius;
        float x = getScrollX() + (getWidth() - gap * (pages.size() - 1)) / 2f;
        float y = getHeight() - 3 * radius;
        for (int i = 0; i < pages.size(); i++) {
            dotPaint.setColor(i == getCurrentItem() ? 0xFFFFFFFF : 0x80FFFFFF);
            canvas.drawCircle(x + i * gap, y, radius, dotPaint);
        }
    }

    private class PagesAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            return POSITION_NONE;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            Page page = pages.get(position);
            ImageView imageView = new ImageView(container.getContext());
            configuration.imageLoader.load(container.getContext(), imageView, page.data);
            imageView.setOnClickListener(v -> {
                if (configuration.onPageClickListener != null) {
                    configuration.onPageClickListener.onPageClick(position, page);
                }
            });
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
