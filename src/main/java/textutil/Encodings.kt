/*
 * Fixes UTF-8 as the charset for push message text and similar text.
 */
package textutil

import java.nio.charset.Charset

object Encodings {

    /**
     * 推送消息等文本的编码
     */
    val defaultCharset: Charset = Charsets.UTF_8
}
