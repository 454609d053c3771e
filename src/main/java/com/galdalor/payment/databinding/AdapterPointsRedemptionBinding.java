/*
 * Binds the adapter_points_redemption layout, whose ConstraintLayout root contains
 * providerImageView and providerTitleTextView, the same ids and types that
 * AdapterInstalmentBinding uses for a different layout. inflate builds the view tree and hands the
 * root to bind, which resolves each child once and stores it in a final public field for reuse.
 */
package com.galdalor.payment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.galdalor.payment.R;

public final class AdapterPointsRedemptionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView providerImageView;

  @NonNull
  public final AppCompatTextView providerTitleTextView;

  private AdapterPointsRedemptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView providerImageView,
      @NonNull AppCompatTextView providerTitleTextView) {
    this.rootView = rootView;
    this.providerImageView = providerImageView;
    this.providerTitleTextView = providerTitleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterPointsRedemptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterPointsRedemptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater, so the returned view is always the inflated
    // root; parent still lends its layout params, and must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.adapter_points_redemption, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterPointsRedemptionBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.providerImageView;
      AppCompatImageView providerImageView = rootView.findViewById(id);
      if (providerImageView == null) {
        break missingId;
      }

      // Only reached when the image view was found, so a break from here reports
      // providerTitleTextView.
      id = R.id.providerTitleTextView;
      AppCompatTextView providerTitleTextView = rootView.findViewById(id);
      if (providerTitleTextView == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a ConstraintLayout.
      return new AdapterPointsRedemptionBinding((ConstraintLayout) rootView, providerImageView,
          providerTitleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
