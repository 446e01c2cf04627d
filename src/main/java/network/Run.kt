/*
 * Sends an API call behind a loading dialog and routes its reply to a success or failure handler.
 */
package network

import api.fetch
import com.mtz.core.data.response.ApiResponse
import core.CoreContainer
import retrofit2.Call

/**
 * Carries the server's answer code and message for a failed reply.
 */
class ApiException(val code: Int, message: String?) : Exception(message)

/**
 * Sends the call with the container's loading dialog. Success hands the data to onSuccess; a
 * failure goes to exceptionHandler, or without one is shown as a toast.
 */
fun <T> Call<ApiResponse<T>>.run(
    coreContainer: CoreContainer?,
    exceptionHandler: ((ApiException) -> Unit)? = null,
    onSuccess: (T?) -> Unit
) {
    val loading = coreContainer?.showLoadingDialog()
    fetch(coreContainer) { response ->
        loading?.dismissAllowingStateLoss()
        if (response.isSuccess) {
            // Success may still bring null data.
            onSuccess(response.data)
        } else if (exceptionHandler != null) {
            exceptionHandler(ApiException(response.code, response.message))
        } else {
            // With no container there is neither a dialog nor a toast, so a failure without a
            // handler passes silently.
            coreContainer?.showToast(response.message)
        }
    }
}
