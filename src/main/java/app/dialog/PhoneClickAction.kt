/*
 * Click handler for the support dialog's phone button. It can report a result string, opens the
 * dialer with a fixed number already filled in, and then dismisses only when configured to.
 */
package app.dialog

import android.content.Context
import android.content.Intent
import android.net.Uri
import contact.ContactDetails
import contact.ContactRepository

internal class PhoneClickAction(
    private val onResult: ((String) -> Unit)?,
    private val contactInfo: ContactRepository?,
    private val context: Context,
    private val dismissAfterClick: Boolean,
    private val onDismiss: () -> Unit
) : () -> Unit {
    override fun invoke() {
        if (onResult != null) {
            val result = contactInfo?.let {
                it.load()
                ContactDetails.PHONE
            }
            onResult.invoke(result.toString())
        }

        // ACTION_DIAL only fills in the number, and the user still has to place the call.
        val intent = Intent(
            Intent.ACTION_DIAL,
            Uri.parse("tel:+15555550100")
        )
        context.startActivity(intent)
        if (dismissAfterClick) onDismiss()
    }
}
