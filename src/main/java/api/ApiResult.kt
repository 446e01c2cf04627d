/*
 * Carries a reply's fields to callers; success is judged by code alone, whatever data holds.
 */
package api

import com.mtz.core.data.response.ApiResponse

/**
 * What a request gives its caller: the reply (null when none came) and its data, code and message.
 */
class ApiResult<R, T>(val response: R?, private val data: T?, private val code: Int, private val message: String?) {
    fun isSuccess(): Boolean = code == ApiResponse.CODE_SUCCESS

    fun getData(): T? = data

    fun getCode(): Int = code

    fun getMessage(): String? = message
}
