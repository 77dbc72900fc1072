/*
 * Both methods have default bodies that only log, so an implementer overrides just what it needs.
 */
package fc

import jc.AppLogger

/**
 * 推送 SDK 给出的 id：个推的 clientId、厂商通道的 deviceToken
 */
interface PushTokenCallback {

    fun onClientId(clientId: String) {
        AppLogger.info("PushToken", "clientId: $clientId")
    }

    fun onDeviceToken(token: String) {
        AppLogger.info("PushToken", "deviceToken: $token")
    }
}
