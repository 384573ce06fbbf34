package app.feedback

import android.app.Activity

/** Holds the activity the rating prompt belongs to (its store page and its toasts). */
class FeedbackHandler(@JvmField val activity: Activity)
