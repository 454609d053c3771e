/*
 * Saves the vertical scroll offset in a Bundle next to the parent's own state. After a restore the
 * offset waits in pendingScrollY, and onLayout applies it on the first layout where the content
 * can scroll that far. The requestLayout call after the restore forces one such check, even when
 * the content is already in place.
 */
package hussein.apps.talabaty.Utils;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

/**
 * A NestedScrollView whose scroll position a fragment can keep (onSaveInstanceState, public here)
 * and give back later (onRestoreInstanceState). The position is applied as soon as the content is
 * tall enough for it, which may be after the restore, when the screen's data has arrived.
 */
public class SaveScrollNestedScrollViewer extends NestedScrollView {

    private static final String SUPER_STATE = "super_state";
    private static final String SCROLL_Y = "scroll_y";

    /**
     * This is the offset still to apply, and 0 means none. A position saved at the top needs no
     * scrolling, so 0 covers that case too.
     */
    private int pendingScrollY = 0;

    public SaveScrollNestedScrollViewer(Context context) {
        super(context);
    }

    public SaveScrollNestedScrollViewer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SaveScrollNestedScrollViewer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Bundle state = new Bundle();
        state.putParcelable(SUPER_STATE, super.onSaveInstanceState());
        state.putInt(SCROLL_Y, getScrollY());
        return state;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // The cast assumes the state came from onSaveInstanceState above.
        Bundle bundle = (Bundle) state;
        super.onRestoreInstanceState(bundle.getParcelable(SUPER_STATE));
        pendingScrollY = bundle.getInt(SCROLL_Y);
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // The child's height minus the view's own height is the furthest the view can scroll. With
        // content of 2000 px in a view of 800 px that is 1200, so a pending 1500 waits for a later
        // layout where the content reaches 2300.
        if (pendingScrollY > 0 && getChildCount() > 0 && getChildAt(0).getHeight() - getHeight() >= pendingScrollY) {
            scrollTo(getScrollX(), pendingScrollY);
            pendingScrollY = 0;
        }
    }
}
