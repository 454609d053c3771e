/*
 * Runs the wallet hub from view creation. It copies the app session into the payment preferences,
 * then loads the latest payments. When they arrive it keeps the response in paymentOptions and
 * shows only the payment buttons the server enables. Each payment button turns that response into
 * JSON for its screen's arguments, while the box button first fetches amounts over Volley and
 * passes the raw answer on. Navigation goes through the activity's host, with a fallback for when
 * the hub itself is outside the graph. shareSession runs before the first load, so that request
 * already sees the current session.
 */
package com.galdalor.payment.presentation.rechargewallet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.navigation.Navigation
import com.android.volley.Request
import com.android.volley.VolleyError
import com.galdalor.payment.R
import com.galdalor.payment.common.view.Status
import com.galdalor.payment.data.local.PreferencesUtils
import com.galdalor.payment.data.model.RecentPaymentsResponse
import com.galdalor.payment.databinding.FragmentRechargeWalletBinding
import com.galdalor.payment.presentation.rechargewallet.adapter.RecentPaymentsAdapter
import com.google.gson.Gson
import dagger.hilt.android.AndroidEntryPoint
import hussein.apps.talabaty.GaldaLorApp
import hussein.apps.talabaty.Utils.URls
import hussein.apps.talabaty.Utils.volley.CustomStringRequest
import hussein.apps.talabaty.Utils.volley.VolleyCallback
import hussein.apps.talabaty.Utils.volley.VolleySingleton
import javax.inject.Inject

/**
 * The charge-wallet hub through which the app opens the payment module: latest payments and the
 * payment methods the server enables. The Java app reaches it as ChargeWalletFragment too.
 */
@AndroidEntryPoint
open class RechargeWalletFragment : Hilt_RechargeWalletFragment<FragmentRechargeWalletBinding, RechargeWalletViewModel>() {

    /**
     * Set by the base class during onAttach, so it is ready when onViewCreated calls shareSession.
     */
    @Inject
    lateinit var preferencesUtils: PreferencesUtils

    override val viewModel: RechargeWalletViewModel by viewModels()

    private val recentPaymentsAdapter = RecentPaymentsAdapter()
    /**
     * Null until the first load with data. openPayment refuses to navigate without it.
     */
    private var paymentOptions: RecentPaymentsResponse? = null

    /**
     * Missing arguments, or a missing key, give 0.0: the elvis covers null arguments, and
     * getDouble returns zero for an absent key.
     */
    private val walletAmount: Double
        get() = arguments?.getDouble("walletAmount") ?: 0.0

    override fun initBinding(inflater: LayoutInflater, container: ViewGroup?, attachToParent: Boolean) =
        FragmentRechargeWalletBinding.inflate(inflater, container, attachToParent)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        shareSession()
        binding.recentPaymentsRecyclerView.adapter = recentPaymentsAdapter
        // Pull to refresh reloads the same response, and the observer below updates both the list
        // and the buttons.
        binding.swipeRefreshLayout.setOnRefreshListener { viewModel.getRecentPayments() }
        binding.cardPaymentButton.setOnClickListener { openPayment(R.id.action_chargeWalletScreen_to_onlinePayment) }
        binding.eWalletPaymentButton.setOnClickListener { openPayment(R.id.action_chargeWalletScreen_to_eWalletFragment) }
        binding.installmentPaymentButton.setOnClickListener { openPayment(R.id.action_chargeWalletScreen_to_instalmentFragment) }
        binding.pointsRedemptionPaymentButton.setOnClickListener {
            openPayment(R.id.action_chargeWalletScreen_to_pointsRedemptionFragment)
        }
        binding.boxPaymentButton.setOnClickListener { openBoxPayment() }
        viewModel.recentPaymentsResponse.observe(viewLifecycleOwner) {
            // The spinner shows only while loading and stops on success, error and network error
            // alike.
            binding.swipeRefreshLayout.isRefreshing = it.status == Status.LOADING
            when (it.status) {
                Status.SUCCESS -> showPaymentOptions(it.data)
                Status.ERROR -> showSnackBar(binding.root, it.message.orEmpty())
                Status.NETWORK_ERROR -> showSnackBar(binding.root, R.string.error_occurred)
                else -> {}
            }
        }
        // Reloaded on every return, so a payment just made appears among the latest ones.
        viewModel.getRecentPayments()
    }

    /**
     * Copies the logged-in session into the preferences that the payment module's requests read.
     */
    private fun shareSession() {
        val session = GaldaLorApp.getInstance().session
        preferencesUtils.authToken = session.token
        preferencesUtils.language = session.language
        preferencesUtils.profileId = session.profileId
        preferencesUtils.adjustAdvertiseId = session.adjustAdvertisingID
        preferencesUtils.adjustAdId = session.adjustAdID
    }

    private fun showPaymentOptions(options: RecentPaymentsResponse?) {
        // A success without data leaves the previous options, list and buttons as they were.
        paymentOptions = options ?: return
        recentPaymentsAdapter.submitList(options.latestPayments)
        // An empty latest-payments list shows the nothing-found text instead.
        binding.nothingFoundTextView.isVisible = options.latestPayments.isEmpty()
        // A button shows only for a flag of exactly 1. Zero or any other value hides it.
        binding.cardPaymentButton.isVisible = options.enableOnlinePayment == 1
        binding.eWalletPaymentButton.isVisible = options.enableWalletPayment == 1
        binding.installmentPaymentButton.isVisible = options.enableInstallmentPayment == 1
        binding.pointsRedemptionPaymentButton.isVisible = options.enablePointsRedemption == 1
    }

    /**
     * The card screen (Java) reads walletAmount as a number; the Kotlin screens read wallet_amount
     * as text. Both get the payment options as JSON under data.
     */
    private fun openPayment(action: Int) {
        // A tap before the options arrive starts a reload instead of opening a screen without
        // data. The user then has to tap again.
        val options = paymentOptions ?: run {
            viewModel.getRecentPayments()
            return
        }
        val data = Gson().toJson(options)
        // Example: with walletAmount 150.0, the card screen gets the double 150.0 under
        // walletAmount, and the other screens get the text "150.0" under wallet_amount.
        navigate(
            action,
            if (action == R.id.action_chargeWalletScreen_to_onlinePayment) bundleOf("walletAmount" to walletAmount, "data" to data)
            else bundleOf("wallet_amount" to walletAmount.toString(), "data" to data)
        )
    }

    /**
     * Hands the box screen the amounts answer, or "default" so that it asks again itself.
     */
    private fun openBoxPayment() {
        // The dialog stays up until openBox runs for either outcome.
        showProgressDialog()
        getBoxPaymentAmountsConnection(object : VolleyCallback {
            override fun onSuccessResponse(result: String) = openBox(result)

            // An error still opens the box screen, with "default" in place of the answer.
            override fun onErrorResponse(error: VolleyError) = openBox("default")
        })
    }

    private fun openBox(boxPaymentResponse: String) {
        // The answer may arrive after the view is gone. Then nothing is done, because navigating
        // would need an attached activity.
        if (view == null) return
        hideProgressDialog()
        navigate(
            R.id.action_chargeWalletScreen_to_boxPaymentFragment,
            bundleOf("walletAmount" to walletAmount, "box_payment_response" to boxPaymentResponse)
        )
    }

    /**
     * The hub may also sit outside the navigation host (opened by the legacy shop over it, on the
     * back stack under its class name), so it asks the activity's host for the controller; there it
     * steps aside and opens the action's screen.
     */
    private fun navigate(action: Int, args: Bundle) {
        // Looks up the controller through the activity's host rather than through this fragment,
        // which may not be inside that host.
        val controller = Navigation.findNavController(requireActivity(), R.id.nav_host_container)
        // Inside the graph the current destination owns the action, so it is used directly.
        if (controller.currentDestination?.getAction(action) != null) {
            controller.navigate(action, args)
        } else {
            // Outside the graph this removes the hub's own back stack entry, named by its class,
            // and everything above it.
            parentFragmentManager.popBackStack(javaClass.name, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            // The action is looked up on the chargeWalletScreen node, and the app goes straight to
            // its destination id. Either lookup throws if the graph lacks that node or action.
            controller.navigate(controller.graph.findNode(R.id.chargeWalletScreen)!!.getAction(action)!!.destinationId, args)
        }
    }

    /**
     * Asks for the amounts a box payment may take. It uses no state of the fragment, so it also
     * works on an instance that is not shown.
     */
    fun getBoxPaymentAmountsConnection(callback: VolleyCallback) {
        // The callback's two methods serve directly as the request's success and error listeners.
        val request = CustomStringRequest(
            Request.Method.GET, URls.BASE_URL + URls.BOX_PAYMENT_AMOUNTS,
            callback::onSuccessResponse, callback::onErrorResponse
        )
        // Queued with the application instance rather than this fragment's context.
        VolleySingleton.getInstance(GaldaLorApp.getInstance()).addToRequestQueue(request)
    }
}
