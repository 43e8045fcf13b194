/*
 * Reacts to a broadcast by passing the intent's ScopeId extra, the receiver's scope handle and a
 * ShareIntentHandler built from both to fetchAds.
 */
package com.torsano.device.clip.share

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.datastore.preferences.protobuf.n_2
import app.share.ShareIntentHandler
import androidx.core.content.IntentCompat as IntentExtras
import app.storyteller.viewer.ScopeHandle
import app.storyteller.viewer.ScopeId

class ShareClipBroadcastReceiver : BroadcastReceiver() {

    val logger = ScopeHandle("ClipShareBroadcastReciever")

    override fun onReceive(context: Context, intent: Intent?) {
        intent?.let {
            // A missing or wrongly typed extra yields null, and the broadcast is then ignored.
            val scopeId = IntentExtras.getParcelableExtra(it, "ARG_SCOPE_ID", ScopeId::class.java)
            if (scopeId != null) {
                val adsClient = n_2.c().datasourceManager
                adsClient.fetchAds(
                    logger,
                    scopeId,
                    ShareIntentHandler(it, scopeId)
                )
            }
        }
    }
}
