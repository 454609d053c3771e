/*
 * Binds the instalment screen's layout, exposing its amount wheel, instalment list and providers
 * text beside the ConstraintLayout root. Both inflate overloads build the view tree and pass it to
 * bind. bind looks up the three views by id in a fixed order and wraps them in a holder whose
 * fields never change. Because bind throws rather than return a partial holder, every public field
 * is non-null in any instance a caller gets.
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

public final class FragmentInstalmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AmountWheelView amountNumberPicker;

  @NonNull
  public final RecyclerView instalmentRecyclerview;

  @NonNull
  public final AppCompatTextView instalmentsProvidersTextView;

  private FragmentInstalmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull AmountWheelView amountNumberPicker, @NonNull RecyclerView instalmentRecyclerview,
      @NonNull AppCompatTextView instalmentsProvidersTextView) {
    this.rootView = rootView;
    this.amountNumberPicker = amountNumberPicker;
    this.instalmentRecyclerview = instalmentRecyclerview;
    this.instalmentsProvidersTextView = instalmentsProvidersTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInstalmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInstalmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than the parent, which is
    // the view bind must receive; the parent, when given, still supplies layout params.
    View root = inflater.inflate(R.layout.fragment_instalment, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInstalmentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.amountNumberPicker;
      AmountWheelView amountNumberPicker = rootView.findViewById(id);
      if (amountNumberPicker == null) {
        break missingId;
      }

      // Order decides the report: if the wheel is present and this list is absent, the message
      // names instalmentRecyclerview and the providers text is never searched.
      id = R.id.instalmentRecyclerview;
      RecyclerView instalmentRecyclerview = rootView.findViewById(id);
      if (instalmentRecyclerview == null) {
        break missingId;
      }

      id = R.id.instalmentsProvidersTextView;
      AppCompatTextView instalmentsProvidersTextView = rootView.findViewById(id);
      if (instalmentsProvidersTextView == null) {
        break missingId;
      }

      // The layout's root element must be a ConstraintLayout, or this cast throws
      // ClassCastException.
      return new FragmentInstalmentBinding((ConstraintLayout) rootView, amountNumberPicker,
          instalmentRecyclerview, instalmentsProvidersTextView);
    }
    // Reached only through a break, so id still holds the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
