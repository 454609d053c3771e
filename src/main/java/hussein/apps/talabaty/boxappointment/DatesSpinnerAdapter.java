/*
 * Adapts a list of date strings to a spinner by inflating one row layout per position and writing
 * the date into its text view. The list is stored by reference, not copied, so later changes to it
 * affect what the spinner shows.
 */
package hussein.apps.talabaty.boxappointment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import hussein.apps.talabaty.R;

import java.util.ArrayList;

public class DatesSpinnerAdapter extends BaseAdapter {
    Context context;
    LayoutInflater inflter;
    ArrayList<String> dates;

    public DatesSpinnerAdapter(Context applicationContext, ArrayList<String> dates) {
        this.context = applicationContext;
        this.dates = dates;
        inflter = (LayoutInflater.from(applicationContext));
    }

    @Override
    public int getCount() {
        return dates.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A new row is inflated on each call and the passed-in view is not reused. Because getItem
        // and getItemId return no data, callers read dates by position from their own list.
        view = inflter.inflate(R.layout.item_box_appintment, null, false);
        TextView tvDate = view.findViewById(R.id.tvDate);
        tvDate.setText(dates.get(i));
        return view;
    }
}
