/*
 * Backs a ViewPager with one page per drawable resource id in the given list, each shown in an
 * inflated image layout.
 */
package hussein.apps.talabaty.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import hussein.apps.talabaty.R;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {

    private Context mContext;
    private List<Integer> pages;
    /**
     * Created once from the constructor's context and reused for every page.
     */
    private LayoutInflater mLayoutInflater;

    public ViewPagerAdapter(Context mContext, List<Integer> pages) {
        this.mContext = mContext;
        this.pages = pages;
        this.mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so an identity comparison is
        // enough to match a view to its page.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View itemView = mLayoutInflater.inflate(R.layout.profile_tutorial_image_view, container, false);
        ImageView mImageView = itemView.findViewById(R.id.image_view);
        mImageView.setImageResource(pages.get(position));
        // The adapter itself has to add the page to the container; destroyItem removes the same
        // view when the pager discards the page.
        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
