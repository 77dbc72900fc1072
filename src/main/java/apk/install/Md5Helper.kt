package apk.install

import java.security.MessageDigest

/**
 * MD5 摘要
 */
object Md5Helper {

    /**
     * 32 位小写十六进制
     */
    fun md5(text: String): String =
        MessageDigest.getInstance("MD5").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }
}
