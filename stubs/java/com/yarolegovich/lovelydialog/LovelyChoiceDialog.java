// Stand-in for com.yarolegovich:lovely-dialog (not served here): a dialog listing an adapter's items; a tap
// hands the item to the listener and closes the dialog.
package com.yarolegovich.lovelydialog;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.ListView;

public class LovelyChoiceDialog extends AbsLovelyDialog<LovelyChoiceDialog> {

    public interface OnItemSelectedListener<T> {
        void onItemSelected(int position, T item);
    }

    private final ListView listView;

    public LovelyChoiceDialog(Context context) {
        super(context);
        listView = new ListView(context);
        addBody(listView);
    }

    public <T> LovelyChoiceDialog setItems(ArrayAdapter<T> adapter, OnItemSelectedListener<T> listener) {
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            listener.onItemSelected(position, adapter.getItem(position));
            dialog.dismiss();
        });
        return this;
    }
}
