package apk.install

/**
 * Suspending bridge so the picker can be started from a coroutine.
 */
internal suspend fun confirmChooseImage(count: Int) {
    if (CommonMethods.requestImageStoragePermission()) CommonMethods.openImageGallery(count)
}
