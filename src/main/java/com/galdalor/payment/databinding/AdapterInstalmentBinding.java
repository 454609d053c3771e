/*
 * Wraps the adapter_instalment layout, a ConstraintLayout root with the image view
 * providerImageView and the text view providerTitleTextView, in an object holding direct
 * references to both. inflate creates the layout, optionally adds it to a parent, and passes the
 * root to bind; bind looks up each view once, in field order, and throws if either is absent.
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

public final class AdapterInstalmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView providerImageView;

  @NonNull
  public final AppCompatTextView providerTitleTextView;

  private AdapterInstalmentBinding(@NonNull ConstraintLayout rootView,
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
  public static AdapterInstalmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterInstalmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The last argument stays false so the inflater returns the layout root rather than parent;
    // the root is added by hand below only on request, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.adapter_instalment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterInstalmentBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.providerImageView;
      AppCompatImageView providerImageView = rootView.findViewById(id);
      if (providerImageView == null) {
        break missingId;
      }

      // id is reassigned before each lookup; for example, if the image view is found but the title
      // is not, the message names providerTitleTextView.
      id = R.id.providerTitleTextView;
      AppCompatTextView providerTitleTextView = rootView.findViewById(id);
      if (providerTitleTextView == null) {
        break missingId;
      }

      return new AdapterInstalmentBinding((ConstraintLayout) rootView, providerImageView,
          providerTitleTextView);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
