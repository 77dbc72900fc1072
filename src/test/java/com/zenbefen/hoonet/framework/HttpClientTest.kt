/*
 * Checks that HttpClient joins a relative path to its base url, turns the params map into the
 * query string, and routes a 404 to onFailure. Collect records which callback ran, and its
 * identity mapper passes the raw body through.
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

    private class Collect : NetworkCallback<String> {
        var success: String? = null
        var failed = false
        override fun onSuccess(result: String) { success = result }
        override fun onFailure(result: String?) { failed = true }
        /**
         * The identity mapper hands the raw body to onSuccess unchanged.
         */
        override fun getMapper() = ResponseMapper<String, String> { it }
    }

    @Test
    fun relativePathGetsBaseUrlAndParamsBecomeTheQuery() {
        LocalBackend.start()
        val client = HttpClient.Builder().setBaseUrl(ApiUrls.BASE_URL).build()
        val get = Collect()
        // linkedMapOf keeps insertion order, so the expected query string is fixed.
        client.get(ApiUrls.getAppInfoPath(), linkedMapOf("application_key" to "hmas_demo", "debug" to "1"), null, get)
        // The backend logs each request as method, host and path, without the scheme.
        assertEquals("GET backend.example/dravonor/app/info?application_key=hmas_demo&debug=1", LocalBackend.received.last())
        assertTrue(get.success!!.contains("\"code\": 200"))

        // A path with no data file answers 404: onFailure, not onSuccess.
        val missing = Collect()
        client.get("http://backend.example/nothing", null, null, missing)
        assertTrue(missing.failed && missing.success == null)
    }
}
