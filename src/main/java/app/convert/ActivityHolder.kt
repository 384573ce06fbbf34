package app.convert

import android.app.Activity
import app.listener.AddressListener

/** The address-search listener of the convert dialog: the activity whose map shows the place found. */
class ActivityHolder(@JvmField val activity: Activity) : AddressListener
