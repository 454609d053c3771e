// Stand-in for antistatic.spinnerwheel (android-spinnerwheel, not served here): a vertical wheel showing the
// current item of its adapter between its neighbours. A drag turns it one item per item height, a tap on a
// neighbour turns to it; each change is animated with the interpolator and reported to the listeners.
package antistatic.spinnerwheel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import antistatic.spinnerwheel.adapters.AbstractWheelTextAdapter;

public class WheelVerticalView extends LinearLayout {

    private static final int VISIBLE_ITEMS = 3;

    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private AbstractWheelTextAdapter viewAdapter;
    private boolean cyclic;
    private Interpolator interpolator = new DecelerateInterpolator();
    private int currentItem;
    private float lastY;
    private float downY;

    public WheelVerticalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
    }

    public boolean isCyclic() {
        return cyclic;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        showItems();
    }

    public AbstractWheelTextAdapter getViewAdapter() {
        return viewAdapter;
    }

    public void setViewAdapter(AbstractWheelTextAdapter viewAdapter) {
        this.viewAdapter = viewAdapter;
        showItems();
    }

    public Interpolator getInterpolator() {
        return interpolator;
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * The real library ignores an out-of-range index on a non-cyclic wheel and moves without
     * animation on this one-argument call. This stub instead clamps the index to the first or last
     * item and animates every change.
     */
    public void setCurrentItem(int index) {
        int count = itemsCount();
        if (count > 0) {
            index = cyclic ? Math.floorMod(index, count) : Math.max(0, Math.min(index, count - 1));
        }
        int old = currentItem;
        currentItem = index;
        showItems();
        if (old != index) {
            setTranslationY(Math.signum(index - old) * getHeight() / (2f * VISIBLE_ITEMS));
            animate().translationY(0).setInterpolator(interpolator).setDuration(200);
            for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
                listener.onChanged(this, old, index);
            }
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    private int itemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    /**
     * Lays out the current item and its neighbours; past the ends of a non-cyclic wheel they keep their
     * place, unseen.
     */
    private void showItems() {
        removeAllViews();
        int count = itemsCount();
        if (count == 0) {
            return;
        }
        for (int i = -VISIBLE_ITEMS / 2; i <= VISIBLE_ITEMS / 2; i++) {
            int index = cyclic ? Math.floorMod(currentItem + i, count) : currentItem + i;
            boolean exists = index >= 0 && index < count;
            View item = viewAdapter.getItem(exists ? index : 0, this);
            item.setVisibility(exists ? VISIBLE : INVISIBLE);
            item.setAlpha(i == 0 ? 1f : 0.4f);
            addView(item);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float itemHeight = (float) getHeight() / VISIBLE_ITEMS;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = downY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(event.getY() - lastY) >= itemHeight) {
                    setCurrentItem(currentItem + (event.getY() < lastY ? 1 : -1));
                    lastY = event.getY();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (Math.abs(event.getY() - downY) < itemHeight / 4) {
                    setCurrentItem(currentItem + (int) (event.getY() / itemHeight) - VISIBLE_ITEMS / 2);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
