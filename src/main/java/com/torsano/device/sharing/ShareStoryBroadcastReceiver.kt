/*
 * Handles share broadcasts by passing the intent's ScopeId, a ShareStoryIntentHandler wrapping the
 * intent and a ScopeHandle to datasourceManager.fetchAds. finalize passes the same handle to
 * setState.
 */
package com.torsano.device.sharing

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.datastore.preferences.protobuf.n_2
import app.storyteller.viewer.ScopeHandle
import app.storyteller.viewer.ScopeId
import androidx.core.content.IntentCompat as IntentExtras
import app.share2.ShareStoryIntentHandler
import app.share2.ShareStoryLoggerFactory

internal class ShareStoryBroadcastReceiver: BroadcastReceiver() {
    /**
     * The handle is created on first use, once for each receiver instance.
     */
    private val shareCallback: ScopeHandle by lazy(ShareStoryLoggerFactory.instance)

    fun finalize() {
        n_2.c().datasourceManager.setState(shareCallback)
    }

    override fun onReceive(context: Context?, intent: Intent) {
        // A broadcast without an "ARG_SCOPE_ID" extra is ignored.
        val id = IntentExtras.getParcelableExtra(intent, "ARG_SCOPE_ID", ScopeId::class.java) ?: return
        n_2.c().datasourceManager.fetchAds(shareCallback, id, ShareStoryIntentHandler(intent))
    }
}
