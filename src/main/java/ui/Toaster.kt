/*
 * Implements (String) -> Unit, so an instance can be passed wherever a string-taking function is
 * expected; invoking it shows the toast.
 */
package ui

import android.content.Context
import android.widget.Toast

/** Shows a short toast; App.toast is called both as a function and through show(). */
class Toaster(private val context: Context) : (String) -> Unit {
    fun show(message: String) = Toast.makeText(context, message, Toast.LENGTH_SHORT).show()

    override fun invoke(message: String) = show(message)
}
