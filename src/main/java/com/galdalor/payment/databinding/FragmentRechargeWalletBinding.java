/*
 * Binds the wallet recharge screen: a ConstraintLayout root holding a Barrier, five text views
 * named as payment buttons, a latest-payments title, an empty-state text, a recent-payments list
 * and a SwipeRefreshLayout. Both inflate overloads build the tree and hand it to bind. bind
 * resolves the ten views by id in declaration order. The first one it cannot find ends the search
 * and is named in a thrown NullPointerException. A returned holder therefore has every field
 * non-null, and its references stay fixed for the life of the holder.
 */
package com.galdalor.payment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.galdalor.payment.R;

public final class FragmentRechargeWalletBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The Barrier is a ConstraintLayout helper that positions other views, yet bind still requires
   * it to be present under its id.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final AppCompatTextView boxPaymentButton;

  @NonNull
  public final AppCompatTextView cardPaymentButton;

  @NonNull
  public final AppCompatTextView eWalletPaymentButton;

  @NonNull
  public final AppCompatTextView installmentPaymentButton;

  @NonNull
  public final AppCompatTextView latestPaymentsTitleTextView;

  /**
   * Declared as a plain TextView, unlike the AppCompatTextView fields, so any TextView subclass
   * under this id satisfies the lookup.
   */
  @NonNull
  public final TextView nothingFoundTextView;

  @NonNull
  public final AppCompatTextView pointsRedemptionPaymentButton;

  @NonNull
  public final RecyclerView recentPaymentsRecyclerView;

  /**
   * bind finds this by id anywhere below the root, so the SwipeRefreshLayout is not itself the
   * root; getRoot still returns the ConstraintLayout.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  /**
   * Private, so instances come only from bind, after it has checked every argument for null.
   */
  private FragmentRechargeWalletBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrier, @NonNull AppCompatTextView boxPaymentButton,
      @NonNull AppCompatTextView cardPaymentButton, @NonNull AppCompatTextView eWalletPaymentButton,
      @NonNull AppCompatTextView installmentPaymentButton,
      @NonNull AppCompatTextView latestPaymentsTitleTextView,
      @NonNull TextView nothingFoundTextView,
      @NonNull AppCompatTextView pointsRedemptionPaymentButton,
      @NonNull RecyclerView recentPaymentsRecyclerView,
      @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.boxPaymentButton = boxPaymentButton;
    this.cardPaymentButton = cardPaymentButton;
    this.eWalletPaymentButton = eWalletPaymentButton;
    this.installmentPaymentButton = installmentPaymentButton;
    this.latestPaymentsTitleTextView = latestPaymentsTitleTextView;
    this.nothingFoundTextView = nothingFoundTextView;
    this.pointsRedemptionPaymentButton = pointsRedemptionPaymentButton;
    this.recentPaymentsRecyclerView = recentPaymentsRecyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRechargeWalletBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRechargeWalletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false returns the layout's own root rather than the parent, so bind searches the right tree;
    // the parent still supplies layout params.
    View root = inflater.inflate(R.layout.fragment_recharge_wallet, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRechargeWalletBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // The ten lookups run in this order and stop at the first null, so only one missing id is
      // ever reported per call.
      id = R.id.barrier;
      Barrier barrier = rootView.findViewById(id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.boxPaymentButton;
      AppCompatTextView boxPaymentButton = rootView.findViewById(id);
      if (boxPaymentButton == null) {
        break missingId;
      }

      id = R.id.cardPaymentButton;
      AppCompatTextView cardPaymentButton = rootView.findViewById(id);
      if (cardPaymentButton == null) {
        break missingId;
      }

      id = R.id.eWalletPaymentButton;
      AppCompatTextView eWalletPaymentButton = rootView.findViewById(id);
      if (eWalletPaymentButton == null) {
        break missingId;
      }

      id = R.id.installmentPaymentButton;
      AppCompatTextView installmentPaymentButton = rootView.findViewById(id);
      if (installmentPaymentButton == null) {
        break missingId;
      }

      id = R.id.latestPaymentsTitleTextView;
      AppCompatTextView latestPaymentsTitleTextView = rootView.findViewById(id);
      if (latestPaymentsTitleTextView == null) {
        break missingId;
      }

      // Checked seventh: if this text and the recent-payments list are both absent, the message
      // names nothingFoundTextView, and the list and refresh layout are never searched.
      id = R.id.nothingFoundTextView;
      TextView nothingFoundTextView = rootView.findViewById(id);
      if (nothingFoundTextView == null) {
        break missingId;
      }

      id = R.id.pointsRedemptionPaymentButton;
      // findViewById assigns to the declared type, so a view under this id of another class throws
      // ClassCastException here rather than a missing-view error.
      AppCompatTextView pointsRedemptionPaymentButton = rootView.findViewById(id);
      if (pointsRedemptionPaymentButton == null) {
        break missingId;
      }

      id = R.id.recentPaymentsRecyclerView;
      RecyclerView recentPaymentsRecyclerView = rootView.findViewById(id);
      if (recentPaymentsRecyclerView == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = rootView.findViewById(id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new FragmentRechargeWalletBinding((ConstraintLayout) rootView, barrier,
          boxPaymentButton, cardPaymentButton, eWalletPaymentButton, installmentPaymentButton,
          latestPaymentsTitleTextView, nothingFoundTextView, pointsRedemptionPaymentButton,
          recentPaymentsRecyclerView, swipeRefreshLayout);
    }
    // id still holds the failed lookup, which getResourceName turns into the full resource name
    // used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
