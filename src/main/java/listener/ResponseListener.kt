/*
 * Callback pair for a request: raw response text or the failure.
 */
package listener

/**
 * 请求结果：成功时的应答文本，或失败原因
 */
interface ResponseListener {
    fun onSuccess(response: String)
    fun onError(e: Throwable)
}
