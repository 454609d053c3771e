/*
 * Serves as a base for RecyclerView adapters that keep the shown items in mData and turn a
 * replacement list into separate insert, remove and move notifications, so rows change one by one
 * instead of all redrawing at once. setData runs this diff through getLocation and the add, delete
 * and move helpers, and each helper changes mData before it notifies. The class also gives shop
 * adapters shared helpers: sizing and setting up banner sliders, opening a recipe details screen,
 * and writing banner click and view records to the user log, where a view is logged once per
 * banner id.
 */
package hussein.apps.talabaty.Adapter.shop;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.Indicators.PagerIndicator;
import com.daimajia.slider.library.SliderLayout;

import hussein.apps.talabaty.Fragments.Shop.RecipeDetailsFragment;
import hussein.apps.talabaty.Model.Logger;
import hussein.apps.talabaty.Utils.AppConstants;
import hussein.apps.talabaty.Utils.Utils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseAdapter< V, K extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<K> {

    protected List<V> mData;
    /**
     * Holds the banner ids already logged as viewed by this adapter. It starts empty and only
     * grows, so each id is logged as a view at most once per adapter instance.
     */
    Set<Integer> uniqueset;

    public BaseAdapter() {
        this.mData = new ArrayList<>();
        this.uniqueset = new HashSet<>();
    }

    @Override
    public abstract K onCreateViewHolder(ViewGroup parent, int viewType);

    @Override
    public abstract void onBindViewHolder(K holder, int position);

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * 更新数据（如果信息没有改变，那么此方法将不会有任何效果）
     *
     * @param newData 新的数据
     */
    public void setData(List<V> newData) {
        // 移除数据
        for (int i = mData.size() - 1; i >= 0; i--) {
            // The loop walks from the end, so removing index i never shifts an index it has not
            // visited yet. Every item with no equal in newData is dropped before any moves or
            // inserts happen.
            V data = mData.get(i);
            int location = getLocation(newData, data);
            if (location < 0) {
                deleteEntity(i);
            }
        }

        // 移动位置，添加数据
        for (int toPos = 0; toPos < newData.size(); toPos++) {
            // After each pass, positions 0..toPos hold the first items of newData in order.
            // Example with mData [A,B,C] and newData [C,A,D]: B is removed, giving [A,C]; C moves
            // from 1 to 0, giving [C,A]; A is already at 1; D is inserted at 2, giving [C,A,D].
            V data = newData.get(toPos);
            int fromPos = getLocation(mData, data);
            if (fromPos < 0) {
                addEntity(toPos, data);
            } else if (fromPos != toPos) {
                moveEntity(fromPos, toPos);
            }
        }
    }

    /**
     * Searches linearly with equals and returns the first matching index or -1. Equal items
     * therefore all map to their earliest occurrence, and the whole diff costs about the product
     * of the two list sizes.
     */
    private int getLocation(List<V> cache, V entity) {
        for (int i = 0; i < cache.size(); i++) {
            if (entity.equals(cache.get(i))) {
                return i;
            }
        }
        return -1;
    }

    public void addEntity(int pos, V data) {
        mData.add(pos, data);
        notifyItemInserted(pos);
    }

    public void deleteEntity(int pos) {
        mData.remove(pos);
        notifyItemRemoved(pos);
    }

    public void moveEntity(int fromPos, int toPos) {
        move(mData, fromPos, toPos);
        notifyItemMoved(fromPos, toPos);
    }

    private void move(List<V> cache, int fromPos, int toPos) {
        // The item is removed first and then inserted at toPos in the shorter list, which is the
        // index meaning notifyItemMoved expects. For example, [A,B,C] moved from 0 to 2 gives
        // [B,C,A].
        cache.add(toPos, cache.remove(fromPos));
    }

    protected void updateSliderDimensions(Activity mContext, RelativeLayout sliderRelativeLayout) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        Objects.requireNonNull(mContext).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // The height is 40% of the screen width in pixels, so a 1080 px wide screen gives 432 px.
        // requireNonNull makes a null activity fail here with NullPointerException.
        sliderRelativeLayout.getLayoutParams().height = (int) (displayMetrics.widthPixels * 0.4);
    }

    protected void setupSlider(SliderLayout slider, PagerIndicator customIndicator) {
        slider.setPresetTransformer(SliderLayout.Transformer.Default);
        slider.setCustomAnimation(new DescriptionAnimation());
        slider.setDuration(AppConstants.SLIDER_DURATION);
    }

    protected void openRecipeDetailsFragment(Context mContext,Long recipeID, String videoID, String description, String type, String title) {
        RecipeDetailsFragment mainFragment = new RecipeDetailsFragment();
        // Only title, videoID, description and type reach the fragment, under the keys below.
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("video_id", videoID);
        bundle.putString("recipe_ingredients", description);
        bundle.putString("type", type);
        mainFragment.setArguments(bundle);
        Utils.replaceFragmentWithAnimation(mContext, mainFragment, true);
    }

    public void saveAdsHeaderLogClick(String current_view,int banner_id) {
        // Each call writes one clickOnBanner record to the shared Logger, tagged with the shop tab
        // and the given view name, so every click is logged. A JSONException only prints its
        // trace, and the record is dropped.
        JSONObject data = new JSONObject();
        try {
            data.put("current_tab", "shop");
            data.put("current_view", current_view);
            data.put("timestamp", Utils.getCurrentTimeStamp());
            data.put("action", "clickOnBanner");
            data.put("banner_id", banner_id);
            Logger.getInstance().addUserLog(data);
            Log.w("userLogAction", data.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    void saveAdsHeaderLogScroll(String current_view,int banner_id) {
        JSONObject data = new JSONObject();
        try {
            data.put("current_tab", "shop");
            data.put("current_view", current_view);
            data.put("timestamp", Utils.getCurrentTimeStamp());
            data.put("action", "viewBanner");
            data.put("banner_id", banner_id);
            // The record is built every time but stored only the first time this banner id
            // appears, so swiping back to a slide does not log it again.
            if(!uniqueset.contains(banner_id))
            {
                uniqueset.add(banner_id);
                Logger.getInstance().addUserLog(data);
                Log.w("userLogAction", data.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
