/*
 * Resolves the slider container and the slider of a SubSubCategoryAdapter.ViewHolderBanner by id
 * within the row's root view and writes them into the holder. unbind empties those fields and
 * forgets the holder, and unbinding twice throws IllegalStateException.
 */
package hussein.apps.talabaty.Adapter.shop;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daimajia.slider.library.SliderLayout;

import hussein.apps.talabaty.R;

public class SubSubCategoryAdapter$ViewHolderBanner_ViewBinding implements Unbinder {
  private SubSubCategoryAdapter.ViewHolderBanner target;

  public SubSubCategoryAdapter$ViewHolderBanner_ViewBinding(
      SubSubCategoryAdapter.ViewHolderBanner target, View source) {
    this.target = target;

    // A required lookup: a missing id or a view that is not of the requested type makes
    // construction throw.
    target.sliderRelativeLayout = Utils.findRequiredViewAsType(source, R.id.sliderRelativeLayout, "field 'sliderRelativeLayout'", RelativeLayout.class);
    target.sliderLayout = Utils.findRequiredViewAsType(source, R.id.slider, "field 'sliderLayout'", SliderLayout.class);
  }

  @Override
  public void unbind() {
    SubSubCategoryAdapter.ViewHolderBanner target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sliderRelativeLayout = null;
    target.sliderLayout = null;
  }
}
