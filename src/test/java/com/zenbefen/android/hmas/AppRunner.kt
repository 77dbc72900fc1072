/*
 * Runs the whole app under Robolectric as one test and reports what it ends up showing. start
 * reads system properties to choose the first intent: a factory page, the launcher, an ARouter
 * path or a deep link. It hands that intent to follow, which builds the started activities one
 * after another and runs the main looper until the screen's texts stop changing; each click, typed
 * entry and Dart call goes through follow again. windows lists the activity's window and those
 * stacked over it, and printing, clicking, typing, WebView loading and the screenshot all walk
 * that list. The pages map, the only state kept across calls, stops a WebView's callbacks firing
 * twice for the same content.
 */
package com.zenbefen.android.hmas

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.WindowManagerGlobal
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.Gravity
import android.text.Html
import android.text.StaticLayout
import android.text.TextPaint
import android.util.Log
import android.webkit.WebView
import org.robolectric.shadows.ShadowLog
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
 * the resumed activity and the texts on its screen and saves a screenshot to target/screenshot.png. The
 * screen is the activity's window and the windows the app shows over it (dialogs, popup windows, sheets).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppRunner {

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        backend.LocalBackend.start()
        backend.ImRelay.start()   // the live rooms' chat
        // -Dapp.media=source=ms,...: the duration each media source holds, as the device's decoder would know it
        System.getProperty("app.media").orEmpty().split(',').filter { '=' in it }.forEach {
            org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(org.robolectric.shadows.util.DataSource.toDataSource(it.substringBeforeLast('=')),
                org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(it.substringAfterLast('=').toInt(), 0))
        }
        // Providers come first so the app's startup initializers have run before any activity is
        // built.
        AppHost.createProviders(app)
        ARouter.openLog()   // its warnings (a path with no route) are printed at the end
        val target = System.getProperty("app.intent").orEmpty()
        // Each entry splits at its first '=', so "a=b=c" maps a to "b=c"; a repeated key keeps its
        // last value.
        val extras = System.getProperty("app.extras").orEmpty().split(',').filter { '=' in it }
            .associate { it.substringBefore('=') to it.substringAfter('=') }
        var next: Intent? = null
        // app.factory wins over app.intent; an empty app.intent means the launcher, with a plain
        // MAIN/LAUNCHER intent for the package when none is declared.
        when {
            // -Dapp.factory=sign (or sign/Page?k=v): a page of the factory module, opened by its own navigation (Go2Util)
            System.getProperty("app.factory") != null -> next = FactoryEntry.intent(app, System.getProperty("app.factory"), extras)
            target.isEmpty() -> next = app.packageManager.getLaunchIntentForPackage(app.packageName)
                ?: Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
            // An ARouter path is navigated at once and leaves next null, so follow picks up the
            // activity it started from the started queue; its extras go on the postcard.
            target.startsWith("/") -> {
                val postcard = ARouter.getInstance().build(target)
                extras.forEach { (k, v) -> postcard.withString(k, v) }
                postcard.navigation(app)
            }
            else -> next = Intent(Intent.ACTION_VIEW, Uri.parse(target)).setPackage(app.packageName)
        }
        // For the other targets the extras become string extras on the built intent.
        if (next != null) extras.forEach { (k, v) -> next.putExtra(k, v) }
        var resumed = follow(next, null)
        DartSide.send()?.let { resumed = follow(null, resumed) }   // -Dapp.channel: a call from the Dart side
        // -Dapp.click=text1,text2: clicks the view whose text (or, empty, its hint) starts with each in turn (e.g. the
        // policy's agree), looked for from the topmost window down; an entry =text types the text instead
        System.getProperty("app.click").orEmpty().split(',').filter { it.isNotBlank() }.forEach { text ->
            if (text.startsWith("=")) {
                // A leading '=' marks text to type; the rest of the entry is the text.
                resumed = type(resumed, text.substring(1))
                return@forEach
            }
            // windows lists the topmost window last, so reversing it searches the topmost window
            // first, and the first match there wins.
            val view = resumed?.let { windows(it).asReversed().firstNotNullOfOrNull { w -> find(w, text) } }
            println(if (view == null) "No view shows \"$text\"" else "Clicked \"$text\"")
            view?.performClick()
            // Following after each click makes a started activity or a shown dialog current before
            // the next text is looked for.
            resumed = follow(null, resumed)
        }
        // app.type runs after all the clicks.
        System.getProperty("app.type")?.let { resumed = type(resumed, it) }
        val activity = resumed
        if (activity == null) {
            println("No activity was started")
            // With no activity, nothing is printed or saved.
            return
        }
        println("Resumed activity: ${activity.javaClass.name} (finishing=${activity.isFinishing})")
        val root = activity.window.decorView
        println("Texts on screen:")
        windows(activity).forEach { window ->
            if (window !== root) println(if (isPopup(window)) "Popup window:" else "Window over it:")
            mutableListOf<String>().also { collectTexts(window, it) }.forEach { println("  $it") }
        }
        // A window not yet laid out measures 0, so the screenshot falls back to 1080x1920.
        val width = root.width.takeIf { it > 0 } ?: 1080
        val height = root.height.takeIf { it > 0 } ?: 1920
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        // Windows are drawn in list order, so each later one lies over those before it.
        windows(activity).forEach { window ->
            // each window where it stands, a dialog's dim behind it
            val params = window.layoutParams as? WindowManager.LayoutParams
            if (window !== root && params != null && params.flags and WindowManager.LayoutParams.FLAG_DIM_BEHIND != 0) {
                // The dim covers everything drawn so far, under the dialog itself; a dimAmount of
                // 0.6 gives alpha 153.
                canvas.drawColor(Color.argb((params.dimAmount * 255).toInt(), 0, 0, 0))
            }
            // placed by its gravity and offsets, as the window manager places it (Robolectric leaves it at 0,0)
            val at = Rect()
            // A 400x300 window centred on 1080x1920 lands at 340,810; the activity's window keeps
            // the empty Rect and stays at 0,0.
            if (window !== root && params != null) Gravity.apply(params.gravity, window.width, window.height, Rect(0, 0, width, height), params.x, params.y, at)
            canvas.save()
            canvas.translate(at.left.toFloat(), at.top.toFloat())
            window.draw(canvas)
            // Web text is drawn after the window, so it lies on top of the blank WebView.
            drawWebText(window, canvas)
            canvas.restore()
        }
        val file = File("target/screenshot.png")
        file.parentFile?.mkdirs()
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: ${file.absolutePath}")
        // Only ARouter's warnings and errors are printed.
        ShadowLog.getLogsForTag("ARouter::").filter { it.type >= Log.WARN }.forEach { println("ARouter: ${it.msg}") }
        // what the shown activity logged of its own (e.g. a failed request)
        ShadowLog.getLogsForTag(activity.javaClass.simpleName).filter { it.type >= Log.INFO }
            .forEach { println("${activity.javaClass.simpleName}: ${it.msg}") }
    }

    /** Starts [first] and each activity the app starts after it; lets the main looper and the app's timers run. */
    private fun follow(first: Intent?, current: Activity?): Activity? {
        val app = RuntimeEnvironment.getApplication()
        var next = first
        var resumed = current
        // At most ten activities per call; the given intent goes first, then the shadow's queue,
        // and once the queue is empty the remaining turns do nothing.
        repeat(10) {
            val intent = next ?: shadowOf(app).nextStartedActivity ?: return@repeat
            next = null
            // An implicit intent is resolved through the package manager; setting the component on
            // it below lets buildActivity build the resolved class.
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
            // The last activity built is taken as the resumed one.
            resumed = controller.get()
        }
        // Twenty rounds of a 100 ms real sleep and 250 ms of looper time: about 2 s of wall time
        // and 5 s on the looper's clock.
        repeat(20) {   // the app's delays run on real-time timers (RxJava, java.util.Timer)
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(250))
        }
        // then its requests answer on other threads: run on until the screen is still for 1 s (at most 8 s)
        var screen = ""
        var still = 0
        var waited = 0
        // still counts consecutive rounds with unchanged texts, so 10 means 1 s still; waited
        // stops the loop after 80 rounds, 8 s.
        while (still < 10 && waited++ < 80) {
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
            val shown = resumed?.let { windows(it) } ?: break
            // WebViews are loaded before texts are read, so fetched html counts toward the still
            // check.
            shown.forEach { load(it) }
            val now = mutableListOf<String>().also { texts -> shown.forEach { collectTexts(it, texts) } }.joinToString("\n")
            if (now == screen) still++ else { screen = now; still = 0 }
        }
        // If the waiting started another activity, following continues from it with the current
        // one as fallback.
        return if (shadowOf(app).peekNextStartedActivity() != null) follow(null, resumed) else resumed
    }

    /**
     * The activity's window, then the windows shown over it, topmost last: those added with its token
     * (dialogs, bottom sheets) or with the token of one of them (popup windows, panels).
     */
    private fun windows(activity: Activity): List<View> {
        val decor = activity.window.decorView
        // A window not yet attached has no token, so only its decor view is returned.
        val tokens = mutableSetOf(activity.window.attributes.token ?: return listOf(decor))
        decor.windowToken?.let { tokens += it }
        // Windows are checked in WindowManagerGlobal's order, and each accepted window's own token
        // is added, so a popup anchored in a dialog is accepted only when it comes after that
        // dialog.
        return listOf(decor) + WindowManagerGlobal.getInstance().windowViews.filter { window ->
            (window !== decor && window.isAttachedToWindow && window.visibility == View.VISIBLE &&
                (window.layoutParams as? WindowManager.LayoutParams)?.token in tokens).also { if (it) window.windowToken?.let { t -> tokens += t } }
        }
    }

    /**
     * -Dapp.type=text: types into the focused (else the first) text field of the topmost window that has one, and
     * sends its editor action (a search, a chat message, a date picker's wheel turned to a typed value).
     */
    private fun type(resumed: Activity?, text: String): Activity? {
        // The topmost window that has any visible EditText is chosen; the later windows are not
        // searched.
        val fields = resumed?.let { windows(it).asReversed().map { w -> fields(w) }.firstOrNull { it.isNotEmpty() } }.orEmpty()
        val field = fields.firstOrNull { it.isFocused } ?: fields.firstOrNull()
        println(if (field == null) "No text field to type \"$text\" into" else "Typed \"$text\"")
        field?.apply {
            requestFocus()
            setText(text)
            // Masking keeps only the action bits, so actionSearch with flagNoExtractUi sends
            // IME_ACTION_SEARCH; a field with no action sends DONE.
            onEditorAction((imeOptions and EditorInfo.IME_MASK_ACTION).takeIf { it != 0 } ?: EditorInfo.IME_ACTION_DONE)
        }
        return follow(null, resumed)
    }

    /**
     * Sub-window types (popups, panels) count as popup windows; dialogs are application windows
     * and do not.
     */
    private fun isPopup(window: View) = (window.layoutParams as? WindowManager.LayoutParams)?.type in
        WindowManager.LayoutParams.FIRST_SUB_WINDOW..WindowManager.LayoutParams.LAST_SUB_WINDOW

    private fun fields(view: View): List<EditText> = when {
        // A hidden group hides every field inside it.
        view.visibility != View.VISIBLE -> emptyList()
        view is EditText -> listOf(view)
        view is ViewGroup -> (0 until view.childCount).flatMap { fields(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun find(view: View, text: String): View? {
        if (view.visibility != View.VISIBLE) return null
        // Any TextView matches, buttons included: by prefix of its text, or of its hint when the
        // text is empty. The search is depth-first and returns the first match in layout order.
        if (view is TextView && (view.text.ifEmpty { view.hint ?: "" }).startsWith(text)) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), text)?.let { return it }
        return null
    }

    /** What each WebView was last given (data or url) and its html. */
    private val pages = mutableMapOf<WebView, Pair<Any, String?>>()

    /**
     * The web engine's part, which Robolectric lacks: for each shown WebView given new data or a url, the
     * page's html (an http(s) url is fetched, from the local backend) and the clients' callbacks as an
     * engine calls them: page started, progress 100, the page's title, page finished.
     */
    private fun load(view: View) {
        if (view.visibility != View.VISIBLE) return
        if (view is WebView) {
            val shadow = shadowOf(view)
            val data = shadow.lastLoadDataWithBaseURL?.data ?: shadow.lastLoadData?.data
            // javascript: urls are left out, so a script run on the page does not count as a new
            // load.
            val url = shadow.lastLoadedUrl?.takeUnless { it.startsWith("javascript:") }
            // When a WebView has both data and a url, the data wins.
            val given: Any? = data ?: url
            // The comparison is by identity, so the callbacks fire once per load call even when
            // the same content is loaded again.
            if (given != null && pages[view]?.first !== given) {
                val html = if (given === url) fetch(url) else data
                pages[view] = given to html
                // The address passed to the clients is the url, else the data's base url, else
                // about:blank.
                val address = url ?: shadow.lastLoadDataWithBaseURL?.baseUrl ?: "about:blank"
                shadow.webViewClient?.onPageStarted(view, address, null)
                shadow.webChromeClient?.onProgressChanged(view, 100)
                // The title match ignores case and spans lines, and the title's entities are
                // decoded before onReceivedTitle gets it.
                html?.let { Regex("(?is)<title>(.*?)</title>").find(it) }?.let {
                    shadow.webChromeClient?.onReceivedTitle(view, Html.fromHtml(it.groupValues[1], Html.FROM_HTML_MODE_COMPACT).toString())
                }
                shadow.webViewClient?.onPageFinished(view, address)
            }
        }
        // Every child is visited, including those covered by a later child, unlike the text and
        // drawing walks.
        if (view is ViewGroup) for (i in 0 until view.childCount) load(view.getChildAt(i))
    }

    private fun fetch(url: String): String? =
        if (!url.startsWith("http")) null
        else runCatching { java.net.URL(url).openStream().use { it.readBytes().toString(Charsets.UTF_8) } }
            .getOrElse { "Could not load $url: $it" }

    /** The html a WebView was given, as text (Robolectric has no web engine to render it). */
    private fun webText(view: WebView): CharSequence? {
        // Data given directly is used even before load has recorded it.
        val html = pages[view]?.second ?: shadowOf(view).lastLoadDataWithBaseURL?.data ?: shadowOf(view).lastLoadData?.data ?: return null
        // Styles, scripts, the title and meta tags are removed first, so their contents never
        // appear as page text.
        return Html.fromHtml(html.replace(Regex("(?is)<style.*?</style>|<script.*?</script>|<title>.*?</title>|<meta[^>]*>"), ""), Html.FROM_HTML_MODE_COMPACT).trim()
    }

    /** Draws each shown WebView's text into its place on the screenshot. */
    private fun drawWebText(view: View, canvas: Canvas) {
        if (view.visibility != View.VISIBLE) return
        if (view is WebView) webText(view)?.let { text ->
            // Robolectric's WebView measures 0x0: then its text takes the widest free band of its parent
            val parent = view.parent as ViewGroup
            // The parent's place in the window plus the WebView's own left and top gives where the
            // text goes.
            val at = IntArray(2).also { parent.getLocationInWindow(it) }
            var band = view.left to view.top
            var size = view.width to view.height
            if (view.width == 0 || view.height == 0) {
                val edges = (0 until parent.childCount).map { parent.getChildAt(it) }.filter { it !== view && it.visibility == View.VISIBLE }
                    .sortedBy { it.top }.flatMap { listOf(it.top, it.bottom) }
                val stops = listOf(parent.paddingTop) + edges + (parent.height - parent.paddingBottom)
                // Stops alternate gap start and gap end. With padding 0, height 1000 and siblings
                // at 0..100 and 700..800, the stops 0,0,100,700,800,1000 pair into gaps of 0, 600
                // and 200, so the text takes 100..700.
                val gap = stops.chunked(2).filter { it.size == 2 }.maxByOrNull { it[1] - it[0] } ?: listOf(0, parent.height)
                val margin = (view.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0
                band = parent.paddingLeft to gap[0] + margin
                size = (parent.width - parent.paddingLeft - parent.paddingRight) to (gap[1] - gap[0] - margin)
            }
            // The text is drawn at 15sp, in dark grey.
            val paint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply { textSize = 15 * view.resources.displayMetrics.scaledDensity; color = Color.DKGRAY }
            canvas.save()
            canvas.translate((at[0] + band.first).toFloat(), (at[1] + band.second).toFloat())
            // Clipping to the band keeps long text inside the WebView's place.
            canvas.clipRect(0, 0, size.first, size.second)
            // The width is kept at least 1 so a zero-width band still builds a layout.
            StaticLayout.Builder.obtain(text, 0, text.length, paint, size.first.coerceAtLeast(1)).build().draw(canvas)
            canvas.restore()
        }
        // Children covered by a later full-size child are not drawn into.
        if (view is ViewGroup) shown(view).forEach { drawWebText(it, canvas) }
    }

    /** The children not hidden under a later child that fills the whole group. */
    private fun shown(group: ViewGroup): List<View> {
        val children = (0 until group.childCount).map { group.getChildAt(it) }
        val top = children.indexOfLast {
            it.visibility == View.VISIBLE && it.left <= 0 && it.top <= 0 && it.right >= group.width && it.bottom >= group.height
        }
        // Children [a, full, b], where full covers the group, give [full, b]; with no covering
        // child, indexOfLast gives -1 and every child is kept.
        return children.drop(top.coerceAtLeast(0))
    }

    private fun collectTexts(view: View, out: MutableList<String>) {
        if (view.visibility != View.VISIBLE) return
        // Blank texts are skipped; EditTexts and buttons count as TextViews.
        if (view is TextView && !view.text.isNullOrBlank()) out += view.text.toString()
        if (view is WebView) webText(view)?.takeIf { it.isNotBlank() }?.let { out += it.toString() }
        // Only uncovered children are read, so a page under a full-screen overlay is not listed.
        if (view is ViewGroup) shown(view).forEach { collectTexts(it, out) }
    }
}
