/*
 * Binds the OTP confirmation layout, whose root is a NestedScrollView, to its button, title text,
 * message text and OtpView. Both inflate overloads end in bind. bind finds the four views by id in
 * a fixed order and then either builds the holder or throws, naming the first missing id. Every
 * public field is therefore non-null in any returned instance.
 */
package com.galdalor.payment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.galdalor.payment.R;
import com.mukesh.OtpView;

public final class FragmentOtpBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final AppCompatButton confirmButton;

  @NonNull
  public final AppCompatTextView confirmMobileTitleTextView;

  @NonNull
  public final AppCompatTextView messageTextView;

  @NonNull
  public final OtpView otpEditText;

  private FragmentOtpBinding(@NonNull NestedScrollView rootView,
      @NonNull AppCompatButton confirmButton,
      @NonNull AppCompatTextView confirmMobileTitleTextView,
      @NonNull AppCompatTextView messageTextView, @NonNull OtpView otpEditText) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.confirmMobileTitleTextView = confirmMobileTitleTextView;
    this.messageTextView = messageTextView;
    this.otpEditText = otpEditText;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOtpBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root takes no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOtpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned View the scroll view itself rather than the parent; attaching, if
    // asked for, is done by addView.
    View root = inflater.inflate(R.layout.fragment_otp, parent, false);
    // A true attachToParent needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOtpBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.confirmButton;
      AppCompatButton confirmButton = rootView.findViewById(id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.confirmMobileTitleTextView;
      AppCompatTextView confirmMobileTitleTextView = rootView.findViewById(id);
      if (confirmMobileTitleTextView == null) {
        break missingId;
      }

      id = R.id.messageTextView;
      AppCompatTextView messageTextView = rootView.findViewById(id);
      if (messageTextView == null) {
        break missingId;
      }

      // The OtpView is searched last, so it is reported missing only when the button and both text
      // views are found.
      id = R.id.otpEditText;
      OtpView otpEditText = rootView.findViewById(id);
      if (otpEditText == null) {
        break missingId;
      }

      // The layout's root must be a NestedScrollView, or this cast throws ClassCastException.
      return new FragmentOtpBinding((NestedScrollView) rootView, confirmButton,
          confirmMobileTitleTextView, messageTextView, otpEditText);
    }
    // id still holds the failed lookup; if only messageTextView is absent, the message names it
    // and otpEditText is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
