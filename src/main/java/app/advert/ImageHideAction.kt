/*
 * Hides the image view registered under a url, posting the change to that view's own message queue
 * so it runs on its UI thread.
 */
package app.advert

import android.view.View

internal class ImageHideAction(private val adapter: HomeAdvertisementAdapter, private val url: String) : () -> Unit {
    override fun invoke() {
        adapter.imageViews[url]?.post {
            hideImage(adapter, url)
        }
    }

    private fun hideImage(adapter: HomeAdvertisementAdapter, s: String) {
        adapter.imageViews[s]?.let {
            it.visibility = View.GONE
        }
    }
}
