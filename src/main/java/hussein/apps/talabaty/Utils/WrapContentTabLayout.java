/*
 * Makes a tab layout exactly as tall as its tab strip. Every constructor switches the strip's
 * layout height to wrap content, and onMeasure then copies the strip's measured height into the
 * layout's own height.
 */
package hussein.apps.talabaty.Utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.google.android.material.tabs.TabLayout;

public class WrapContentTabLayout extends TabLayout {
    private ViewGroup slidingTabStrip;

    public WrapContentTabLayout(Context context) {
        super(context);
        wrapTabStrip();
    }

    public WrapContentTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        wrapTabStrip();
    }


    public WrapContentTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        wrapTabStrip();
    }

    // The first child of a TabLayout is its tab strip; let it wrap its content.
    private void wrapTabStrip() {
        slidingTabStrip = (ViewGroup) getChildAt(0);

        // Wrapping lets the strip measure to its tallest tab rather than stretching to the height
        // the parent allows.
        slidingTabStrip.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // This must run after super.onMeasure, which measures the strip first; the width from that
        // pass is kept and only the height is replaced.
        setMeasuredDimension(getMeasuredWidth(), slidingTabStrip.getMeasuredHeight());
    }
}
