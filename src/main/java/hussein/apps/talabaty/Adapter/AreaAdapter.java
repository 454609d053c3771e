/*
 * Shows each area's name in a list row and reports the area's own id as the item id. A row is
 * inflated from the area item layout only when no recycled view is offered, and its holder is kept
 * in the row's tag, so the name view is looked up once per row rather than on every bind.
 */
package hussein.apps.talabaty.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import hussein.apps.talabaty.Model.area.AreaItem;
import hussein.apps.talabaty.R;

import java.util.List;

public class AreaAdapter extends ArrayAdapter<AreaItem> {
    private Activity activity;
    private List<AreaItem> areasList;

    public AreaAdapter(Activity activity, List<AreaItem> areasList) {
        // Resource id 0 is passed because getView inflates its own layout and never asks the base
        // class to build a row.
        super(activity, 0, areasList);

        this.activity=activity;
        this.areasList = areasList;
    }

    @Override
    public int getCount() {
        return areasList.size();
    }

    @Override
    public long getItemId(int position) {
        // Returns the area's id rather than the position, so selection callbacks receive that id.
        return areasList.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View row = null;

        ViewHolder holder;
        if (convertView == null) {

            row = LayoutInflater.from(getContext()).inflate(R.layout.area_item_layout, parent, false);

            holder = new ViewHolder(row);

            //Keep the view holder as the row's tag so it can be reused when the row is recycled
            row.setTag(holder);

        } else {

            row = convertView;

            holder = (ViewHolder) row.getTag();
        }

        AreaItem areaItem = getItem(position);

        if (areaItem != null) {
            holder.areaNameTextView.setText(areaItem.getName());

        }


        return row;
    }

    private static final class ViewHolder {
        TextView areaNameTextView;

        public ViewHolder(View v) {
            this.areaNameTextView = (TextView) v.findViewById(R.id.areaNameTextView);
        }

    }

}
