package fc

/**
 * 页面转场方式
 */
enum class PageType {
    none, push, presentFloat;

    companion object {
        /**
         * 按名称取转场方式，未知名称为 none
         */
        fun parse(name: String, ignoreCase: Boolean): PageType =
            values().firstOrNull { it.name.equals(name, ignoreCase) } ?: none
    }
}
