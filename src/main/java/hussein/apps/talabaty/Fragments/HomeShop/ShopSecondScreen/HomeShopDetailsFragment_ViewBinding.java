/*
 * Connects HomeShopDetailsFragment's annotated view fields to the views of an inflated layout, and
 * clears them again. The constructor looks up each field by id in the given root view and requires
 * that the view exists and has the declared type. unbind nulls the same seven fields and its own
 * target reference.
 */
package hussein.apps.talabaty.Fragments.HomeShop.ShopSecondScreen;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daimajia.slider.library.SliderLayout;
import com.google.android.material.tabs.TabLayout;

import hussein.apps.talabaty.R;
import hussein.apps.talabaty.Utils.SaveScrollNestedScrollViewer;

public class HomeShopDetailsFragment_ViewBinding implements Unbinder {
  private HomeShopDetailsFragment target;

  public HomeShopDetailsFragment_ViewBinding(HomeShopDetailsFragment target, View source) {
    this.target = target;

    // The description string names the field in the exception that is thrown when the view is
    // missing or has another type.
    target.mViewFlipper = Utils.findRequiredViewAsType(source, R.id.mViewFlipper, "field 'mViewFlipper'", ViewFlipper.class);
    target.rvCategoriesProducts = Utils.findRequiredViewAsType(source, R.id.rvCategoriesProducts, "field 'rvCategoriesProducts'", RecyclerView.class);
    target.tabsLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabsLayout'", TabLayout.class);
    target.sliderLayout = Utils.findRequiredViewAsType(source, R.id.slider, "field 'sliderLayout'", SliderLayout.class);
    target.cardBanners = Utils.findRequiredViewAsType(source, R.id.cardBanners, "field 'cardBanners'", CardView.class);
    target.sliderRelativeLayout = Utils.findRequiredViewAsType(source, R.id.sliderRelativeLayout, "field 'sliderRelativeLayout'", RelativeLayout.class);
    target.mNestedScroll = Utils.findRequiredViewAsType(source, R.id.mNestedScroll, "field 'mNestedScroll'", SaveScrollNestedScrollViewer.class);
  }

  @Override
  public void unbind() {
    HomeShopDetailsFragment target = this.target;
    // A second unbind fails here because target was already cleared. The fragment's view fields
    // are nulled so it no longer holds references to the views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewFlipper = null;
    target.rvCategoriesProducts = null;
    target.tabsLayout = null;
    target.sliderLayout = null;
    target.cardBanners = null;
    target.sliderRelativeLayout = null;
    target.mNestedScroll = null;
  }
}
