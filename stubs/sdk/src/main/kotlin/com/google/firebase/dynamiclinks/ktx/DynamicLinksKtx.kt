// Stand-in for Firebase Dynamic Links' KTX API (com.google.firebase.dynamiclinks.ktx; the KTX
// artifact is not served here, firebase-dynamic-links 18.0.0 is). Firebase.dynamicLinks answers
// locally, without Play services or any server: a pending link only when the intent's data (or
// the Uri) is a long dynamic link carrying its deep link in a "link" query parameter, else none
// (null).
package com.google.firebase.dynamiclinks.ktx

import android.content.Intent
import android.net.Uri
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.dynamiclinks.DynamicLink
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.dynamiclinks.PendingDynamicLinkData
import com.google.firebase.ktx.Firebase

val Firebase.dynamicLinks: FirebaseDynamicLinks
    get() = LocalDynamicLinks

private object LocalDynamicLinks : FirebaseDynamicLinks() {
    override fun getDynamicLink(intent: Intent): Task<PendingDynamicLinkData> = pendingLink(intent.data)

    override fun getDynamicLink(uri: Uri): Task<PendingDynamicLinkData> = pendingLink(uri)

    private fun pendingLink(uri: Uri?): Task<PendingDynamicLinkData> {
        val deepLink = uri?.takeIf { it.isHierarchical }?.getQueryParameter("link")
        return Tasks.forResult<PendingDynamicLinkData>(deepLink?.let { LocalLinkData(it) })
    }

    override fun createDynamicLink(): DynamicLink.Builder =
        throw UnsupportedOperationException("creating dynamic links is not part of the stand-in")
}

private class LocalLinkData(deepLink: String) : PendingDynamicLinkData(deepLink, 0, System.currentTimeMillis(), null)
