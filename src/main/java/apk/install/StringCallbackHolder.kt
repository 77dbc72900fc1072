package apk.install

/**
 * 扫码结果的回调：发起扫码的一方设置，扫码页给出结果（取消时为 ""）
 */
object StringCallbackHolder {

    @JvmField
    var callback: ((String) -> Unit)? = null

    fun setCallback(resultCallback: ((String) -> Unit)?) {
        callback = resultCallback
    }
}
