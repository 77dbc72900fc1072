package chain

import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import interceptor.Interceptor
import interceptor.InterceptorRequest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class InterceptorChainTest {

    private class Step(private val name: String, private val log: MutableList<String>) : Interceptor {
        override fun process(request: InterceptorRequest, interceptors: List<Interceptor>, index: Int) {
            log += name
            proceed(request, interceptors, index)
        }
    }

    private class Owner : LifecycleOwner {
        val registry = LifecycleRegistry(this).apply { currentState = Lifecycle.State.RESUMED }
        override val lifecycle: Lifecycle get() = registry
    }

    @Test
    fun stepsRunLastAddedFirstAndTheEndAsksToNavigate() {
        val log = mutableListOf<String>()
        val navigations = mutableListOf<Boolean?>()
        // as SplashActivity adds them: advertisement first, the privacy policy last
        InterceptorChain.clear()
        InterceptorChain.add(Step("advertisement", log))
        InterceptorChain.add(Step("splash", log))
        InterceptorChain.add(Step("policy", log))
        InterceptorChain.observe(Owner()) { navigations += it }

        InterceptorChain.execute(InterceptorRequest(FrameLayout(RuntimeEnvironment.getApplication())))

        assertEquals(listOf("policy", "splash", "advertisement"), log)
        assertEquals(listOf(null, true), navigations)
    }
}
