/*
 * Collects an OTP and submits it as a points-redemption confirmation to a view-model scoped to
 * this fragment. Request details arrive as fragment arguments and are stored in fields. The code
 * is sent either when the field reaches five characters or when the confirm button is pressed. The
 * observed result drives a progress dialog, a success dialog that navigates back, or a snackbar on
 * failure. A confirmationSent flag shared by these paths stops duplicate sends while a request is
 * pending.
 */
package com.galdalor.payment.presentation.otp

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.galdalor.payment.R
import com.galdalor.payment.common.hideKeyboard
import com.galdalor.payment.common.view.Status
import com.galdalor.payment.databinding.FragmentOtpBinding
import com.galdalor.payment.presentation.pointsredemption.PointsRedemptionViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class OtpFragment : Hilt_OtpFragment<FragmentOtpBinding, PointsRedemptionViewModel>() {

    /**
     * The view-model is scoped to this fragment, so the response LiveData observed here belongs to
     * this screen only.
     */
    override val viewModel: PointsRedemptionViewModel by viewModels()

    override fun initBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToParent: Boolean
    ) = FragmentOtpBinding.inflate(inflater, container, attachToParent)

    /**
     * If the argument is missing, Bundle.getInt returns 0, so 0 is also what gets sent.
     */
    private var providerId: Int = 0
    private var amount: String? = null
    private var mobileNumber: String? = null
    private var requestId: String? = null
    private var token: String? = null
    /**
     * Set before a request goes out and cleared only by the two failure statuses, so success
     * leaves further sends blocked.
     */
    private var confirmationSent = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Arguments are read before listeners are attached, so any submission already sees the
        // stored request details.
        getExtraData()
        initViews()
        setupObservers()
    }

    private fun initViews() {
        // After 200 ms, a synthetic down/up pair at (0,0) is delivered to the OTP field, which
        // acts as a tap on it.
        Handler(Looper.getMainLooper()).postDelayed({
            // Simulate a down action
            binding.otpEditText.dispatchTouchEvent(
                MotionEvent.obtain(
                    SystemClock.uptimeMillis(),
                    SystemClock.uptimeMillis(),
                    MotionEvent.ACTION_DOWN,
                    0f,
                    0f,
                    0
                )
            )

            binding.otpEditText.dispatchTouchEvent(
                MotionEvent.obtain(
                    SystemClock.uptimeMillis(),
                    SystemClock.uptimeMillis(),
                    MotionEvent.ACTION_UP,
                    0f,
                    0f,
                    0
                )
            )
        }, 200)

        binding.otpEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Runs after every edit but sends only when the text is exactly five characters
                // long.
                redemptionConfirmation(s)
            }
        })

        binding.confirmButton.setOnClickListener {
            redemptionConfirmation(binding.otpEditText.text)
        }
    }

    /**
     * Fires from both the text watcher and the confirm button; once a request is sent, further
     * calls are ignored until that request fails.
     */
    private fun redemptionConfirmation(s: Editable?) {
        // Typing the fifth digit sends once, and a later button press is ignored. Four or six
        // characters send nothing.
        if (s != null && s.length == 5 && !confirmationSent) {
            confirmationSent = true
            // Null argument strings are sent as empty strings, and the OTP is read from the field
            // rather than from s.
            viewModel.pointsRedemptionConfirmation(
                providerId,
                mobileNumber ?: "",
                binding.otpEditText.text.toString(),
                token ?: "",
                requestId ?: ""
            )
        }
    }

    private fun getExtraData() {
        arguments?.let { args ->
            providerId = args.getInt("provider_id")
            amount = args.getString("amount")
            mobileNumber = args.getString("mobile_number")
            requestId = args.getString("request_id")
            token = args.getString("token")
        }
    }

    private fun setupObservers() {
        // Observing with viewLifecycleOwner ties the observer to the view, so it is removed when
        // the view is destroyed.
        viewModel.pointsRedemptionConfirmationResponse.observe(viewLifecycleOwner) {
            when (it.status) {
                Status.LOADING -> {
                    showProgressDialog()
                }
                Status.SUCCESS -> {
                    hideKeyboard()
                    hideProgressDialog()
                    showConfirmationMessage(
                        getString(R.string.wallet_recharged_successfully),
                        R.string.ok
                    ) {
                        // Dismissing the success dialog triggers back navigation, leaving this
                        // screen.
                        activity?.onBackPressed()
                    }
                }
                Status.ERROR -> {
                    // Clearing the flag lets the next five-character edit or button press resend
                    // the code.
                    confirmationSent = false
                    hideKeyboard()
                    hideProgressDialog()
                    showSnackBar(binding.root, it.message ?: "")
                }
                Status.NETWORK_ERROR -> {
                    confirmationSent = false
                    hideKeyboard()
                    hideProgressDialog()
                    showSnackBar(binding.root, R.string.error_occurred)
                }
                else -> {}
            }
        }
    }
}
