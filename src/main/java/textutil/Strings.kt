/*
 * Example: format("50%") returns "50%" as is, while format("%d%%", 5) returns "5%".
 */
package textutil

object Strings {

    /**
     * 没有参数时原样返回（文本中的 % 不当作格式）
     */
    fun format(text: String, vararg args: Any?): String = if (args.isEmpty()) text else String.format(text, *args)
}
