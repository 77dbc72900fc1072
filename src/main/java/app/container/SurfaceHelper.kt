package app.container

/**
 * Keeps the container whose Flutter surface currently orders above the others.
 */
class SurfaceHelper private constructor() {

    var current: ViewContainer? = null

    fun isCurrent(container: ViewContainer): Boolean = current === container

    companion object {
        private val instance = SurfaceHelper()

        @JvmStatic
        fun getInstance(): SurfaceHelper = instance
    }
}
