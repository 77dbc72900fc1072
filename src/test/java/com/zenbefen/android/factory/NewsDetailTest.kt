/*
 * Exercises NewsDetailPresenter and CommentPresenter from a plain FragmentActivity, with their
 * answers coming from the local backend. The test implements INewsDetailView and ICommentDataView
 * as anonymous objects whose callbacks only write into the test's fields. Each assertion first
 * waits until the matching field leaves its starting value. ConfigureUtils is initialised before
 * every test so the api map can resolve the detail and comment urls.
 */
package com.zenbefen.android.factory

import androidx.fragment.app.FragmentActivity
import backend.LocalBackend
import com.zenbefen.android.factory.bean.CommentBean
import com.zenbefen.android.factory.bean.NewsDetailBean
import com.zenbefen.android.factory.presenter.NewsDetailPresenter
import com.zenbefen.android.factory.util.CommentPresenter
import com.zenbefen.android.factory.util.ConfigureUtils
import com.zenbefen.android.factory.views.ICommentDataView
import com.zenbefen.android.factory.views.INewsDetailView
import com.zenbefen.android.hmas.idleUntil
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The module's detail pieces as a detail page drives them (no detail page of the module is in the tree):
 * NewsDetailPresenter and CommentPresenter on a page, the answers from the local backend.
 */
@RunWith(RobolectricTestRunner::class)
class NewsDetailTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Callback results. Their starting values (null, false, -1) are the untouched states the waits
     * poll against.
     */
    private var html: String? = null
    private var title: String? = null
    private var failed = false
    /**
     * Starts at -1, not 0, because 0 is a real comment count and would end the wait too early.
     */
    private var count = -1
    private var comments: ArrayList<CommentBean>? = null

    /**
     * Records each callback. showSuccessPage keeps only the bean's title, while the rendered html
     * arrives separately through loadWebData.
     */
    private val detailView = object : INewsDetailView {
        override fun showSuccessPage(jsonObject: JSONObject, bean: NewsDetailBean, isNet: Boolean) { title = bean.title }
        override fun showFailurePage() { failed = true }
        override fun loadWebData(html: String) { this@NewsDetailTest.html = html }
        override fun setCommentCount(count: Int) { this@NewsDetailTest.count = count }
    }

    private val opened = mutableListOf<org.robolectric.android.controller.ActivityController<*>>()

    @org.junit.After
    fun close() = opened.forEach { it.pause().stop().destroy() }

    @Before
    fun start() {
        LocalBackend.start()
        // Runs before every test so ConfigureUtils.api_map is ready for the getUrl calls below.
        ConfigureUtils.init(app)
    }

    @Test
    fun theDetailShowsInTheTemplateWithItsCommentCountAndAnUnknownIdFails() {
        // A bare FragmentActivity hosts the presenter. The controller is stored so close can
        // destroy it.
        val page = Robolectric.buildActivity(FragmentActivity::class.java).setup().also { opened += it }.get()
        val presenter = NewsDetailPresenter(page, detailView)
        val url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "comment/detail_url")
        // The detail url carries the id as a query parameter, and id 7 is a record the backend
        // holds.
        presenter.getDetailData("$url?id=7")
        idleUntil { html != null }
        assertEquals("青海湖鸟岛迎来斑头雁", title)
        // The html passed to loadWebData must contain the title inside an h1 and the body text, so
        // both have to be filled into the template.
        assertTrue(html!!.contains("<h1>青海湖鸟岛迎来斑头雁</h1>") && html!!.contains("斑头雁成群回到湖心岛"))
        // The count is requested only after the detail has arrived. count stays -1 until
        // setCommentCount fires, and the backend holds two comments for id 7.
        presenter.getCommentCount(ConfigureUtils.getUrl(ConfigureUtils.api_map, "comment/comment_count"), null, "7", false)
        idleUntil { count >= 0 }
        assertEquals(2, count)

        // The same presenter is reused with an id the backend lacks. This time the failure
        // callback, not the success one, must run.
        presenter.getDetailData("$url?id=404")
        idleUntil { failed }
        assertTrue(failed)
    }

    @Test
    fun theCommentListComesFromTheCommentApi() {
        val page = Robolectric.buildActivity(FragmentActivity::class.java).setup().also { opened += it }.get()
        val presenter = CommentPresenter(page, object : ICommentDataView {
            override fun setCommentCount(count: String) {}
            // A null list is stored as an empty list, so the wait on comments != null also ends
            // when no list comes back.
            override fun showCommentList(list: ArrayList<CommentBean>?) { comments = list ?: arrayListOf() }
        })
        presenter.loadCommentList("7", "news", "qinghai")
        idleUntil { comments != null }
        assertTrue(comments!!.any { it.content == "鸟真多" && it.username == "湖畔读者" })
        // The logged request is matched by its method and comment list path plus the cid
        // parameter, tying the list to content id 7.
        assertTrue(LocalBackend.received.any { it.startsWith("GET backend.example/factory/comment/list?") && it.contains("cid=7") })
    }
}
