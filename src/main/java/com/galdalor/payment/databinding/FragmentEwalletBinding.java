/*
 * Binds the fragment_ewallet layout, a ConstraintLayout root holding addNewMobileNumberTextView,
 * the AmountWheelView amountNumberPicker, usedNumberTextView and the RecyclerView
 * usedNumbersRecyclerview. inflate builds the layout and passes the root to bind, which finds all
 * four views in that order and keeps them in final public fields, so a fragment can reach them
 * through one object without further lookups. bind throws as soon as one view is missing, so a
 * binding either holds every view or is not created.
 */
package com.galdalor.payment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.galdalor.payment.R;
import com.galdalor.payment.common.view.amountview.AmountWheelView;

public final class FragmentEwalletBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView addNewMobileNumberTextView;

  @NonNull
  public final AmountWheelView amountNumberPicker;

  @NonNull
  public final AppCompatTextView usedNumberTextView;

  @NonNull
  public final RecyclerView usedNumbersRecyclerview;

  private FragmentEwalletBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView addNewMobileNumberTextView,
      @NonNull AmountWheelView amountNumberPicker,
      @NonNull AppCompatTextView usedNumberTextView,
      @NonNull RecyclerView usedNumbersRecyclerview) {
    this.rootView = rootView;
    this.addNewMobileNumberTextView = addNewMobileNumberTextView;
    this.amountNumberPicker = amountNumberPicker;
    this.usedNumberTextView = usedNumberTextView;
    this.usedNumbersRecyclerview = usedNumbersRecyclerview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEwalletBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEwalletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so that it returns the layout root; the explicit addView
    // below does the attaching and needs parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_ewallet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEwalletBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.addNewMobileNumberTextView;
      AppCompatTextView addNewMobileNumberTextView = rootView.findViewById(id);
      if (addNewMobileNumberTextView == null) {
        break missingId;
      }

      id = R.id.amountNumberPicker;
      // findViewById takes its return type from the variable, so a view with this id of another
      // class makes the assignment throw ClassCastException.
      AmountWheelView amountNumberPicker = rootView.findViewById(id);
      if (amountNumberPicker == null) {
        break missingId;
      }

      id = R.id.usedNumberTextView;
      AppCompatTextView usedNumberTextView = rootView.findViewById(id);
      if (usedNumberTextView == null) {
        break missingId;
      }

      id = R.id.usedNumbersRecyclerview;
      // This is the last lookup: reaching it means the first three views exist, so a missing
      // RecyclerView is the one named in the exception.
      RecyclerView usedNumbersRecyclerview = rootView.findViewById(id);
      if (usedNumbersRecyclerview == null) {
        break missingId;
      }

      return new FragmentEwalletBinding((ConstraintLayout) rootView, addNewMobileNumberTextView,
          amountNumberPicker, usedNumberTextView, usedNumbersRecyclerview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
