/*
 * ButterKnife binding for ReferFriendFragment: the constructor finds the three text views, the
 * share button, the image and the flipper in source by ID and assigns them to the fragment's
 * fields, failing on any missing or mistyped view. unbind clears the stored target first and then
 * all six fields, so a second call throws instead of clearing twice.
 */
package hussein.apps.talabaty.Fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hussein.apps.talabaty.R;

public class ReferFriendFragment_ViewBinding implements Unbinder {
  private ReferFriendFragment target;

  public ReferFriendFragment_ViewBinding(ReferFriendFragment target, View source) {
    this.target = target;

    target.user_benifit = Utils.findRequiredViewAsType(source, R.id.user_benifit, "field 'user_benifit'", TextView.class);
    target.partner_benifit = Utils.findRequiredViewAsType(source, R.id.partner_benifit, "field 'partner_benifit'", TextView.class);
    target.code = Utils.findRequiredViewAsType(source, R.id.code, "field 'code'", TextView.class);
    target.btnShare = Utils.findRequiredViewAsType(source, R.id.btnShare, "field 'btnShare'", TextView.class);
    target.ivRefer = Utils.findRequiredViewAsType(source, R.id.ivRefer, "field 'ivRefer'", ImageView.class);
    target.mViewFlipper = Utils.findRequiredViewAsType(source, R.id.mViewFlipper, "field 'mViewFlipper'", ViewFlipper.class);
  }

  @Override
  public void unbind() {
    ReferFriendFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.user_benifit = null;
    target.partner_benifit = null;
    target.code = null;
    target.btnShare = null;
    target.ivRefer = null;
    target.mViewFlipper = null;
  }
}
