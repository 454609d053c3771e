// Stand-in for ru.noties:vt (not served here): the view holder of a ViewType, an AndroidX RecyclerView one.
package ru.noties.vt;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class Holder extends RecyclerView.ViewHolder {

    public Holder(View itemView) {
        super(itemView);
    }
}
