/*
 * Holds two process-wide strings that the payment module reads.
 */
package com.galdalor.payment.common

/**
 * Set by the host app (base URL on start-up and login, API version in the Application) before the
 * payment module builds its Retrofit service.
 */
object SharedVariables {
    /**
     * Reading either value before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var baseUrl: String
    lateinit var apiVersion: String
}
