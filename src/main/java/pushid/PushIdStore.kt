/*
 * Shares the push SDK's client id across threads; @Volatile makes a write on one thread visible to
 * reads on any other, and the value stays null until something sets it.
 */
package pushid

/**
 * 推送 SDK 给出的 clientId（个推）
 */
object PushIdStore {

    @Volatile
    var clientId: String? = null
}
