/*
 * Connects a VerifyOtpFragment to its inflated layout by looking up each bound view by id in the
 * given root and storing it in the fragment's matching field. unbind reverses this by nulling
 * every field. The constructor must run before the fragment uses those fields, and unbind may run
 * only once, since it clears target and throws on a repeat call.
 */
package hussein.apps.talabaty.Fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewFlipper;
import android.widget.ViewSwitcher;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.goodiebag.pinview.Pinview;

import hussein.apps.talabaty.R;

public class VerifyOtpFragment_ViewBinding implements Unbinder {
  private VerifyOtpFragment target;

  /**
   * Each lookup throws if its id is missing from source or the view is not of the requested class;
   * the quoted text names the field in that message.
   */
  public VerifyOtpFragment_ViewBinding(VerifyOtpFragment target, View source) {
    this.target = target;

    target.mViewFlipper = Utils.findRequiredViewAsType(source, R.id.mViewFlipper, "field 'mViewFlipper'", ViewFlipper.class);
    target.tvPlanName = Utils.findRequiredViewAsType(source, R.id.tvPlanName, "field 'tvPlanName'", TextView.class);
    target.tvResendOtp = Utils.findRequiredViewAsType(source, R.id.tvResendOtp, "field 'tvResendOtp'", TextView.class);
    target.tvPlanPrice = Utils.findRequiredViewAsType(source, R.id.tvPlanPrice, "field 'tvPlanPrice'", TextView.class);
    target.tvTimer = Utils.findRequiredViewAsType(source, R.id.tvTimer, "field 'tvTimer'", TextView.class);
    target.btnVerify = Utils.findRequiredViewAsType(source, R.id.btnVerify, "field 'btnVerify'", TextView.class);
    target.btnSendRequest = Utils.findRequiredViewAsType(source, R.id.btnSendRequest, "field 'btnSendRequest'", TextView.class);
    target.editTextPhone = Utils.findRequiredViewAsType(source, R.id.editTextPhone, "field 'editTextPhone'", EditText.class);
    target.pinview = Utils.findRequiredViewAsType(source, R.id.pinview, "field 'pinview'", Pinview.class);
    target.switcherOtp = Utils.findRequiredViewAsType(source, R.id.switcherOtp, "field 'switcherOtp'", ViewSwitcher.class);
    target.switcherTimer = Utils.findRequiredViewAsType(source, R.id.switcherTimer, "field 'switcherTimer'", ViewSwitcher.class);
  }

  @Override
  public void unbind() {
    VerifyOtpFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the views be collected while the fragment object itself lives on.
    target.mViewFlipper = null;
    target.tvPlanName = null;
    target.tvResendOtp = null;
    target.tvPlanPrice = null;
    target.tvTimer = null;
    target.btnVerify = null;
    target.btnSendRequest = null;
    target.editTextPhone = null;
    target.pinview = null;
    target.switcherOtp = null;
    target.switcherTimer = null;
  }
}
