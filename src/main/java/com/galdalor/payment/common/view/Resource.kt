/*
 * Describes a request's state for the UI; data and message stay null where a status does not carry
 * them.
 */
package com.galdalor.payment.common.view

/**
 * One state of a request: LOADING, then SUCCESS with the data, ERROR with the server's message,
 * or NETWORK_ERROR when no answer could be read.
 */
data class Resource<out T>(val status: Status, val data: T?, val message: String?)

/**
 * render handles LOADING first and NETWORK_ERROR through its fallback branch.
 */
enum class Status {
    LOADING,
    SUCCESS,
    ERROR,
    NETWORK_ERROR
}
