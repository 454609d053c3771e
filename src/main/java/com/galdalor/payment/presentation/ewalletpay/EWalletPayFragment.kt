/*
 * Shows an e-wallet payment page in a WebView, loading the URL passed as the "redirect_url"
 * argument once the view exists. A WebViewClient checks each history update for a "success" query
 * parameter. If it is true, a confirmation dialog opens and its button navigates back; any other
 * value shows the "data.message" text in a snackbar. The progress bar appears on each history
 * update and hides when a page finishes loading.
 */
package com.galdalor.payment.presentation.ewalletpay

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.viewModels
import com.galdalor.payment.R
import com.galdalor.payment.databinding.FragmentEwalletPayBinding
import com.galdalor.payment.presentation.ewallet.EWalletViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
open class EWalletPayFragment :
    Hilt_EWalletPayFragment<FragmentEwalletPayBinding, EWalletViewModel>() {
    private lateinit var redirectUrl: String
    override val viewModel: EWalletViewModel by viewModels()

    override fun initBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToParent: Boolean,
    ) = FragmentEwalletPayBinding.inflate(inflater, container, attachToParent)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A missing bundle or argument becomes an empty string instead of throwing, so the
        // lateinit field is always set before initWebView reads it.
        redirectUrl = arguments?.getString("redirect_url").orEmpty()
        initWebView()
    }

    private fun initWebView() {
        binding.webView.run {
            settings.loadsImagesAutomatically = true
            settings.javaScriptEnabled = true
            settings.loadWithOverviewMode = true
            // The client is attached before loadUrl so that the very first navigation is also
            // observed.
            listenToUrlChanges()
            loadUrl(redirectUrl)
        }
    }

    private fun listenToUrlChanges() {
        binding.webView.webViewClient = object : WebViewClient() {
            override fun doUpdateVisitedHistory(
                view: WebView?,
                url: String?,
                isReload: Boolean,
            ) {
                // The payment result is reported through the "success" query parameter
                val uri = Uri.parse(url)
                val isSuccess = uri.getQueryParameter("success")
                if (isSuccess != null) {
                    // toBoolean is true only for "true" in any letter case, so a value such as "1"
                    // or "yes" takes the failure path.
                    if (isSuccess.toBoolean())
                        handleSuccess(message = uri.getQueryParameter("data.message"))
                    else handleFailure(uri.getQueryParameter("data.message"))
                }
                // This runs on every history update, including the one that carried the payment
                // result.
                setProgressBarVisibility(View.VISIBLE)
                super.doUpdateVisitedHistory(view, url, isReload)
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                setProgressBarVisibility(View.GONE)
            }
        }
    }

    private fun setProgressBarVisibility(visibility: Int) {
        binding.progressBar.visibility = visibility
    }

    private fun handleSuccess(message: String?) {
        showConfirmationMessage(
            title = R.string.wallet_recharge,
            msg = message.orEmpty(),
            buttonText = R.string.ok,
            onConfirmClick = { requireActivity().onBackPressed() }
        )
    }

    /**
     * A failure without a message produces no visible feedback.
     */
    private fun handleFailure(message: String? = null) {
        message?.let { showSnackBar(binding.root, it) }
    }

}
