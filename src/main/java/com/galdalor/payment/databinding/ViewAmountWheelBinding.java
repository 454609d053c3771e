/*
 * Binds the amount wheel layout: a ConstraintLayout root holding a WheelVerticalView and a prompt
 * text view. inflate hands the new tree to bind. bind looks up both views by id and either builds
 * the holder or throws, naming the first missing id.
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

import antistatic.spinnerwheel.WheelVerticalView;

import com.galdalor.payment.R;

public final class ViewAmountWheelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This id name matches the AmountWheelView fields of other bindings, but here it is typed as
   * WheelVerticalView; the view under this id in this layout must be of that class, or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final WheelVerticalView amountNumberPicker;

  @NonNull
  public final AppCompatTextView selectAmountTextView;

  private ViewAmountWheelBinding(@NonNull ConstraintLayout rootView,
      @NonNull WheelVerticalView amountNumberPicker,
      @NonNull AppCompatTextView selectAmountTextView) {
    this.rootView = rootView;
    this.amountNumberPicker = amountNumberPicker;
    this.selectAmountTextView = selectAmountTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAmountWheelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAmountWheelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return this layout's root rather than the parent, so bind searches
    // the right tree; the parent only supplies layout params.
    View root = inflater.inflate(R.layout.view_amount_wheel, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAmountWheelBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.amountNumberPicker;
      WheelVerticalView amountNumberPicker = rootView.findViewById(id);
      if (amountNumberPicker == null) {
        break missingId;
      }

      // Searched only after the wheel is found, so if both views are absent the message names
      // amountNumberPicker.
      id = R.id.selectAmountTextView;
      AppCompatTextView selectAmountTextView = rootView.findViewById(id);
      if (selectAmountTextView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ViewAmountWheelBinding((ConstraintLayout) rootView, amountNumberPicker,
          selectAmountTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
