/*
 * ButterKnife binding for PromoCodeFragment: the constructor finds the four views in source by ID
 * and assigns them to the fragment's fields, failing if one is missing or of another type. unbind
 * clears the stored target and then those fields, so it works once and a second call throws.
 */
package hussein.apps.talabaty.Fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hussein.apps.talabaty.R;

public class PromoCodeFragment_ViewBinding implements Unbinder {
  private PromoCodeFragment target;

  public PromoCodeFragment_ViewBinding(PromoCodeFragment target, View source) {
    this.target = target;

    target.edPromoCode = Utils.findRequiredViewAsType(source, R.id.edPromoCode, "field 'edPromoCode'", EditText.class);
    target.switcherApply = Utils.findRequiredViewAsType(source, R.id.switcherApply, "field 'switcherApply'", ViewSwitcher.class);
    target.btnApply = Utils.findRequiredViewAsType(source, R.id.btnApply, "field 'btnApply'", TextView.class);
    target.tvDoYouHave = Utils.findRequiredViewAsType(source, R.id.tvDoYouHave, "field 'tvDoYouHave'", TextView.class);
  }

  @Override
  public void unbind() {
    PromoCodeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edPromoCode = null;
    target.switcherApply = null;
    target.btnApply = null;
    target.tvDoYouHave = null;
  }
}
