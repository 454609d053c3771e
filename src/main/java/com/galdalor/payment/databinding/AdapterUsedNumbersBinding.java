/*
 * Exposes the views of the adapter_used_numbers layout: a ConstraintLayout root with two image
 * views, deleteNumberImageView and iconImageView, and the text view phoneNumberTextView. inflate
 * creates the tree and passes its root to bind, which checks the three ids in that fixed order and
 * either returns a binding holding all of them or throws naming the first one not found.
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

public final class AdapterUsedNumbersBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView deleteNumberImageView;

  @NonNull
  public final AppCompatImageView iconImageView;

  @NonNull
  public final AppCompatTextView phoneNumberTextView;

  private AdapterUsedNumbersBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView deleteNumberImageView,
      @NonNull AppCompatImageView iconImageView,
      @NonNull AppCompatTextView phoneNumberTextView) {
    this.rootView = rootView;
    this.deleteNumberImageView = deleteNumberImageView;
    this.iconImageView = iconImageView;
    this.phoneNumberTextView = phoneNumberTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterUsedNumbersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterUsedNumbersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and adding the view afterwards returns the inflated root rather than parent;
    // parent may be null only when attachToParent is false.
    View root = inflater.inflate(R.layout.adapter_used_numbers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterUsedNumbersBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.deleteNumberImageView;
      AppCompatImageView deleteNumberImageView = rootView.findViewById(id);
      if (deleteNumberImageView == null) {
        break missingId;
      }

      // Reached only after deleteNumberImageView was found; id moves on with each step so a break
      // always reports the view just looked up.
      id = R.id.iconImageView;
      AppCompatImageView iconImageView = rootView.findViewById(id);
      if (iconImageView == null) {
        break missingId;
      }

      // For example, with both image views present and no phoneNumberTextView in the layout, the
      // break leaves id at R.id.phoneNumberTextView and the message names that view.
      id = R.id.phoneNumberTextView;
      AppCompatTextView phoneNumberTextView = rootView.findViewById(id);
      if (phoneNumberTextView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout.
      return new AdapterUsedNumbersBinding((ConstraintLayout) rootView, deleteNumberImageView,
          iconImageView, phoneNumberTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
