/*
 * A request's state moves from Loading to either Success or Failure. Success's data is untyped, so
 * the reader must cast it to the type it expects.
 */
package renvoro.cn.xiafan.distribution.bean

/**
 * The state of a shop request: loading, its data, or the failure's message.
 */
sealed class CpsResult {
    object Loading : CpsResult()

    data class Success(val data: Any) : CpsResult()

    data class Failure(val message: String?) : CpsResult()
}
