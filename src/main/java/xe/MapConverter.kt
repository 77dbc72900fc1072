/*
 * Returns a new map whose values are non-null, order kept.
 */
package xe

object MapConverter {

    /**
     * 去掉值为 null 的项
     */
    fun convert(map: Map<String, Any?>): Map<String, Any> =
        map.filterValues { it != null }.mapValues { it.value!! }
}
