/*
 * Looks up the two slider views of a SubCategoryAdapter.ViewHolderBanner by id in the row's root
 * view and stores them on the holder. unbind later clears those fields and the stored holder, so a
 * second unbind throws IllegalStateException.
 */
package hussein.apps.talabaty.Adapter.shop;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daimajia.slider.library.SliderLayout;

import hussein.apps.talabaty.R;

public class SubCategoryAdapter$ViewHolderBanner_ViewBinding implements Unbinder {
  private SubCategoryAdapter.ViewHolderBanner target;

  public SubCategoryAdapter$ViewHolderBanner_ViewBinding(SubCategoryAdapter.ViewHolderBanner target,
      View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type ends construction with an
    // exception.
    target.sliderRelativeLayout = Utils.findRequiredViewAsType(source, R.id.sliderRelativeLayout, "field 'sliderRelativeLayout'", RelativeLayout.class);
    target.sliderLayout = Utils.findRequiredViewAsType(source, R.id.slider, "field 'sliderLayout'", SliderLayout.class);
  }

  @Override
  public void unbind() {
    SubCategoryAdapter.ViewHolderBanner target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sliderRelativeLayout = null;
    target.sliderLayout = null;
  }
}
