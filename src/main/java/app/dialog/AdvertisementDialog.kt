package app.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import app.util.ImageUtil
import com.zenbefen.android.lib_architecture.R

/**
 * 首页弹窗广告：显示已下载到本地的广告图片，点关闭按钮消失。
 */
class AdvertisementDialog() : DialogFragment() {

    // 放在 arguments 中，系统重建弹窗时仍可取回
    constructor(path: String) : this() {
        arguments = Bundle().apply { putString("path", path) }
    }

    private val path: String
        get() = requireArguments().getString("path").orEmpty()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_advertisement, container, false)
        ImageUtil.loadLocalFile(requireContext(), path, view.findViewById<ImageView>(R.id.advertisement))
        view.findViewById<View>(R.id.close).setOnClickListener { dismiss() }
        return view
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }
}
