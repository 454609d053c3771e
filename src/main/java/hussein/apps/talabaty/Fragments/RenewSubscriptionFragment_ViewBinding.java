/*
 * Connects RenewSubscriptionFragment to its layout: the constructor fills the flipper and the list
 * fields from the given view, and unbind clears them.
 */
package hussein.apps.talabaty.Fragments;

import android.view.View;
import android.widget.ViewFlipper;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hussein.apps.talabaty.R;

public class RenewSubscriptionFragment_ViewBinding implements Unbinder {
  private RenewSubscriptionFragment target;

  @UiThread
  public RenewSubscriptionFragment_ViewBinding(RenewSubscriptionFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type, so a layout change fails here at once.
    target.mViewFlipper = Utils.findRequiredViewAsType(source, R.id.mViewFlipper, "field 'mViewFlipper'", ViewFlipper.class);
    target.rvSubscriptions = Utils.findRequiredViewAsType(source, R.id.rvSubscriptions, "field 'rvSubscriptions'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RenewSubscriptionFragment target = this.target;
    // A second unbind throws, because target was set to null on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewFlipper = null;
    target.rvSubscriptions = null;
  }
}
