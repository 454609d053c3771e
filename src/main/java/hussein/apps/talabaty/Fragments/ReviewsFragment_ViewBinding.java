/*
 * Connects ReviewsFragment to its layout: the constructor puts the send button, the spinner, its
 * container and the message field into the fragment's fields, and unbind sets them back to null.
 */
package hussein.apps.talabaty.Fragments;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hussein.apps.talabaty.R;

public class ReviewsFragment_ViewBinding implements Unbinder {
  private ReviewsFragment target;

  @UiThread
  public ReviewsFragment_ViewBinding(ReviewsFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another class, so the fragment never
    // receives a null or mis-typed view here.
    target.sendReviews = Utils.findRequiredViewAsType(source, R.id.sendReviews, "field 'sendReviews'", Button.class);
    target.reviewSpinner = Utils.findRequiredViewAsType(source, R.id.reviewSpinner, "field 'reviewSpinner'", Spinner.class);
    target.spinnerLayout = Utils.findRequiredViewAsType(source, R.id.spinnerLayout, "field 'spinnerLayout'", LinearLayout.class);
    target.messageEditText = Utils.findRequiredViewAsType(source, R.id.messageEditText, "field 'messageEditText'", AppCompatEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReviewsFragment target = this.target;
    // Unbind works once only: target is cleared first, and a repeat call finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sendReviews = null;
    target.reviewSpinner = null;
    target.spinnerLayout = null;
    target.messageEditText = null;
  }
}
