/*
 * Forwards a tap to the holder's owning picker, with the icon resource fixed when the listener was
 * built; the tapped view is ignored.
 */
package icons

import android.view.View

/** A tap on an icon cell picks that icon. */
class IconClickListener(private val holder: IconViewHolder, private val iconRes: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        holder.owner.onIconPicked(iconRes)
    }
}
