/*
 * Wraps a Kotlin lambda as an OnSuccessListener for dynamic link data. The possibly null data is
 * passed through unchanged.
 */
package app.deeplink

import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.dynamiclinks.PendingDynamicLinkData

class SuccessCallbackAdapter(private val callback: (PendingDynamicLinkData?) -> Unit) :
    OnSuccessListener<PendingDynamicLinkData> {
    override fun onSuccess(data: PendingDynamicLinkData?) {
        callback(data)
    }
}
