/*
 * Launches the chosen activity at a fixed phone-sized configuration. Native graphics mode makes
 * drawing produce real pixels. The main looper runs for a fixed three seconds so server answers
 * and layout can settle. Then the decor view is drawn into a bitmap and saved, and the texts of
 * shown TextViews are printed depth-first. Nothing is asserted, so the run fails only if loading
 * the class, launching, drawing or writing throws.
 */
package start

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import renvoro.cn.xiafan.data.DataSource
import server.AppServer
import java.io.File

/**
 * README's start command: runs the app in Robolectric against the stand-in server on loopback,
 * launches MainActivity (or the activity named by -Dactivity=...), writes a PNG of the window
 * (-Dpng=..., default target/start.png) and prints the visible texts.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp-xxhdpi")
class StartApp {
    @Test
    fun start() {
        val server = AppServer.start(0)
        DataSource.serverUrl = server.url()
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(System.getProperty("activity") ?: "renvoro.cn.xiafan.MainActivity") as Class<Activity>
        val activity = Robolectric.buildActivity(type).setup().get()
        val end = System.currentTimeMillis() + 3000
        // Unlike the tests' waits, this loop has no condition and always runs the full three
        // seconds.
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        val root = activity.window.decorView
        // The size comes from the laid-out decor view. createBitmap throws if the width or height
        // is zero.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // A relative path resolves against the working directory, and its parent directory must
        // already exist.
        val png = File(System.getProperty("png") ?: "target/start.png")
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("${type.simpleName} shown; window written to ${png.absolutePath}")
        printTexts(root)
        server.stop()
    }

    private fun printTexts(view: View) {
        // isShown is false when the view or any ancestor is hidden, so hidden subtrees are skipped
        // entirely.
        if (!view.isShown) return
        if (view is TextView && view.text.isNotBlank()) println(view.text)
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }
}
