package app.dialog

import a0.f2_2
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.valtalia.app.R
import contact.ContactRepository
import g1.h_2
import j1.n1_2
import j1.p1_2
import j1.z3_2
import m0.u3_2

/**
 * Support dialog with two round contact buttons instead of text buttons.
 */
object SupportDialogs {
    @Composable
    fun showSupportDialog(
        title: String,
        description: String,
        dismissAfterClick: Boolean,
        onResult: ((String) -> Unit)? = null,
        contactInfo: ContactRepository? = null,
        onDismissRequest: () -> Unit
    ) {
        // Read here, outside the content lambda, so both click actions share the same Context.
        val context = LocalContext.current

        // Both buttons share one layout: 53dp circles with 14dp inner padding, leaving a 25dp
        // icon.
        val content: @Composable () -> Unit = {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 23.dp, bottom = 10.dp),
                horizontalArrangement = a0.d_2.e,
                verticalAlignment = d1.b_2.a_2.k
            ) {
                // Round e-mail button
                u3_2.a(
                    painter = c2.b_2.a(R.drawable.ic_support_mail),
                    contentDescription = null,
                    modifier = h_2.a(Modifier.size(53.dp), i0.g_2.a)
                        .background(color = p1_2.c(0xFF7360A4), shape = z3_2.a)
                        .clickable(
                            onClick = EmailClickAction(
                                onResult = onResult,
                                contactInfo = contactInfo,
                                context = context,
                                dismissAfterClick = dismissAfterClick,
                                onDismiss = onDismissRequest
                            )
                        )
                        .padding(14.dp),
                    tint = n1_2.c,
                )

                // Without this gap the two 53dp circles would touch.
                f2_2.a(
                    Modifier.width(19.dp) // Spacing between the buttons
                )

                // Round phone button
                u3_2.a(
                    painter = c2.b_2.a(R.drawable.ic_support_phone),
                    contentDescription = null,
                    modifier = h_2.a(Modifier.size(53.dp), i0.g_2.a)
                        .background(color = p1_2.c(0xFF7360A4), shape = z3_2.a)
                        .clickable(
                            onClick = PhoneClickAction(
                                onResult = onResult,
                                contactInfo = contactInfo,
                                context = context,
                                dismissAfterClick = dismissAfterClick,
                                onDismiss = onDismissRequest
                            )
                        )
                        .padding(14.dp),
                    tint = n1_2.c,
                )
            }
        }

        // Both button texts are null, so the contact buttons are the only actions in the dialog.
        AppDialog(
            headerText = title,
            descriptionText = description,
            positiveButtonText = null,
            negativeButtonText = null,
            positiveButtonAutoDismiss = dismissAfterClick,
            negativeButtonAutoDismiss = dismissAfterClick,
            content = content,
            onEvent = { onDismissRequest() }
        )
    }
}
