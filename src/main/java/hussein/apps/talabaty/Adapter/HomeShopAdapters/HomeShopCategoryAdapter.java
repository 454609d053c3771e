/*
 * Feeds a horizontal or grid strip of child categories for one parent section, choosing each
 * item's layout by whether the category is marked as grid. It reads the screen width once at
 * construction and uses it to size horizontal items. Binding fills the title, card colour and
 * image. It also installs a click handler that reports the tapped category, its list and its
 * parent to the listener set through setOnItemClickListener, then records a user-log entry.
 */
package hussein.apps.talabaty.Adapter.HomeShopAdapters;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import hussein.apps.talabaty.Adapter.shop.BaseAdapter;
import hussein.apps.talabaty.Model.Logger;
import hussein.apps.talabaty.R;
import hussein.apps.talabaty.Realm.Category;
import hussein.apps.talabaty.Utils.AppConstants;
import hussein.apps.talabaty.Utils.Utils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeShopCategoryAdapter extends BaseAdapter<Category, RecyclerView.ViewHolder> {

    private List<Category> categoryList;
    private Category parentCategory;
    private Activity mContext;
    private ClickListener clickListener;
    /**
     * Width in pixels of the default display, read once in the constructor. It is not updated if
     * the window later changes size.
     */
    int screenWidth = 0;


    @Override
    public long getItemId(int position) {
        // Item ids are just positions, so an id follows its slot and not the category in it.
        return position;
    }

    public void setOnItemClickListener(ClickListener lister) {
        clickListener = lister;
    }

    public HomeShopCategoryAdapter(Activity mContext, List<Category> categoryList, Category parentCategory) {
        this.mContext = mContext;
        this.categoryList = categoryList;
        this.parentCategory = parentCategory;


        DisplayMetrics displaymetrics = new DisplayMetrics();
        mContext.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        screenWidth = displaymetrics.widthPixels;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder;
        // The view type is the layout resource id returned by getItemViewType, so it can be
        // compared directly with the layout constant.
        if (viewType == R.layout.item_category_grid_newskin) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category_grid_newskin, parent, false);
            holder = new ViewHolder(v);
        } else { // R.layout.item_category_horizontal_newskin
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category_horizontal_newskin, parent, false);

            // about 3.4 items fit across the screen
            double width = (screenWidth - 15 - 23.8) / AppConstants.ITEMS_RATIO;
            v.setLayoutParams(new ViewGroup.LayoutParams(
                    (int) width,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            holder = new ViewHolder(v);
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is checked on its own, so one list can mix grid and horizontal items.
        if (categoryList.get(position).isGrid()) {
            return R.layout.item_category_grid_newskin;
        }
        return R.layout.item_category_horizontal_newskin;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // Marked non-recyclable, so this holder is not put back into the recycled view pool after
        // it leaves the screen.
        holder.setIsRecyclable(false);
        final Category category = categoryList.get(position);
        ViewHolder itemHolder = (ViewHolder) holder;

        itemHolder.mainCategoryTitle.setText(category.getName());
        itemHolder.mainCardContainer.setCardBackgroundColor(category.getExplore_bg_color());


        // fit() resizes the image to the measured size of the ImageView, and the app icon is shown
        // if loading fails.
        Picasso.with(mContext).load(category.getImage())
                .fit().centerCrop()
                .error(R.drawable.app_icon)
                .into(itemHolder.mainCategoryImageView);


        // This listener replaces the one the holder set on the same itemView in its constructor.
        // The position and category are captured at bind time, and the log entry is written only
        // when a listener is present.
        itemHolder.itemView.setOnClickListener(view -> {
            if (clickListener != null) {
                clickListener.onItemClick(position, category, categoryList, parentCategory);
                saveUserLog(position, category);
            }
        });
    }


    /**
     * Builds one JSON entry for a category selection, hands it to the shared Logger and echoes it
     * to logcat. A JSONException from put is only printed, and nothing is logged in that case.
     */
    private void saveUserLog(int position, Category category) {
        JSONObject LogObject = new JSONObject();
        try {
            LogObject.put("current_tab", "shop");
            LogObject.put("current_view", "category_list");
            LogObject.put("timestamp", Utils.getCurrentTimeStamp());
            LogObject.put("action", "select_category");
            LogObject.put("category_id", category.getId());
            Logger.getInstance().addUserLog(LogObject);
            Log.w("userLogAction", LogObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return categoryList.size();
    }


    public interface ClickListener {
        void onItemClick(int position, Category category, List<Category> categoryList, Category parentCategory);

        void onSeeAllClick(Category category);
    }

    /**
     * Views are assigned by ButterKnife.bind through the matching ViewBinding class, using the ids
     * in the annotations.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.mainCategoryImageView)
        ImageView mainCategoryImageView;
        @BindView(R.id.mainCategoryTitle)
        TextView mainCategoryTitle;
        @BindView(R.id.mainCardContainer)
        CardView mainCardContainer;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
        }


    }


}
