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

/**
 * Builds a bottom sheet from R.layout.dialog. Every lateinit view is bound in init, so all are
 * usable right after construction. Setters reveal hidden parts and return this for chaining.
 */
class DialogBuilder(ctx: Context) {
    val dialog = BottomSheetDialog(ctx, R.style.AppBottomSheetDialogTheme)
    lateinit var root: LinearLayout
    lateinit var etInput: AppCompatEditText
    lateinit var in2put: AppCompatEditText
    lateinit private var btnPositive: AppCompatButton
    lateinit private var btnNegative: AppCompatButton
    lateinit var tvTitle: TextView
    lateinit var tvExplain: TextView
    lateinit var separator: View

    init {
        // Must precede setContentView, which fixes the window's features.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)

        // Klavye açılınca balonu yukarı kaldır
        val window = dialog.window
        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

        with(dialog) {
            setContentView(R.layout.dialog)

            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

            // Construction fails at once if the layout lacks any of these ids.
            root = findViewById<LinearLayout>(R.id.content)!!
            etInput = findViewById<AppCompatEditText>(R.id.etDialog)!!
            in2put = findViewById<AppCompatEditText>(R.id.etDialog2)!!
            btnPositive = findViewById<AppCompatButton>(R.id.btnDialogPositive)!!
            btnNegative = findViewById<AppCompatButton>(R.id.btnDialogNegative)!!
            tvTitle = findViewById<TextView>(R.id.tvTitle)!!
            tvExplain = findViewById<TextView>(R.id.tvExplain)!!
            separator = findViewById<View>(R.id.separator)!!


            // On a 1080px-wide screen this gives 972 wide by 1080 high, since height also uses the
            // screen width.
            val width = (ctx.resources.displayMetrics.widthPixels * 0.9).toInt()
            val height = ctx.resources.displayMetrics.widthPixels
            dialog.window?.setLayout(width, height)

            // By default both buttons only dismiss.
            btnPositive.setOnClickListener { dialog.dismiss() }
            btnNegative.setOnClickListener { dialog.dismiss() }


            // Sistem dilinde "Tamam" ve "İptal"
            btnPositive.text = Resources.getSystem().getString(android.R.string.ok)
            btnNegative.text = Resources.getSystem().getString(android.R.string.cancel)
        }
    }

    fun compact(): DialogBuilder {
        // Hides the whole button row by hiding the positive button's parent.
        btnPositive.parent.let { (it as View).visibility = View.GONE }

        dialog.findViewById<View>(R.id.govde)?.apply {
            val p = dp(15)
            setPadding(p, p, p, p)
        }
        return this
    }

    fun setBodyHeight(height: Int): DialogBuilder {
        // Nothing happens if the body is missing; the edited params are reassigned so the change
        // is laid out.
        dialog.findViewById<LinearLayout>(R.id.govde)?.apply {
            layoutParams = layoutParams.apply {
                this.height = height
            }
        }
        return this
    }

    fun setContentLayoutRes(@LayoutRes layoutRes: Int): DialogBuilder {
        // Inflated without a parent, so the layout root's layout_ attributes are not applied.
        val inflatedView = dialog.layoutInflater.inflate(layoutRes, null)
        return addContentView(inflatedView)
    }

    fun addContentView(view: View): DialogBuilder {
        root.addView(view)
        root.visibility = View.VISIBLE
        val vto = view.viewTreeObserver
        // Adding to an observer that is no longer alive would throw, hence the check.
        if (vto.isAlive) vto.addOnGlobalLayoutListener(PeekHeightLayoutListener(this))
        return this
    }

    /**
     * The empty defaults leave both the text and the hint blank.
     */
    fun setInput(text: String = "", hint: String = ""): DialogBuilder {
        etInput.visibility = View.VISIBLE
        etInput.setText(text)
        etInput.setHint(hint)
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

    fun findView(@IdRes id: Int) = dialog.delegate.findViewById<View>(id)
}
