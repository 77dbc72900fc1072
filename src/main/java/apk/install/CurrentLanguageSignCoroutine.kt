/*
 * Suspends while it reads the saved current-language value from Storage, and falls back to
 * defaultSign.
 */
package apk.install

import storage.Storage

internal suspend fun currentLanguageSign(defaultSign: String): String {
    return Storage.fetchSuspend(
            "hmas_savedCurrentLanguage",
            String::class.java,
            defaultSign)
}
