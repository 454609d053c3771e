/*
 * Binds the points redemption screen's layout to its amount wheel, redemption list and text view
 * under a ConstraintLayout root. inflate builds the tree and passes it to bind. bind checks each
 * view by id in a fixed order and builds the holder only when all three exist. Otherwise it throws
 * with the resource name of the first missing one, so fields in a returned instance are never
 * null.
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

public final class FragmentPointsRedemptionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AmountWheelView amountNumberPicker;

  @NonNull
  public final RecyclerView pointsRedemptionRecyclerview;

  @NonNull
  public final AppCompatTextView pointsRedemptionTextView;

  private FragmentPointsRedemptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull AmountWheelView amountNumberPicker,
      @NonNull RecyclerView pointsRedemptionRecyclerview,
      @NonNull AppCompatTextView pointsRedemptionTextView) {
    this.rootView = rootView;
    this.amountNumberPicker = amountNumberPicker;
    this.pointsRedemptionRecyclerview = pointsRedemptionRecyclerview;
    this.pointsRedemptionTextView = pointsRedemptionTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPointsRedemptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPointsRedemptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return the layout root, not the parent, so bind receives the view
    // it searches; the parent only lends layout params.
    View root = inflater.inflate(R.layout.fragment_points_redemption, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPointsRedemptionBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.amountNumberPicker;
      // findViewById assigns to the declared type, so a view under this id that is not an
      // AmountWheelView makes this line throw ClassCastException.
      AmountWheelView amountNumberPicker = rootView.findViewById(id);
      if (amountNumberPicker == null) {
        break missingId;
      }

      // Order decides the report: with the wheel present and this list absent, the exception names
      // pointsRedemptionRecyclerview and the text view lookup is skipped.
      id = R.id.pointsRedemptionRecyclerview;
      RecyclerView pointsRedemptionRecyclerview = rootView.findViewById(id);
      if (pointsRedemptionRecyclerview == null) {
        break missingId;
      }

      id = R.id.pointsRedemptionTextView;
      AppCompatTextView pointsRedemptionTextView = rootView.findViewById(id);
      if (pointsRedemptionTextView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new FragmentPointsRedemptionBinding((ConstraintLayout) rootView, amountNumberPicker,
          pointsRedemptionRecyclerview, pointsRedemptionTextView);
    }
    // Reached only by a break, so id holds the first lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
