/*
 * Saves the layout manager's state in a Bundle next to RecyclerView's own state. On restore that
 * state is kept in layoutState and handed to the layout manager the next time setAdapter is
 * called. The field is cleared once used, so later adapter swaps keep the layout manager's current
 * position.
 */
package hussein.apps.talabaty.Utils;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView that keeps its layout manager's state (the scroll position) through a saved
 * view state until an adapter is set again. A plain RecyclerView drops that state when it is
 * restored before its screen has loaded the list.
 */
public class StatefulRecyclerView extends RecyclerView {

    private static final String SUPER_STATE = "super_state";
    private static final String LAYOUT_STATE = "layout_state";

    private Parcelable layoutState;

    public StatefulRecyclerView(Context context) {
        super(context);
    }

    public StatefulRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public StatefulRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle state = new Bundle();
        state.putParcelable(SUPER_STATE, super.onSaveInstanceState());
        if (getLayoutManager() != null) {
            // Without a layout manager only the parent's state is saved, and nothing is restored
            // later.
            state.putParcelable(LAYOUT_STATE, getLayoutManager().onSaveInstanceState());
        }
        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        Bundle bundle = (Bundle) state;
        // This is read before the parent restore, and it is null when no layout state was saved.
        layoutState = bundle.getParcelable(LAYOUT_STATE);
        super.onRestoreInstanceState(bundle.getParcelable(SUPER_STATE));
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        super.setAdapter(adapter);
        // If there is still no layout manager here, the state stays pending for a later setAdapter
        // call.
        if (layoutState != null && getLayoutManager() != null) {
            getLayoutManager().onRestoreInstanceState(layoutState);
            layoutState = null;
        }
    }
}
