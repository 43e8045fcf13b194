/*
 * Collects sign-up input: a split phone number, email, first name and the email and SMS consent
 * flags.
 */
package userdata

data class RegisterUserData(
    val phone: PhoneNumber,
    val email: String,
    val firstName: String,
    val consentEmail: Boolean,
    val consentSms: Boolean,
) {
    /**
     * The phone prints through PhoneNumber.toString, so it shows as joined digits such as
     * phone=441234 rather than a nested PhoneNumber(...).
     */
    override fun toString(): String {
        return "RegisterUserData(phone=$phone" +
                ", email=$email" +
                ", firstName=$firstName" +
                ", consentEmail=$consentEmail" +
                ", consentSms=$consentSms" +
                ")"
    }
}
