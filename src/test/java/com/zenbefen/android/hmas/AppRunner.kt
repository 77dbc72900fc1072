package com.zenbefen.android.hmas

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.alibaba.android.arouter.launcher.ARouter
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.io.FileOutputStream

/**
 * The host's part of the start (README, "Start the app"): starts the app from its manifest's launcher
 * intent, or from -Dapp.intent (an ARouter path such as /home/default, or a deep link) with
 * -Dapp.extras=k=v,k2=v2, lets the main looper run, follows the activities the app starts, then prints
 * the resumed activity and the texts on its screen and saves a screenshot to target/screenshot.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppRunner {

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        backend.LocalBackend.start()
        AppHost.createProviders(app)
        val target = System.getProperty("app.intent").orEmpty()
        val extras = System.getProperty("app.extras").orEmpty().split(',').filter { '=' in it }
            .associate { it.substringBefore('=') to it.substringAfter('=') }
        var next: Intent? = null
        when {
            target.isEmpty() -> next = app.packageManager.getLaunchIntentForPackage(app.packageName)
                ?: Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
            target.startsWith("/") -> {
                val postcard = ARouter.getInstance().build(target)
                extras.forEach { (k, v) -> postcard.withString(k, v) }
                postcard.navigation(app)
            }
            else -> next = Intent(Intent.ACTION_VIEW, Uri.parse(target)).setPackage(app.packageName)
        }
        if (next != null) extras.forEach { (k, v) -> next.putExtra(k, v) }
        var resumed: Activity? = null
        repeat(10) {
            val intent = next ?: shadowOf(app).nextStartedActivity ?: return@repeat
            next = null
            val component = intent.component ?: app.packageManager.resolveActivity(intent, 0)?.activityInfo
                ?.let { android.content.ComponentName(it.packageName, it.name) }
            if (component == null) {
                println("No activity answers $intent")
                return@repeat
            }
            @Suppress("UNCHECKED_CAST")
            val cls = Class.forName(component.className) as Class<Activity>
            val controller = Robolectric.buildActivity(cls, intent.setComponent(component)).setup()
            shadowOf(Looper.getMainLooper()).idle()
            resumed = controller.get()
        }
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5))
        val activity = resumed
        if (activity == null) {
            println("No activity was started")
            return
        }
        println("Resumed activity: ${activity.javaClass.name} (finishing=${activity.isFinishing})")
        val root = activity.window.decorView
        val texts = mutableListOf<String>()
        collectTexts(root, texts)
        println("Texts on screen:")
        texts.forEach { println("  $it") }
        val width = root.width.takeIf { it > 0 } ?: 1080
        val height = root.height.takeIf { it > 0 } ?: 1920
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/screenshot.png")
        file.parentFile?.mkdirs()
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: ${file.absolutePath}")
    }

    private fun collectTexts(view: View, out: MutableList<String>) {
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && !view.text.isNullOrBlank()) out += view.text.toString()
        if (view is ViewGroup) for (i in 0 until view.childCount) collectTexts(view.getChildAt(i), out)
    }
}
