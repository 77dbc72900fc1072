/*
 * Tests HttpClient against LocalBackend, which records each request as a "METHOD host/path?query"
 * line in LocalBackend.received, and against a JDK HttpServer started just for one test. The
 * checks cover joining a relative path onto the base URL, building and percent-encoding the query,
 * a POST with no params, and whether headers from a CustomNetworkConfig reach the next request.
 * Collect stands in for the caller and records which callback fired.
 */
package com.zenbefen.hoonet.framework

import backend.LocalBackend
import config.ApiUrls
import mapper.ResponseMapper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HttpClientTest {

    /**
     * Records the outcome of one request; its mapper returns its input unchanged, so onSuccess
     * receives the raw response body.
     */
    private class Collect : NetworkCallback<String> {
        var success: String? = null
        var failed = false
        override fun onSuccess(result: String) { success = result }
        override fun onFailure(result: String?) { failed = true }
        override fun getMapper() = ResponseMapper<String, String> { it }
    }

    @Test
    fun relativePathGetsBaseUrlAndParamsBecomeTheQuery() {
        LocalBackend.start()
        val client = HttpClient.Builder().setBaseUrl(ApiUrls.BASE_URL).build()
        val get = Collect()
        client.get(ApiUrls.getAppInfoPath(), linkedMapOf("application_key" to "hmas_demo", "debug" to "1"), null, get)
        // linkedMapOf keeps insertion order, which is why the expected query can list
        // application_key before debug.
        assertEquals("GET backend.example/dravonor/app/info?application_key=hmas_demo&debug=1", LocalBackend.received.last())
        assertTrue(get.success!!.contains("\"code\": 200"))

        // A path with no data file answers 404: onFailure, not onSuccess.
        val missing = Collect()
        // An absolute URL is sent to that host as given.
        client.get("http://backend.example/nothing", null, null, missing)
        assertTrue(missing.failed && missing.success == null)
    }

    @Test
    fun paramsJoinAQueryTheUrlHasAndAreEncoded() {
        LocalBackend.start()
        val client = HttpClient.Builder().setBaseUrl(ApiUrls.BASE_URL).build()
        client.get(ApiUrls.getAppInfoPath() + "?application_key=hmas_demo", linkedMapOf("name" to "湖 a&b=c"), null, Collect())
        // The params go after the query the path already has, joined by "&". The value is encoded
        // as UTF-8: 湖 becomes %E6%B9%96, a space becomes %20 rather than "+", and & and = are
        // escaped so they cannot split the query.
        assertEquals("GET backend.example/dravonor/app/info?application_key=hmas_demo&name=%E6%B9%96%20a%26b%3Dc", LocalBackend.received.last())
    }

    @Test
    fun aPostWithNoParamsIsSentAndAnswered() {
        LocalBackend.start()
        val post = Collect()
        // The builder has no base URL here, so the full URL is passed.
        HttpClient.Builder().build().post("http://backend.example/dravonor/app/feedback", null, null, post)
        assertTrue(post.success!!.contains("\"code\":200"))
    }

    @Test
    fun aRequestsOwnHeadersAreNotSentWithTheNextRequest() {
        val seen = mutableListOf<String?>()
        // Port 0 lets the OS choose a free port, which the test reads back from
        // server.address.port.
        val server = com.sun.net.httpserver.HttpServer.create(java.net.InetSocketAddress("127.0.0.1", 0), 0)
        // getFirst gives null when the header is absent. A length of -1 sends the 200 with no
        // body.
        server.createContext("/") { seen += it.requestHeaders.getFirst("X-Page"); it.sendResponseHeaders(200, -1); it.close() }
        server.start()
        try {
            val client = HttpClient.Builder().build()
            val url = "http://127.0.0.1:${server.address.port}/page"
            client.get(url, null, CustomNetworkConfig().apply { mHeaders = mapOf("X-Page" to "1") }, Collect())
            client.get(url, null, null, Collect())
            // The entries follow call order: the first request carried X-Page, the second carried
            // none.
            assertEquals(listOf("1", null), seen)
        } finally {
            server.stop(0)
        }
    }
}
