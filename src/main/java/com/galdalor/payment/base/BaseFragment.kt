/*
 * Gives every payment screen one view binding per view lifetime, a reused progress dialog, and
 * shared dialogs and snackbars. onCreateView asks the subclass's initBinding for the binding and
 * keeps it until onDestroyView; the binding getter throws outside that window. render turns each
 * Resource from a BaseViewModel request into UI: LOADING shows the dialog, and any other status
 * hides it, then either hands the data to the caller or shows a snackbar. askMobileNumber and
 * showConfirmationMessage build one-off AlertDialogs whose callbacks run only from the positive
 * button.
 */
package com.galdalor.payment.base

import android.app.Dialog
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.viewbinding.ViewBinding
import com.galdalor.payment.R
import com.galdalor.payment.common.view.Resource
import com.galdalor.payment.common.view.Status
import com.galdalor.payment.databinding.LayoutProgressBinding
import com.google.android.material.snackbar.Snackbar

/**
 * Inflates the screen's binding and offers the progress dialog, confirmation dialog and snackbar
 * the payment screens share.
 */
abstract class BaseFragment<VB : ViewBinding, VM : ViewModel> : Fragment() {

    /**
     * Non-null only between onCreateView and onDestroyView, so the binding belongs to the view's
     * lifetime and not to the fragment's.
     */
    private var _binding: VB? = null
    val binding: VB
        get() = checkNotNull(_binding) { "binding used outside the view's lifetime" }

    abstract val viewModel: VM

    private var progressDialog: Dialog? = null

    abstract fun initBinding(inflater: LayoutInflater, container: ViewGroup?, attachToParent: Boolean): VB

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        _binding = initBinding(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // The dialog is dismissed before the view goes, so this non-cancelable dialog cannot stay
        // on screen after its screen is gone.
        hideProgressDialog()
        super.onDestroyView()
        // Cleared last, so super.onDestroyView and anything it triggers can still read binding.
        _binding = null
    }

    fun showProgressDialog() {
        // Built once per fragment and reused, so later calls only show the same dialog again.
        if (progressDialog == null) {
            progressDialog = Dialog(requireContext()).apply {
                setContentView(LayoutProgressBinding.inflate(layoutInflater).root)
                // The user cannot cancel it; only hideProgressDialog removes it, called from
                // render or onDestroyView.
                setCancelable(false)
                window?.setBackgroundDrawableResource(android.R.color.transparent)
            }
        }
        progressDialog?.show()
    }

    fun hideProgressDialog() {
        progressDialog?.dismiss()
    }

    fun showConfirmationMessage(
        msg: String,
        @StringRes buttonText: Int,
        @StringRes title: Int? = null,
        onConfirmClick: () -> Unit
    ) {
        AlertDialog.Builder(requireContext())
            .apply { title?.let { setTitle(it) } }
            .setMessage(msg)
            .setCancelable(false)
            .setPositiveButton(buttonText) { _, _ -> onConfirmClick() }
            .show()
    }

    fun showSnackBar(view: View, message: String) {
        Snackbar.make(view, message, Snackbar.LENGTH_LONG).show()
    }

    fun showSnackBar(view: View, @StringRes message: Int) {
        Snackbar.make(view, message, Snackbar.LENGTH_LONG).show()
    }

    /**
     * Shows the progress dialog while a request runs and its error as a snackbar; onSuccess gets
     * the data.
     */
    protected fun <T> render(resource: Resource<T>, onSuccess: (T?) -> Unit) {
        // LOADING returns early so the dialog stays up, and every other status hides it first.
        if (resource.status == Status.LOADING) {
            showProgressDialog()
            return
        }
        hideProgressDialog()
        // LOADING has already returned, so the else branch handles NETWORK_ERROR by showing the
        // generic error string. A null server message on ERROR gives an empty snackbar text.
        when (resource.status) {
            Status.SUCCESS -> onSuccess(resource.data)
            Status.ERROR -> showSnackBar(binding.root, resource.message.orEmpty())
            else -> showSnackBar(binding.root, R.string.error_occurred)
        }
    }

    /**
     * Checks only that the trimmed text is not empty. For example, " 0100 " reaches onNumber as
     * "0100", while "   " shows a snackbar instead. The number's format is never checked.
     */
    protected fun askMobileNumber(@StringRes title: Int, onNumber: (String) -> Unit) {
        val input = EditText(requireContext()).apply {
            inputType = InputType.TYPE_CLASS_PHONE
            setHint(R.string.mobile_number_hint)
        }
        AlertDialog.Builder(requireContext())
            .setTitle(title)
            .setView(input)
            .setPositiveButton(R.string.confirm) { _, _ ->
                val number = input.text.toString().trim()
                if (number.isEmpty()) showSnackBar(binding.root, R.string.enter_valid_mobile_number)
                else onNumber(number)
            }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }
}
