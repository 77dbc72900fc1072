/*
 * Holds four process-wide text fields set individually and combines them into display lines on
 * each read. Fields start empty and are overwritten without checks.
 */
package playertext

object PlayerTextState {

    private var title = ""
    private var header = ""
    private var subtitle = ""
    private var infoText = ""

    /**
     * With title "A" and subtitle "B" this gives "A B " with a trailing space; with both empty it
     * gives two spaces.
     */
    fun getTitleLine(): String = "$title $subtitle "

    /**
     * With header "H" and the example above, the result is "H A B "; with all fields empty it is
     * three spaces.
     */
    fun getFullLine(): String = "$header ${getTitleLine()}"

    fun getInfoText(): String = infoText

    fun setTitle(value: String) {
        title = value
    }

    fun setHeader(value: String) {
        header = value
    }

    fun setSubtitle(value: String) {
        subtitle = value
    }

    fun setInfoText(value: String) {
        infoText = value
    }
}
