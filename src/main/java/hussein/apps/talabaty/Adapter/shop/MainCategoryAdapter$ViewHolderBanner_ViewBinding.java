/*
 * Connects a banner row holder to its inflated layout. The constructor looks up the slider
 * container and the slider by id and stores them in the holder's fields, and unbind sets those
 * fields back to null. findRequiredViewAsType fails when a view is missing or has another type,
 * and a second unbind throws IllegalStateException.
 */
package hussein.apps.talabaty.Adapter.shop;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daimajia.slider.library.SliderLayout;

import hussein.apps.talabaty.R;

public class MainCategoryAdapter$ViewHolderBanner_ViewBinding implements Unbinder {
  private MainCategoryAdapter.ViewHolderBanner target;

  public MainCategoryAdapter$ViewHolderBanner_ViewBinding(MainCategoryAdapter.ViewHolderBanner target,
      View source) {
    this.target = target;

    target.sliderRelativeLayout = Utils.findRequiredViewAsType(source, R.id.sliderRelativeLayout, "field 'sliderRelativeLayout'", RelativeLayout.class);
    target.sliderLayout = Utils.findRequiredViewAsType(source, R.id.slider, "field 'sliderLayout'", SliderLayout.class);
  }

  @Override
  public void unbind() {
    MainCategoryAdapter.ViewHolderBanner target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sliderRelativeLayout = null;
    target.sliderLayout = null;
  }
}
