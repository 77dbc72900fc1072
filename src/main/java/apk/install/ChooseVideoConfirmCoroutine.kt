/*
 * Suspend wrapper that hands video-picking confirmation to CommonMethods.
 */
package apk.install

internal suspend fun confirmChooseVideo() {
    CommonMethods.confirmChooseVideo()
}
