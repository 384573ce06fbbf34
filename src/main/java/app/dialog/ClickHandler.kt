/*
 * Handles clicks for a consent dialog and for the main activity, choosing what to do from an
 * integer kind fixed when the listener is built. Kind 0 opens a bottom sheet that shows a web
 * page, kind 1 finishes the activity held by the consent dialog, and any other kind finishes a
 * MainActivity owner. The owner is stored as Any and cast back inside each branch, so the
 * constructor used must match the kind.
 */
package app.dialog

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.LinearLayout
import app.location.dp
import com.drabelor.hawkmappro.MainActivity
import com.drabelor.hawkmappro.R

class ClickHandler : View.OnClickListener {
    /**
     * Selects the branch in onClick; the MainActivity constructor always stores 2, so that owner
     * only reaches the else branch.
     */
    private val kind: Int
    private val owner: Any

    constructor(owner: MainActivity) {
        this.kind = 2
        this.owner = owner
    }

    /**
     * Kind is stored unchecked: only 0 or 1 suit this owner, since any other value reaches the
     * else branch, whose MainActivity cast throws ClassCastException.
     */
    constructor(owner: PrivacyConsentDialog, kind: Int) {
        this.kind = kind
        this.owner = owner
    }

    override fun onClick(view: View?) {
        when (kind) {

            0 -> {
                // Show the info page in a bottom sheet
                val consentDialog = owner as PrivacyConsentDialog
                val webView = WebView(consentDialog.activity)
                webView.loadUrl("https://app-info.example/map")
                webView.webViewClient = InAppWebViewClient()

                // The chain hides the button row, appends the WebView to the content container and
                // makes the body fill its parent; only the finished dialog is kept.
                val dialog = DialogBuilder(consentDialog.activity).apply {
                    compact() // Butonu gizle + padding ayarla
                    addContentView(webView) // WebView'i içeriğe ekle
                    setBodyHeight(ViewGroup.LayoutParams.MATCH_PARENT)

                }.dialog

                // The null check skips the margin change when the inflated dialog layout has no
                // view with this id.
                val rootLayout = dialog.findViewById<LinearLayout>(R.id.root)
                if (rootLayout != null) {
                    val params = FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
                    )
                    params.setMargins(10, 10, 10, 10)
                    rootLayout.layoutParams = params
                }
                val rootLayout2 = dialog.findViewById<LinearLayout>(R.id.root)
                if (rootLayout2 != null) {
                    // The cast holds because the params were just set to FrameLayout.LayoutParams,
                    // which extends MarginLayoutParams; these margins replace the ones set above.
                    val params = rootLayout2.layoutParams as ViewGroup.MarginLayoutParams
                    params.setMargins(dp(10), dp(10), dp(10), dp(10)) // her taraftan 10dp boşluk
                    rootLayout2.layoutParams = params
                }
                dialog.show()
            }

            1 -> {
                val consentDialog = owner as PrivacyConsentDialog
                consentDialog.activity.finish()
            }

            else -> {
                (owner as MainActivity).finish()
            }

        }
    }
}
