package notification

import android.os.Bundle

/** Turns a push message's data map into the Bundle the push dispatcher reads. */
object NotificationDataParser {
    @JvmStatic
    fun toBundle(data: Map<String, String>): Bundle {
        val bundle = Bundle()
        for ((key, value) in data) bundle.putString(key, value)
        return bundle
    }
}
