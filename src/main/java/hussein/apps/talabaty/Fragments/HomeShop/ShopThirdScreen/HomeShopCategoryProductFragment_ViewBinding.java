/*
 * Binds the views of the category product fragment's layout into that fragment's fields, and
 * clears them again. The constructor looks up each view by id in the source view, casts it to the
 * field's type and stores it on the fragment. Later, unbind drops the reference to the fragment
 * and sets every bound field back to null. This is a Butter Knife binding, and unbind may succeed
 * only once per instance.
 */
package hussein.apps.talabaty.Fragments.HomeShop.ShopThirdScreen;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daimajia.slider.library.SliderLayout;
import com.google.android.material.tabs.TabLayout;

import hussein.apps.talabaty.R;

public class HomeShopCategoryProductFragment_ViewBinding implements Unbinder {
  /**
   * This field is non-null from construction until unbind; a null value marks the bindings as
   * already cleared.
   */
  private HomeShopCategoryProductFragment target;

  public HomeShopCategoryProductFragment_ViewBinding(HomeShopCategoryProductFragment target,
      View source) {
    this.target = target;

    // Each lookup is required: Butter Knife's Utils throws if the id is absent from source or the
    // view has a different type, and names the field in the message.
    target.mViewFlipper = Utils.findRequiredViewAsType(source, R.id.mViewFlipper, "field 'mViewFlipper'", ViewFlipper.class);
    target.rvCategoriesProducts = Utils.findRequiredViewAsType(source, R.id.rvCategoriesProducts, "field 'rvCategoriesProducts'", RecyclerView.class);
    // Field names and ids differ here: tabsLayout is bound to the view with id tabs, and
    // sliderLayout to the view with id slider.
    target.tabsLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabsLayout'", TabLayout.class);
    target.tabsCats = Utils.findRequiredViewAsType(source, R.id.tabsCats, "field 'tabsCats'", TabLayout.class);
    target.lastOrderTimeLayout = Utils.findRequiredViewAsType(source, R.id.lastOrderTimeLayout, "field 'lastOrderTimeLayout'", ConstraintLayout.class);
    target.lastOrderTimeTextView = Utils.findRequiredViewAsType(source, R.id.lastOrderTimeTextView, "field 'lastOrderTimeTextView'", AppCompatTextView.class);
    target.linLoadMore = Utils.findRequiredViewAsType(source, R.id.linLoadMore, "field 'linLoadMore'", LinearLayout.class);
    target.ivComeSoon = Utils.findRequiredViewAsType(source, R.id.ivComeSoon, "field 'ivComeSoon'", ImageView.class);
    target.sliderRelativeLayout = Utils.findRequiredViewAsType(source, R.id.sliderRelativeLayout, "field 'sliderRelativeLayout'", RelativeLayout.class);
    target.sliderLayout = Utils.findRequiredViewAsType(source, R.id.slider, "field 'sliderLayout'", SliderLayout.class);
    target.cardBanners = Utils.findRequiredViewAsType(source, R.id.cardBanners, "field 'cardBanners'", CardView.class);
  }

  @Override
  public void unbind() {
    HomeShopCategoryProductFragment target = this.target;
    // A second unbind call fails here instead of quietly resetting fields on a fragment that was
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every view field lets the views be released while the fragment object itself lives
    // on.
    target.mViewFlipper = null;
    target.rvCategoriesProducts = null;
    target.tabsLayout = null;
    target.tabsCats = null;
    target.lastOrderTimeLayout = null;
    target.lastOrderTimeTextView = null;
    target.linLoadMore = null;
    target.ivComeSoon = null;
    target.sliderRelativeLayout = null;
    target.sliderLayout = null;
    target.cardBanners = null;
  }
}
