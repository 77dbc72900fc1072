/*
 * Shows a two-button dialog whose text, buttons and window size come from a Builder. Builder
 * setters store values and return the builder for chaining; create constructs the dialog and sets
 * its window width, and its height when a ratio is set. The constructor inflates the layout at
 * once, while onCreate, run the first time the dialog is shown, copies the builder's text into the
 * views and wires the buttons to the builder's listeners. Each listener receives this dialog and
 * the matching DialogInterface button constant.
 */
package app.dialog2

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import com.zenbefen.android.lib_base.R
import com.zenbefen.android.lib_base.databinding.IosStyleDialogBinding

class IosStyleDialog(val builder: Builder) : Dialog(
    builder.activity, R.style.TipsDialog
) {

    private lateinit var binding: IosStyleDialogBinding

    init {
        //设置弹窗无标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = IosStyleDialogBinding.inflate(LayoutInflater.from(context))
        addContentView(binding.root, ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        ))
    }

    private fun setListeners() {
        binding.positiveButton.also {
            it.setOnClickListener {
                builder.positiveListener?.onClick(this, DialogInterface.BUTTON_POSITIVE)
            }
        }

        binding.negativeButton.also {
            it.setOnClickListener {
                builder.negativeListener?.onClick(this, DialogInterface.BUTTON_NEGATIVE)
            }
        }
    }

    private fun bindData() {
        // With no title the title view is set to GONE instead of keeping empty text.
        builder.title?.let {
            binding.titleTextView.text = it
        } ?: also {
            binding.titleTextView.visibility = View.GONE
        }
        // Unset content or button text falls back to fixed placeholder strings rather than staying
        // blank.
        binding.contentTextView.text = builder.content ?: "未设置正文"

        binding.positiveButton.text = builder.positiveText ?: "未设置positiveButton"
        binding.negativeButton.text = builder.negativeText ?: "未设置negativeButton"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bindData()
        setListeners()
    }

    /**
     * Holds every value the dialog reads in onCreate, so changes to the builder before the first
     * show still reach the views.
     */
    class Builder(context: Activity) {

        val activity: Activity = context

        var title: String? = null
            private set

        var content: String? = null
            private set

        var positiveText: String? = null
            private set

        var negativeText: String? = null
            private set

        var positiveListener: DialogInterface.OnClickListener? = null
            private set

        var negativeListener: DialogInterface.OnClickListener? = null
            private set

        /**
         * Zero for either ratio means unset: create then uses its default width or leaves the
         * height alone.
         */
        var widthPercent: Float = 0.0f
            private set

        var heightPercent: Float = 0.0f
            private set

        fun setTitle(title: String): Builder {
            this.title = title
            return this
        }

        fun setContent(message: String): Builder {
            this.content = message
            return this
        }

        fun setPositiveButton(text: String, listener: DialogInterface.OnClickListener): Builder {
            this.positiveText = text
            this.positiveListener = listener
            return this
        }

        fun setNegativeButton(text: String, listener: DialogInterface.OnClickListener): Builder {
            this.negativeText = text
            this.negativeListener = listener
            return this
        }

        fun create(): IosStyleDialog {
            val dialog = IosStyleDialog(this)
            val window = dialog.window
            val display = activity.windowManager.defaultDisplay
            val lp = window!!.attributes
            // A nonzero ratio scales the display width; otherwise 0.77 is used, so a 1080-pixel
            // display gives 831.
            if (widthPercent != 0.0f) {
                lp.width = (display.width * widthPercent).toInt()
            } else {
                lp.width = (display.width * 0.77).toInt()
            }
            // Height is only overridden for a nonzero ratio; otherwise the window keeps its
            // existing height.
            if (heightPercent != 0.0f) {
                lp.height = (display.height * heightPercent).toInt()
            }
            //设置弹窗屏幕占用比例
            window.attributes = lp

            return dialog
        }
    }
}
