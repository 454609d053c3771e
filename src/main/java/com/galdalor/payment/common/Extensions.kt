/*
 * Hides the soft keyboard from a fragment.
 */
package com.galdalor.payment.common

import android.content.Context
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment

fun Fragment.hideKeyboard() {
    // Uses the window of the fragment's view, else the window of the activity's focused view; with
    // neither, it returns without doing anything.
    val token = view?.windowToken ?: activity?.currentFocus?.windowToken ?: return
    val inputMethodManager = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    inputMethodManager.hideSoftInputFromWindow(token, 0)
}
