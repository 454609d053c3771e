// Stand-in for ru.noties:scrollable (not served here): the layout whose header scrolls away above the tabs,
// as a NestedScrollView (a FrameLayout that scrolls its child).
package ru.noties.scrollable;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

public class ScrollableLayout extends NestedScrollView {

    public ScrollableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
