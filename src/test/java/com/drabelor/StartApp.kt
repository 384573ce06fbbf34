/*
 * Starts the map screen and prints its visible views with their resource ids, texts and content
 * descriptions, followed by the stub map's description. Only when the configured graphics mode is
 * NATIVE does it go on to draw the decor view into a bitmap and write it as a PNG. In any other
 * mode the test ends after printing.
 */
package com.drabelor

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.robolectric.annotation.GraphicsMode
import org.robolectric.config.ConfigurationRegistry
import java.io.File

/**
 * The start command (README): starts App and MainActivity under Robolectric, accepts the privacy
 * consent, lets the map stand-in deliver the map, then prints what the screen shows and, where
 * Robolectric draws natively (@GraphicsMode(NATIVE); on SDK 35 here its system fonts fail to load,
 * robolectric issue 9039), writes target/screenshots/start.png.
 *   mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
class StartApp : MapScreenTest() {
    @Test
    fun start() {
        startMap()
        val root = activity.window.decorView
        println("Screen of ${activity.javaClass.simpleName} (views on screen, with id, text and [description]):")
        print(root, "  ")
        println("Map: " + stubMap.describe())
        // In non-native modes drawing produces no real pixels, so no screenshot is written.
        if (ConfigurationRegistry.get(GraphicsMode.Mode::class.java) != GraphicsMode.Mode.NATIVE) return
        // Width and height are kept at least 1 because createBitmap throws on zero, which a root
        // that was never laid out would give.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/screenshots/start.png").apply { parentFile.mkdirs() }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: ${file.absolutePath}")
    }

    private fun print(view: View, indent: String) {
        // Skips views that are not visible or have no area on screen, and with them their whole
        // subtree.
        if (view.visibility != View.VISIBLE || !view.getGlobalVisibleRect(android.graphics.Rect())) return
        // runCatching is used because ids that are not resources, such as generated ones, throw
        // when their names are looked up.
        val id = if (view.id != View.NO_ID) runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull() else null
        val text = (view as? TextView)?.text?.takeIf { it.isNotEmpty() }
        if (id != null || text != null) {
            println(indent + view.javaClass.simpleName + (id?.let { " #$it" } ?: "") + (text?.let { " \"$it\"" } ?: "")
                + (view.contentDescription?.let { " [$it]" } ?: ""))
        }
        if (view is ViewGroup) for (i in 0 until view.childCount) print(view.getChildAt(i), "$indent  ")
    }
}
