/*
 * Reads the theme's divider drawable once, in the constructor. RecyclerView then calls two passes
 * per layout: getItemOffsets reserves space after every item but the last, and onDraw paints the
 * drawable into that space. Both passes use the same orientation test, so the reserved gap and the
 * painted divider are always the same size.
 */
package hussein.apps.talabaty.Utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws the theme's list divider between the items of a list, in its orientation
 * (DividerItemDecoration.HORIZONTAL or VERTICAL). Unlike DividerItemDecoration it draws none after
 * the last item.
 */
public class DividerItemDecorator extends RecyclerView.ItemDecoration {

    private final Drawable divider;
    private final int orientation;

    public DividerItemDecorator(Context context, int orientation) {
        // Reads android.R.attr.listDivider from the context's theme; the TypedArray has to be
        // recycled once the drawable is read.
        TypedArray attributes = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        // Null when the theme sets no listDivider; both callbacks then add no gap and draw
        // nothing.
        divider = attributes.getDrawable(0);
        attributes.recycle();
        this.orientation = orientation;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // The last adapter position gets no gap: with 5 items, position 4 has no space after it.
        if (divider == null || parent.getChildAdapterPosition(view) == state.getItemCount() - 1) {
            outRect.setEmpty();
        } else if (orientation == DividerItemDecoration.HORIZONTAL) {
            // In horizontal lists the gap sits on the right of each item and is the divider's
            // intrinsic width wide.
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        } else {
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        }
    }

    @Override
    public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (divider == null) {
            return;
        }
        // Stops one short of the child count, so the last visible child gets no divider. This goes
        // by view index, while getItemOffsets goes by adapter position.
        for (int i = 0; i < parent.getChildCount() - 1; i++) {
            View child = parent.getChildAt(i);
            if (orientation == DividerItemDecoration.HORIZONTAL) {
                // Adds translationX so the divider moves with a child during an animation.
                int left = child.getRight() + Math.round(child.getTranslationX());
                divider.setBounds(left, parent.getPaddingTop(), left + divider.getIntrinsicWidth(), parent.getHeight() - parent.getPaddingBottom());
            } else {
                // Adds translationY for the same reason in vertical lists.
                int top = child.getBottom() + Math.round(child.getTranslationY());
                divider.setBounds(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + divider.getIntrinsicHeight());
            }
            divider.draw(canvas);
        }
    }
}
