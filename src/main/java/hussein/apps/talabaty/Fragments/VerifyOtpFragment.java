/*
 * Runs the phone-verification step for redeeming one RedeemDataItem. Sending the request or
 * tapping resend starts a 15-second countdown and an SMS User Consent request. A receiver,
 * registered between onStart and onStop, hands the consent intent to startActivityForResult, and
 * onActivityResult pulls the first four-digit code out of the approved message. A code that
 * arrives while the countdown has seconds left fills the pin view, fires the verify button to open
 * a non-cancelable success dialog, and stops the timer. The host must be a HomeActivity.
 */
package hussein.apps.talabaty.Fragments;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewFlipper;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.goodiebag.pinview.Pinview;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.auth.api.phone.SmsRetrieverClient;
import com.google.android.gms.tasks.OnFailureListener;

import hussein.apps.talabaty.Dialog.SuccessRedeemDialog;
import hussein.apps.talabaty.HomeActivity;
import hussein.apps.talabaty.Model.RedeemDataItem;
import hussein.apps.talabaty.R;
import hussein.apps.talabaty.Utils.Utils;
import hussein.apps.talabaty.braodcasts.SmsBroadcastReceiver;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VerifyOtpFragment extends Fragment implements SuccessRedeemDialog.SuccessRedeemDialogLisntner {
    private static final String TAG = "VerifyOtpFragment";
    @BindView(R.id.mViewFlipper)
    ViewFlipper mViewFlipper;
    @BindView(R.id.tvPlanName)
    TextView tvPlanName;
    @BindView(R.id.tvResendOtp)
    TextView tvResendOtp;
    @BindView(R.id.tvPlanPrice)
    TextView tvPlanPrice;
    @BindView(R.id.btnVerify)
    TextView btnVerify;
    @BindView(R.id.btnSendRequest)
    TextView btnSendRequest;
    @BindView(R.id.switcherTimer)
    ViewSwitcher switcherTimer;
    @BindView(R.id.switcherOtp)
    ViewSwitcher switcherOtp;
    /**
     * Plan being redeemed; it is read from the arguments under key "item", and initializeViews
     * needs it non-null.
     */
    RedeemDataItem item;
    @BindView(R.id.editTextPhone)
    EditText editTextPhone;
    @BindView(R.id.pinview)
    Pinview pinview;
    @BindView(R.id.tvTimer)
    TextView tvTimer;
    /**
     * Seconds left as of the countdown's last tick. It starts at 0, so no SMS code is accepted
     * before the first countdown begins.
     */
    long timerCount = 0;
    CountDownTimer countDownTimer;
    /**
     * Request code that ties the consent intent started from the receiver to its result in
     * onActivityResult.
     */
    private static final int REQ_USER_CONSENT = 200;
    SmsBroadcastReceiver smsBroadcastReceiver;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_verify_otp, container, false);
        initializeViews(view);
        return view;
    }

    private void initializeViews(View view) {
        ButterKnife.bind(this, view);
        // The cast requires HomeActivity as host. onResume sets the same marker again when the
        // screen returns to the foreground.
        Utils.renameToolbarTitle(getActivity().findViewById(R.id.toolbar), getActivity().getResources().getString(R.string.redeem_points));
        ((HomeActivity) getActivity()).currentView = "verify_otp";
        if (getArguments() != null)
            item = (RedeemDataItem) getArguments().getSerializable("item");
        tvPlanName.setText(item.getTitle());
        String sPrice = Utils.convertDoubleToString(item.getPrice(), false) + " " + requireContext().getResources().getString(R.string.currency);
        tvPlanPrice.setText(sPrice);
        pinview.setTextColor(ContextCompat.getColor(requireContext(), R.color.orange));
        tvResendOtp.setPaintFlags(tvResendOtp.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        // Resend flips switcherTimer to its other child, restarts the countdown and the consent
        // request, and clears any partly entered code.
        tvResendOtp.setOnClickListener(v -> {
            switcherTimer.showNext();
            startTimer();
            startSmsUserConsent();
            pinview.clearValue();
        });


        btnVerify.setOnClickListener(v -> {
            showSuccessRedeemDialog("Successfully added redeem points");
        });
        // Advances switcherOtp and starts the first countdown and consent request.
        btnSendRequest.setOnClickListener(v -> {
            switcherOtp.showNext();
            startTimer();
            startSmsUserConsent();
        });
    }

    void startTimer() {
        // 15000 ms total with 1000 ms ticks shows 15, 14 and so on in tvTimer; integer division
        // truncates, so 14999 ms gives 14. Each value is also kept in timerCount.
        countDownTimer = new CountDownTimer(15000, 1000) {

            public void onTick(long millisUntilFinished) {
                tvTimer.setText(String.valueOf(millisUntilFinished / 1000));
                timerCount = millisUntilFinished / 1000;
            }

            // The resend listener's showNext toggles the switcher back when the next countdown
            // starts.
            public void onFinish() {
                switcherTimer.showNext();
            }

        }.start();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() != null)
            ((HomeActivity) getActivity()).currentView = "verify_otp";
    }


    @Override
    public void onContinueShopping() {

    }

    @Override
    public void onDone() {

    }

    private void showSuccessRedeemDialog(String desc) {
        SuccessRedeemDialog successRedeemDialog = new SuccessRedeemDialog(VerifyOtpFragment.this);
        Bundle args = new Bundle();
        // DESC is set only when item is non-null; the dialog reports back to this fragment, whose
        // callbacks do nothing.
        if (item != null) {
            args.putString("DESC", desc);
        }
        successRedeemDialog.setArguments(args);
        successRedeemDialog.setCancelable(false);
        successRedeemDialog.show(getActivity().getSupportFragmentManager(), "RenewSubscriptionDialog");
    }

    private void registerBroadcastReceiver() {
        smsBroadcastReceiver = new SmsBroadcastReceiver();

        smsBroadcastReceiver.smsBroadcastReceiverListener = new SmsBroadcastReceiver.SmsBroadcastReceiverListener() {
            @Override
            public void onSuccess(Intent intent) {
                // Starts the intent passed by the receiver for a result under REQ_USER_CONSENT.
                startActivityForResult(intent, REQ_USER_CONSENT);
            }

            @Override
            public void onFailure() {

            }
        };

        IntentFilter intentFilter = new IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION);
        // SEND_PERMISSION limits the broadcasts this receiver takes to senders that hold the SMS
        // Retriever permission.
        requireActivity().registerReceiver(smsBroadcastReceiver, intentFilter, SmsRetriever.SEND_PERMISSION, null);
    }


    @Override
    public void onStart() {
        super.onStart();
        // Registered here and unregistered in onStop, so each start gets a fresh receiver and the
        // two calls stay paired.
        registerBroadcastReceiver();
    }

    @Override
    public void onStop() {
        super.onStop();
        requireActivity().unregisterReceiver(smsBroadcastReceiver);
    }

    private void startSmsUserConsent() {
        SmsRetrieverClient client = SmsRetriever.getClient(requireActivity());
        // A null sender number lets a message from any sender qualify for the consent prompt.
        client.startSmsUserConsent(null).addOnSuccessListener(aVoid -> {
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQ_USER_CONSENT) {
            // A denied prompt or missing data leaves the pin view untouched.
            if ((resultCode == Activity.RESULT_OK) && (data != null)) {
                String message = data.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE);
                getOtpFromMessage(message);
            }
        }
    }

    private void getOtpFromMessage(String message) {
        // The group can match empty, so find() returns the first four consecutive digits anywhere:
        // for "Code 123456" the match is "1234".
        Pattern otpPattern = Pattern.compile("(|^)\\d{4}");
        Matcher matcher = otpPattern.matcher(message);
        if (matcher.find() && timerCount > 0) {
            // group(0) is the whole match, the four digits; performClick then runs the verify
            // listener as if tapped.
            pinview.setValue(matcher.group(0));
            btnVerify.performClick();
            // Setting child 1 directly, then cancelling so onFinish never runs, avoids a second
            // toggle of the switcher.
            switcherTimer.setDisplayedChild(1);
            countDownTimer.cancel();
        }
    }
}
