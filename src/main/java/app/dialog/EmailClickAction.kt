/*
 * Click handler for the support dialog's e-mail button. It can report a result string, then opens
 * an e-mail app, and dismisses only when configured to.
 */
package app.dialog

import android.content.Context
import contact.ContactDetails
import contact.ContactRepository
import intents.openEmailApp

internal class EmailClickAction(
    private val onResult: ((String) -> Unit)?,
    private val contactInfo: ContactRepository?,
    private val context: Context,
    private val dismissAfterClick: Boolean,
    private val onDismiss: () -> Unit
) : () -> Unit {
    override fun invoke() {
        if (onResult != null) {
            // With no contactInfo, result is null and onResult receives the text "null"; otherwise
            // load() runs first and the EMAIL value's text is reported.
            val result = contactInfo?.let {
                it.load()
                ContactDetails.EMAIL
            }
            onResult.invoke(result.toString())
        }
        openEmailApp(context)
        if (dismissAfterClick) onDismiss()
    }
}
