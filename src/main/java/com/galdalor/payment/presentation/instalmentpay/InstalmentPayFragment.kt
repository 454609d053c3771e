package com.galdalor.payment.presentation.instalmentpay

import dagger.hilt.android.AndroidEntryPoint

/**
 * The provider's instalment page: the same WebView flow as the e-wallet's, which reports its
 * result through the success and data.message query parameters.
 */
@AndroidEntryPoint
class InstalmentPayFragment : Hilt_InstalmentPayFragment()
