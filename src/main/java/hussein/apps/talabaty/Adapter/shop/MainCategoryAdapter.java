/*
 * Fills the shop's main category list. A category with banners becomes a slider row, and any other
 * category shows its name, its Arabic name and its image loaded through Picasso. Each slide
 * carries a Bundle of its banner's fields. When a slide is clicked, that Bundle decides the
 * target: video and image banners open the recipe details screen, browser banners open an external
 * browser, and other types go to NotificationUtils. Banner clicks and first views are written to
 * the user log through the BaseAdapter helpers, and clicks on category rows go to a listener
 * shared by all instances.
 */
package hussein.apps.talabaty.Adapter.shop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.DefaultSliderView;
import com.daimajia.slider.library.Transformers.BaseTransformer;
import com.daimajia.slider.library.Tricks.ViewPagerEx;
import com.squareup.picasso.Picasso;

import hussein.apps.talabaty.Fragments.Shop.MainCategoryFragment;
import hussein.apps.talabaty.Model.CategoryBanner;
import hussein.apps.talabaty.Model.Logger;
import hussein.apps.talabaty.R;
import hussein.apps.talabaty.Realm.Category;
import hussein.apps.talabaty.Utils.NotificationUtils;
import hussein.apps.talabaty.Utils.Utils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MainCategoryAdapter extends BaseAdapter<Category, RecyclerView.ViewHolder> implements BaseSliderView.OnSliderClickListener {
    private static final int BANNER_TYPE = 0;
    private static final int ITEM_TYPE = 1;
    private Activity mContext;
    private List<Category> categoryList;
    private List<Category> mainCategoryList;
    /**
     * The listener is static, so every instance of this adapter shares it and setting it on one
     * replaces it for all. A row click before any listener is set fails with NullPointerException.
     */
    private static ClickListener clickListener;
    private Fragment mainCategoryFragment;
    /**
     * Set again for each new banner holder, so its slider is filled on its first bind; later
     * rebinds of that row skip it so slides are not added again.
     */
    private Boolean setBanner = true;

    public MainCategoryAdapter(Activity mContext, MainCategoryFragment mainCategoryFragment,
                               List<Category> categoryList, List<Category> mainCategoryList) {
        this.mContext = mContext;
        this.categoryList = categoryList;
        this.mainCategoryList = mainCategoryList;
        this.mainCategoryFragment = mainCategoryFragment;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder rowItem;
        if (viewType == BANNER_TYPE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_shop_products_banner, parent, false);
            setBanner = true;
            return new ViewHolderBanner(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_shop_main_category, parent, false);
            rowItem = new MainCategoryAdapter.ViewHolder(view);
        }
        return rowItem;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Holders are marked as not recyclable, so a banner holder is never reused for another row
        // and the slider it filled once stays with that row.
        holder.setIsRecyclable(false);
        // Rows read categoryList by position while the count comes from mainCategoryList, so
        // categoryList must hold at least getItemCount() items.
        Category mainCategory = categoryList.get(position);
        if (holder.getItemViewType() == BANNER_TYPE) {
            // The slider is filled only when the category has banners and the holder's flag is
            // still set. Clearing the flag first means a later rebind leaves the existing slides
            // as they are.
            if (mainCategory.getBanners() != null && mainCategory.getBanners().size() !=0 &&setBanner)
            {
                setBanner = false;
                updateSliderDimensions(this.mContext, ((ViewHolderBanner) holder).sliderRelativeLayout);
                showBanners(((ViewHolderBanner) holder).sliderRelativeLayout, ((ViewHolderBanner) holder).sliderLayout, mainCategory.getBanners());
            }
        } else {
            MainCategoryAdapter.ViewHolder viewHolder = (MainCategoryAdapter.ViewHolder) holder;
            viewHolder.mainCategoryTitle.setText(mainCategory.getName());
            viewHolder.mainCategoryArabicTitle.setText(mainCategory.getArabicname());
            // Picasso scales the image to the view's bounds and crops it from the center. A failed
            // load shows the app icon instead.
            Picasso.with(this.mContext).load(mainCategory.getImage())
                    .fit().centerCrop()
                    .error(R.drawable.app_icon)
                    .into(viewHolder.mainCategoryImageView);
        }
    }

    @Override
    public int getItemCount() {
        return mainCategoryList.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are the same as positions, so an item's id changes when rows are inserted before it,
        // as addItem does at index 0.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        Category category = categoryList.get(position);
        // Any category with at least one banner becomes a banner row; for example, a category with
        // 3 banners gives BANNER_TYPE 0. getBanners() is read here without a null check, so it
        // must return a list.
        if (category.getBanners().size() != 0)
            return BANNER_TYPE;
        else
            return ITEM_TYPE;
    }

    public void setOnItemClickListener(ClickListener clickListener) {
        MainCategoryAdapter.clickListener = clickListener;
    }

    public interface ClickListener {

        void onItemClick(int position, View v);
    }

    public void addItem(Category category) {
        categoryList.add(0, category);
        notifyItemInserted(0);
    }

    @Override
    public void onSliderClick(BaseSliderView slider) {
        // These keys read back the Bundle each slide gets in showBanners. A missing destination_id
        // falls back to "0", and a missing category_id or banner_id falls back to 0.
        String type = slider.getBundle().getString("type");
        String imageDescription = slider.getBundle().getString("description");
        String destinationId = slider.getBundle().getString("destination_id", "0");
        String video_link = slider.getBundle().getString("video_link");
        String imageUrl = slider.getBundle().getString("image_url");
        String categoryTitle = slider.getBundle().getString("category_name");
        Long categoryId = slider.getBundle().getLong("category_id");
        // The click is logged before navigating, so every tap is recorded whatever the banner
        // type.
        saveAdsHeaderLogClick("MainCategory_Banners",slider.getBundle().getInt("banner_id"));
        // A video banner needs a non-empty link, which is sent as the video id. An image banner
        // passes its image URL in that same slot.
        if (type.equals("video") && video_link != null && !video_link.isEmpty()) {
            openRecipeDetailsFragment(this.mContext,categoryId,video_link,imageDescription, type, categoryTitle);
        } else if(type.equals("image"))
        {
            openRecipeDetailsFragment(this.mContext,categoryId,imageUrl,imageDescription, type, categoryTitle);
        } else if (type.equals("browser") && video_link != null && !video_link.isEmpty()) {
            if (!video_link.startsWith("http://") && !video_link.startsWith("https://")) {
                video_link = "http://" + video_link;
            }
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(video_link));
            this.mContext.startActivity(browserIntent);
        } else {
            // Any other type, and any video or browser banner without a link, goes to
            // NotificationUtils with destination_id parsed as a long. An id that is not numeric
            // throws NumberFormatException here.
            NotificationUtils.getInstance().openDestinationFragment(this.mContext, this.mainCategoryFragment, type, Long.parseLong(destinationId));
        }
    }

    private void saveUserLog(long categoryID) {
        // Builds a select_recipe_video record for the shop recipes list with the given category id
        // and passes it to Logger. A JSON error only prints a trace.
        JSONObject data = new JSONObject();
        try {
            data.put("current_tab", "shop");
            data.put("current_view", "recipes_list");
            data.put("timestamp", Utils.getCurrentTimeStamp());
            data.put("action", "select_recipe_video");
            data.put("category_id", categoryID);
            Logger.getInstance().addUserLog(data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void showBanners(RelativeLayout sliderRelativeLayout, SliderLayout slider, final List<CategoryBanner> banners) {
        // Shows the container, then logs each selected page as a banner view. The bounds check
        // skips page indexes beyond the banner list, and BaseAdapter's id set keeps a repeat view
        // from being logged again.
        sliderRelativeLayout.setVisibility(View.VISIBLE);
        slider.addOnPageChangeListener(new ViewPagerEx.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                if(i<banners.size())
                {
                    saveAdsHeaderLogScroll("MainCategory_Banners",banners.get(i).getId());
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        for (CategoryBanner banner :banners){
            // Each banner becomes one slide that fits its image, has no caption and reports clicks
            // to this adapter. The Bundle below stores what onSliderClick reads, and getCategory()
            // must not be null for the category name.
            DefaultSliderView textSliderView = new DefaultSliderView(mContext);
            textSliderView
                    .description(null)
                    .image(banner.getImage())
                    .setScaleType(BaseSliderView.ScaleType.Fit)
                    .setOnSliderClickListener(this);
            textSliderView.bundle(new Bundle());
            textSliderView.getBundle().putString("type", banner.getType());
            textSliderView.getBundle().putString("destination_id", banner.getTypeItemId());
            textSliderView.getBundle().putString("video_link", banner.getTypeItem());
            textSliderView.getBundle().putString("description", banner.getDescription());
            textSliderView.getBundle().putLong("category_id", banner.getCategoryId());
            textSliderView.getBundle().putInt("banner_id", banner.getId());
            textSliderView.getBundle().putString("image_url", banner.getImage());
            textSliderView.getBundle().putString("category_name", banner.getCategory().getName());
            slider.addSlider(textSliderView);
            // With fewer than two banners the loop runs once, so that single slide stops
            // auto-cycling and gets a transformer that does nothing, in place of page animations.
            if (banners.size() < 2) {
                slider.stopAutoCycle();
                slider.setPagerTransformer(false, new BaseTransformer() {
                    @Override
                    protected void onTransform(View view, float v) {
                    }
                });
            }
        }
    }

    /**
     * Holds a category row. It binds the image and the two titles, and it forwards clicks, with
     * the current adapter position, to the shared static listener.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.mainCategoryImageView)
        ImageView mainCategoryImageView;
        @BindView(R.id.mainCategoryTitle)
        TextView mainCategoryTitle;
        @BindView(R.id.mainCategoryArabicTitle)
        TextView mainCategoryArabicTitle;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            MainCategoryAdapter.clickListener.onItemClick(getAdapterPosition(), v);
        }
    }

    /**
     * Holds a banner row: the slider and the layout around it, whose height updateSliderDimensions
     * sets.
     */
    public class ViewHolderBanner extends RecyclerView.ViewHolder {
        @BindView(R.id.slider)
        SliderLayout sliderLayout;
        @BindView(R.id.sliderRelativeLayout)
        RelativeLayout sliderRelativeLayout;
        ViewHolderBanner(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
