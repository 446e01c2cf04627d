/*
 * Wraps every server reply in a status code, a message and an optional payload, and judges success
 * by the code alone.
 */
package com.mtz.core.data.response

/**
 * The server's reply envelope: code 0 is success.
 */
data class ApiResponse<T>(val code: Int = 0, val message: String? = null, val data: T? = null) {
    /**
     * A reply that carries data but has another code still counts as a failure.
     */
    val isSuccess: Boolean get() = code == CODE_SUCCESS

    companion object {
        const val CODE_SUCCESS = 0

        /**
         * Code for a reply that never came (network error, bad body).
         */
        const val CODE_NETWORK_ERROR = -1
        const val CODE_NOT_LOGIN = 401
    }
}
