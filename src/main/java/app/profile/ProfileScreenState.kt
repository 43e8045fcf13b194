/*
 * Immutable snapshot of the profile screen: the loaded profile, per-field error messages, progress
 * and dialog flags, and invoice data. The defaults describe an editable screen with no profile
 * loaded yet.
 */
package app.profile

import invoice.AddressInfo
import userdata.Profile

data class ProfileScreenState(
    val profile: Profile? = null,
    val dateOfBirthError: String? = null,
    val phoneError: String? = null,
    val nameError: String? = null,
    val emailError: String? = null,
    val isProgress: Boolean = false,
    val profileBottomSheetContent: ProfileDialogType? = null,
    val smsVerificationCodeError: String? = null,
    val invoiceSelected: Boolean = false,
    val invoice: AddressInfo = AddressInfo(),
    val wasSaveClicked: Boolean = false,
    val isDataEditable: Boolean = true,
)
