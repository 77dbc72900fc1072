/*
 * Suspend wrapper that hands image-picking confirmation, with the given count, to CommonMethods.
 */
package apk.install

internal suspend fun confirmChooseImage(count: Int) {
    CommonMethods.confirmChooseImage(count)
}
