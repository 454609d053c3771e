/*
 * Holds the views of the adapter_recent_payments layout, a ConstraintLayout root with two text
 * views, paymentDateTextView and paymentTotalTextView. Both inflate overloads create the layout
 * and end in bind, which finds the two views in that order, caches them in final fields, and
 * throws naming the first one it cannot find.
 */
package com.galdalor.payment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.galdalor.payment.R;

public final class AdapterRecentPaymentsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView paymentDateTextView;

  @NonNull
  public final AppCompatTextView paymentTotalTextView;

  private AdapterRecentPaymentsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView paymentDateTextView,
      @NonNull AppCompatTextView paymentTotalTextView) {
    this.rootView = rootView;
    this.paymentDateTextView = paymentDateTextView;
    this.paymentTotalTextView = paymentTotalTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterRecentPaymentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterRecentPaymentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself, so the returned root is the layout's own root;
    // a non-null parent only supplies layout params unless attachToParent asks for the explicit
    // addView.
    View root = inflater.inflate(R.layout.adapter_recent_payments, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterRecentPaymentsBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.paymentDateTextView;
      AppCompatTextView paymentDateTextView = rootView.findViewById(id);
      if (paymentDateTextView == null) {
        break missingId;
      }

      // Overwriting id here keeps it pointing at the view being looked up, so the report below
      // names paymentTotalTextView if only that one is missing.
      id = R.id.paymentTotalTextView;
      AppCompatTextView paymentTotalTextView = rootView.findViewById(id);
      if (paymentTotalTextView == null) {
        break missingId;
      }

      return new AdapterRecentPaymentsBinding((ConstraintLayout) rootView, paymentDateTextView,
          paymentTotalTextView);
    }
    // getResourceName gives the id's full resource name, and throws Resources.NotFoundException
    // for an id these resources do not know.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
