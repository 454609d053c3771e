// Stand-in for antistatic.spinnerwheel (android-spinnerwheel, not served here): makes a wheel item from the
// subclass's text, shown in a text view of an item layout.
package antistatic.spinnerwheel.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public abstract class AbstractWheelTextAdapter {

    protected final Context context;
    private final int itemResource;
    private final int itemTextResource;

    protected AbstractWheelTextAdapter(Context context, int itemResource, int itemTextResource) {
        this.context = context;
        this.itemResource = itemResource;
        this.itemTextResource = itemTextResource;
    }

    public abstract int getItemsCount();

    protected abstract CharSequence getItemText(int index);

    /**
     * Always inflates anew, with no index check; the library's version reuses a convertView and
     * gives null for an index out of range.
     */
    public View getItem(int index, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(itemResource, parent, false);
        TextView textView = view.findViewById(itemTextResource);
        textView.setText(getItemText(index));
        return view;
    }
}
