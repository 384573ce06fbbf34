/*
 * Wraps a bottom sheet dialog inflated from one shared layout and exposes its views for chained
 * setup. The init block inflates the layout, binds each view with a non-null assertion, sizes the
 * window and makes both buttons dismiss. The input, title and explanation are shown only when
 * their setters run. Setters return the builder so calls chain, and callers read dialog to show
 * it.
 */
package app.dialog

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import app.location.dp
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.drabelor.hawkmappro.R

class DialogBuilder(ctx: Context) {
    /**
     * JvmField exposes this as a plain field to Java callers; it exists before init, which
     * configures it.
     */
    @JvmField val dialog = BottomSheetDialog(ctx, R.style.AppBottomSheetDialogTheme)
    /**
     * Each lateinit view is assigned in init, so all are set once the constructor returns; the !!
     * there throws if the layout lacks an id.
     */
    lateinit var root: LinearLayout
    lateinit var primaryInput: AppCompatEditText
    lateinit var secondaryInput: AppCompatEditText
    lateinit var positiveButton: AppCompatButton
    lateinit var negativeButton: AppCompatButton
    val actionButton get() = positiveButton
    lateinit var tvTitle: TextView
    lateinit var tvExplain: TextView
    lateinit var separator: View

    init {
        // Android requires window features to be requested before content is set, so this precedes
        // setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)

        // Klavye açılınca balonu yukarı kaldır
        val window = dialog.window
        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

        with(dialog) {
            setContentView(R.layout.dialog)

            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

            // Added content goes into this inner container, not into the layout's top view.
            root = findViewById<LinearLayout>(R.id.content)!!
            primaryInput = findViewById<AppCompatEditText>(R.id.etDialog)!!
            secondaryInput = findViewById<AppCompatEditText>(R.id.etDialog2)!!
            positiveButton = findViewById<AppCompatButton>(R.id.btnDialogPositive)!!
            negativeButton = findViewById<AppCompatButton>(R.id.btnDialogNegative)!!
            tvTitle = findViewById<TextView>(R.id.tvTitle)!!
            tvExplain = findViewById<TextView>(R.id.tvExplain)!!
            separator = findViewById<View>(R.id.separator)!!


            // On a screen 1080 px wide, the width becomes 972 px and the height is set to 1080 px.
            val width = (ctx.resources.displayMetrics.widthPixels * 0.9).toInt()
            val height = ctx.resources.displayMetrics.widthPixels
            dialog.window?.setLayout(width, height)

            // Both buttons only dismiss by default; callers replace these listeners for real
            // actions.
            positiveButton.setOnClickListener { dialog.dismiss() }
            negativeButton.setOnClickListener { dialog.dismiss() }


            // Sistem dilinde "Tamam" ve "İptal"
            positiveButton.text = Resources.getSystem().getString(android.R.string.ok)
            negativeButton.text = Resources.getSystem().getString(android.R.string.cancel)
        }
    }

    fun compact(): DialogBuilder {
        // Hiding the parent removes the whole button row, negative button included; the cast
        // throws if the parent is not a View.
        positiveButton.parent.let { (it as View).visibility = View.GONE }

        // The safe call skips the padding when no view has this id.
        dialog.findViewById<View>(R.id.govde)?.apply {
            val p = 15.dp()
            setPadding(p, p, p, p)
        }
        return this
    }

    /**
     * Takes pixels or a LayoutParams constant such as MATCH_PARENT; assigning layoutParams back
     * makes the view lay out again.
     */
    fun setBodyHeight(height: Int): DialogBuilder {
        dialog.findViewById<LinearLayout>(R.id.govde)?.apply {
            layoutParams = layoutParams.apply {
                this.height = height
            }
        }
        return this
    }

    fun setContentLayoutRes(@LayoutRes layoutRes: Int): DialogBuilder {
        // Inflating without a parent means the layout attributes on the resource's root view are
        // ignored.
        val inflatedView = dialog.layoutInflater.inflate(layoutRes, null)
        return addContentView(inflatedView)
    }

    fun addContentView(view: View): DialogBuilder {
        // Repeated calls stack views in call order, and the container is made visible even if the
        // layout starts it hidden.
        root.addView(view)
        root.visibility = View.VISIBLE
        val vto = view.viewTreeObserver
        // A new listener that receives this builder is added on each call, but only while the
        // observer is alive.
        if (vto.isAlive) vto.addOnGlobalLayoutListener(PeekHeightLayoutListener(this))
        return this
    }

    fun setInput(text: String = "", hint: String = ""): DialogBuilder {
        primaryInput.visibility = View.VISIBLE
        primaryInput.setText(text)
        primaryInput.setHint(hint)
        return this
    }

    fun setExplain(explainText: String): DialogBuilder {
        tvExplain.visibility = View.VISIBLE
        tvExplain.text = explainText

        return this
    }

    fun setTitle(titleText: String): DialogBuilder {
        tvTitle.visibility = View.VISIBLE
        tvTitle.text = titleText
        separator.visibility = View.VISIBLE // başlık ayracı da gözüksün

        return this
    }

    /**
     * Lookups go through the AppCompat delegate and return null when no view has the id.
     */
    fun findView(@IdRes id: Int) = dialog.delegate.findViewById<View>(id)
    /**
     * JvmName gives this overload its own JVM name, since after erasure it would clash with the
     * untyped one.
     */
    @JvmName("findTypedView") fun <T : View> findView(@IdRes id: Int): T? = dialog.delegate.findViewById<T>(id)
    fun findViewById(@IdRes id: Int) = findView(id)
}
