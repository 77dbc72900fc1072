package storage

import api.ApiCallback
import api.ApiRequest
import backend.LocalBackend
import com.zenbefen.android.hmas.idleUntil
import com.zenbefen.hoosdk.model.DravoNorInfoResult
import config.ApiUrls
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StorageTest {

    @Test
    fun networkRequestGoesThroughTheBackendAndIsMapped() {
        LocalBackend.start()
        Storage.init(RuntimeEnvironment.getApplication())
        var result: DravoNorInfoResult? = null
        var error: Throwable? = null
        Storage.dispatch(
            ApiRequest(ApiUrls.BASE_URL + ApiUrls.getAppInfoPath(), mutableMapOf("application_key" to "hmas_demo")),
            ApiCallback(DravoNorInfoResult::class.java, observer = object : Observer<DravoNorInfoResult> {
                override fun onNext(t: DravoNorInfoResult) { result = t }
                override fun onError(e: Throwable) { error = e }
            }),
            Repository.Network
        )
        // The answer is delivered on the main thread.
        idleUntil { result != null || error != null }
        assertEquals(null, error)
        assertEquals(200, result!!.code)
        assertTrue(result!!.result.isNotEmpty())
        val seen = LocalBackend.received.last { it.contains("/dravonor/app/info") }
        assertTrue(seen, seen.startsWith("GET backend.example/dravonor/app/info?") && "application_key=hmas_demo" in seen)
    }

    @Test
    fun storedValueIsReadBackAndMissingKeyGivesDefault() = runBlocking {
        Storage.init(RuntimeEnvironment.getApplication())
        Storage.store(ApiRequest("record", data = 42L))
        assertEquals(42L, Storage.fetchSuspend("record", Long::class.java, 0L))
        assertEquals("none", Storage.fetchSuspend("missing", String::class.java, "none"))
    }
}
