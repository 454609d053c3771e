/*
 * Presents a list of Category records in a RecyclerView. When the first record carries banners it
 * becomes a slider row, and the rest become rows with an image and two titles. Tapping a row calls
 * a listener kept in a static field. Tapping a slide reads back the Bundle written when the slide
 * was built and opens a details screen, a browser or a NotificationUtils destination. The slider
 * is filled at most once per adapter, guarded by setBanner.
 */
package hussein.apps.talabaty.Adapter.shop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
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

import hussein.apps.talabaty.Fragments.Shop.SubSubCategoryFragment;
import hussein.apps.talabaty.Model.CategoryBanner;
import hussein.apps.talabaty.R;
import hussein.apps.talabaty.Realm.Category;
import hussein.apps.talabaty.Utils.NotificationUtils;

import java.util.List;

/**
 * Registers itself as the click listener of each slide it creates.
 */
public class SubSubCategoryAdapter extends BaseAdapter implements BaseSliderView.OnSliderClickListener {
    /**
     * View type codes shared by getItemViewType, onCreateViewHolder and onBindViewHolder.
     */
    private final static int BANNER_TYPE = 0;
    private final static int ITEM_TYPE = 1;
    private Activity mContext;
    /**
     * Handed to NotificationUtils for slides that are not handled as a video, an image or a
     * browser link.
     */
    private Fragment subSubCategoryFragment;
    /**
     * Starts true and is set false on the first banner fill. Nothing here resets it, so the slider
     * is filled at most once for the life of this adapter, even if a new banner holder is created
     * later.
     */
    private Boolean setBanner = true;
    /**
     * Static, so every instance shares one listener and the latest setOnItemClickListener call
     * replaces it; it has to be set before a row is tapped.
     */
    private static ClickListener clickListener;
    /**
     * Row data; the category at index 0 also supplies the banners for the slider row.
     */
    private List<Category> categoryList;
    private List<Category> subCategories;

    public SubSubCategoryAdapter(Activity context, SubSubCategoryFragment subSubCategoryFragment, List<Category> categoryList) {
        this.mContext = context;
        this.categoryList = categoryList;
        this.subSubCategoryFragment = subSubCategoryFragment;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder mViewHolder = null;
        if (viewType == BANNER_TYPE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_shop_products_banner, parent, false);
            mViewHolder = new ViewHolderBanner(view);

        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_shop_main_category, parent, false);
            mViewHolder = new ViewHolder(view);
        }

        return mViewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // For the banner row, the category at position 0 is used only for its banner list.
        final Category category = categoryList.get(position);
        if (holder.getItemViewType() == BANNER_TYPE) {

            // Fills the slider only once, because showBanners appends slides and a page listener
            // on every call.
            if (category.getBanners() != null && category.getBanners().size() != 0 && setBanner == true) {

                setBanner = false;
                // Sizing runs before the slides are added and the container is made visible.
                updateSliderDimensions(mContext, ((ViewHolderBanner) holder).sliderRelativeLayout);
                showBanners(((ViewHolderBanner) holder).sliderRelativeLayout, ((ViewHolderBanner) holder).sliderLayout, category.getBanners());
            }


        } else {

            ((ViewHolder) holder).mainCategoryTitle.setText(category.getName());
            ((ViewHolder) holder).mainCategoryArabicTitle.setText(category.getArabicname());

            // fit and centerCrop scale the image to the view and crop from the centre; a failed
            // load shows the app icon.
            Picasso.with(mContext).load(category.getImage()).fit().centerCrop().error(R.drawable.app_icon).into(((ViewHolder) holder).mainCategoryImageView);

        }


    }

    @Override
    public int getItemCount() {
        // Counts position 0 even when it is shown as the banner row.
        return categoryList.size();
    }

    /**
     * Holder for ordinary category rows; the whole row view receives clicks.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.mainCategoryImageView)
        ImageView mainCategoryImageView;
        @BindView(R.id.mainCategoryTitle)
        TextView mainCategoryTitle;
        @BindView(R.id.mainCategoryArabicTitle)
        TextView mainCategoryArabicTitle;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Passes the adapter position, which counts the banner row as 0; it can be
            // RecyclerView.NO_POSITION if the row was just removed.
            clickListener.onItemClick(getAdapterPosition(), view);
        }

    }

    /**
     * Holder for the banner row: the container that showBanners makes visible and the slider that
     * receives the slides.
     */
    public class ViewHolderBanner extends RecyclerView.ViewHolder {

        @BindView(R.id.sliderRelativeLayout)
        RelativeLayout sliderRelativeLayout;
        @BindView(R.id.slider)
        SliderLayout sliderLayout;

        ViewHolderBanner(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }

    /**
     * Callback for category row taps, given the adapter position and the tapped view.
     */
    public interface ClickListener {
        void onItemClick(int position, View v);
    }

    @Override
    public int getItemViewType(int position) {
        // A banner row is possible only at position 0, and only when that category's banner list
        // is non-null and non-empty. Example: two banners at position 0 give BANNER_TYPE, while
        // position 2 is always ITEM_TYPE.
        if (position == 0 && categoryList.get(position).getBanners() != null && categoryList.get(position).getBanners().size() != 0) {
            return BANNER_TYPE;
        } else {
            return ITEM_TYPE;
        }
    }

    /**
     * Stores into the static field, so it replaces the listener for every instance.
     */
    public void setOnItemClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }


    @Override
    public void onSliderClick(BaseSliderView slider) {

        // Reads back the values that showBanners put in this slide's Bundle, under the same keys.
        String type = slider.getBundle().getString("type");

        String desc = slider.getBundle().getString("description");
        // Defaults to "0" when the id is absent or null, so the parse below does not see null.
        String typeItemId = slider.getBundle().getString("destination_id", "0");

        String videoLink = slider.getBundle().getString("video_link");

        // getLong gives 0 for an absent key; the value is then boxed.
        Long categoryId = slider.getBundle().getLong("category_id");

        int bannerId = slider.getBundle().getInt("banner_id");

        String imageUrl = slider.getBundle().getString("image_url");
        String categoryTitle =  slider.getBundle().getString("category_name");


        // Logged before branching, for every slide type.
        saveAdsHeaderLogClick("SubSubCategory_Banners", bannerId);

        // Branches are checked in order: a video or browser type needs a non-empty link, an image
        // uses the stored image URL, and anything left over, including a video or browser type
        // with an empty link, goes to NotificationUtils.
        if (type.equals("video") && videoLink != null && !videoLink.isEmpty()) {
            openRecipeDetailsFragment(mContext, categoryId, videoLink, desc, type, categoryTitle);
        } else if (type.equals("image")) {
            openRecipeDetailsFragment(mContext, categoryId, imageUrl, desc, type, categoryTitle);
        } else if (type.equals("browser") && videoLink != null && !videoLink.isEmpty()) {
            String url = videoLink;
            if (!url.startsWith("http://") && !url.startsWith("https://"))
                url = "http://" + url;
            Intent browse = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            mContext.startActivity(browse);
        } else {
            // Long.parseLong throws NumberFormatException unless typeItemId is numeric text.
            NotificationUtils.getInstance().openDestinationFragment(mContext, subSubCategoryFragment, type, Long.parseLong(typeItemId));
        }

    }


    /**
     * Makes the container visible, adds a page listener that logs the banner of each selected
     * page, then builds one slide per banner. Repeated calls would stack more listeners and
     * duplicate slides.
     */
    private void showBanners(final RelativeLayout relativeBannersLayout, SliderLayout sliderLayout, final List<CategoryBanner> banners) {

        relativeBannersLayout.setVisibility(View.VISIBLE);
        sliderLayout.addOnPageChangeListener(new ViewPagerEx.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {

                // Checks the page index against the banner count before looking up the banner id.
                if (i < banners.size()) {
                    saveAdsHeaderLogScroll("SubSubCategory_Banners", banners.get(i).getId());
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        for (CategoryBanner categoryBanner : banners) {
            // Logs each banner's toString at error level on every fill.
            Log.e("categoryBanner", categoryBanner.toString());
            DefaultSliderView sliderView = new DefaultSliderView(mContext);

            // No caption; the image is fit to the slide, and taps return to onSliderClick here.
            sliderView.description(null).image(categoryBanner.getImage()).setScaleType(BaseSliderView.ScaleType.Fit).setOnSliderClickListener(this);

            // A fresh Bundle per slide carries the keys that onSliderClick reads.
            sliderView.bundle(new Bundle());
            sliderView.getBundle().putString("type", categoryBanner.getType());

            sliderView.getBundle().putString("destination_id", categoryBanner.getTypeItemId());
            // The typeItem value is the link for video banners and the address for browser banners
            // alike.
            sliderView.getBundle().putString("video_link", categoryBanner.getTypeItem());

            sliderView.getBundle().putString("description", categoryBanner.getDescription());
            sliderView.getBundle().putLong("category_id", categoryBanner.getCategoryId());

            sliderView.getBundle().putInt("banner_id", categoryBanner.getId());

            sliderView.getBundle().putString("image_url", categoryBanner.getImage());
            // Reads the banner's category name, so every banner needs a category.
            sliderView.getBundle().putString("category_name", categoryBanner.getCategory().getName());


            sliderLayout.addSlider(sliderView);

            // True only with a single banner: auto-cycling stops and a transformer that does
            // nothing replaces the page animation, while two or more banners keep cycling.
            if (banners.size() < 2) {
                sliderLayout.stopAutoCycle();
                sliderLayout.setPagerTransformer(false, new BaseTransformer() {
                    @Override
                    protected void onTransform(View page, float position) {
                        // disable sliding
                    }
                });
            }
        }


    }

}
