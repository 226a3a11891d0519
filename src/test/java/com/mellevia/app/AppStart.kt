/*
 * The README's start command: launches MainActivity through the manifest under Robolectric, lets
 * the main looper settle, prints the texts and content descriptions on the screen and saves a PNG
 * of it to target/screen.png. -Dmellevia.tv=true starts it as a television.
 */
package com.mellevia.app

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import java.io.File
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * Native graphics mode is what lets the root's draw below put real pixels into the bitmap.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    /**
     * Keeps the app's HTTP calls on loopback while it starts up.
     */
    @get:org.junit.Rule
    val network = LocalOnlyNetwork()

    @Test
    fun start() {
        // Qualifiers must be set before the activity is built; "+television" sets the TV UI mode
        // that DeviceDetector reports as TV.
        if (System.getProperty("mellevia.tv") == "true") RuntimeEnvironment.setQualifiers("+television")
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        // 120 steps of 16 ms of looper time, about two seconds of frames, with short real sleeps
        // so background threads can post their results to the main thread.
        repeat(120) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16)); Thread.sleep(5) }
        val root = activity.window.decorView
        // Unmerged semantics are printed so texts inside merged nodes still appear one by one.
        findCompose(root)?.let { print((it as ViewRootForTest).semanticsOwner.unmergedRootSemanticsNode, 0) }
        try {
            // coerceAtLeast(1) keeps createBitmap from being asked for a zero width or height when
            // the root has not been laid out.
            val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            val file = File("target/screen.png")
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("screen saved to ${file.absolutePath}")
        } catch (e: Throwable) {
            // Any failure while drawing or writing is reported here and the run still ends
            // normally.
            println("no screenshot: native graphics is not available here (${e.javaClass.simpleName}: ${e.message})")
        }
    }

    /**
     * Depth-first search that returns the first view that is a Compose root, or null when the tree
     * holds none.
     */
    private fun findCompose(view: View): View? = when {
        view is ViewRootForTest -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findCompose(view.getChildAt(it)) }
        else -> null
    }

    /**
     * Indents two spaces per depth; a node with neither text nor description prints nothing, but
     * its children are still walked. Example: text "Guardar" with description "ok" at depth 2
     * prints "    Guardar [ok]".
     */
    private fun print(node: SemanticsNode, depth: Int) {
        val texts = node.config.getOrNull(SemanticsProperties.Text)?.joinToString(" ") { it.text }
        val description = node.config.getOrNull(SemanticsProperties.ContentDescription)?.joinToString(" ")
        if (texts != null || description != null) {
            println("  ".repeat(depth) + listOfNotNull(texts, description?.let { "[$it]" }).joinToString(" "))
        }
        node.children.forEach { print(it, depth + 1) }
    }
}
