package ac

import android.content.Context
import com.zenbefen.android.lib_base.base.BaseInitializer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class InitializerRegistryTest {

    private class Counting : BaseInitializer() {
        var runs = 0
        override fun initializeInternal(context: Context) {
            runs++
        }
    }

    @Test
    fun registeredInitializersWaitForTheAgreeAndRunOnce() {
        val app = RuntimeEnvironment.getApplication()
        val early = Counting()
        InitializerRegistry.register(early)
        assertEquals(0, early.runs)

        InitializerRegistry.release(app)
        InitializerRegistry.release(app)
        assertEquals(1, early.runs)

        // once agreed, a late registration runs at once
        val late = Counting()
        InitializerRegistry.register(late)
        assertEquals(1, late.runs)
    }
}
