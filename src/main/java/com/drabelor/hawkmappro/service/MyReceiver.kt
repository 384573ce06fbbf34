/*
 * Stops the ForegroundLocation service when a broadcast carries the string extra button equal to
 * stop. Every other broadcast is ignored.
 */
package com.drabelor.hawkmappro.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/** The notification's "Stop Recording" action: extra button=stop stops the recording service. */
class MyReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // A missing extra gives null, which never equals "stop", so nothing happens.
        if (intent.getStringExtra("button") == "stop") {
            context.stopService(Intent(context, ForegroundLocation::class.java))
        }
    }
}
