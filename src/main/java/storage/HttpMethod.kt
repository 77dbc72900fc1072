/*
 * Enumerates request methods and maps names onto them case-insensitively, falling back to GET for
 * any unrecognized name.
 */
package storage

/**
 * HTTP 请求方法
 */
enum class HttpMethod {
    GET, POST, POST_JSON, POST_MULTIPART, DOWNLOAD, DELETE;

    companion object {
        /** 从字符串值获取对应的HTTP方法 */
        fun fromName(value: String): HttpMethod {
            // Lowercasing lets "PostJson" and "POSTJSON" both map to POST_JSON; "put" becomes GET.
            return when (value.lowercase()) {
                "post" -> POST
                "postjson" -> POST_JSON
                "postmultipart" -> POST_MULTIPART
                "download" -> DOWNLOAD
                "delete" -> DELETE
                else -> GET // 默认为GET
            }
        }
    }
}
