package config

/**
 * App-wide values set at run time.
 */
object Variable {
    /**
     * Sent as the Referer header with image requests when not blank.
     */
    var referer: String = ""
}
