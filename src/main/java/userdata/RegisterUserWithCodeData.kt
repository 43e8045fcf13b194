/*
 * Carries the same sign-up fields as RegisterUserData plus a code string.
 */
package userdata

data class RegisterUserWithCodeData(
    val phone: PhoneNumber,
    val email: String,
    val firstName: String,
    val code: String,
    val consentEmail: Boolean,
    val consentSms: Boolean,
) {
    /**
     * Follows RegisterUserData's layout with code placed after firstName. The phone again prints
     * as joined digits through PhoneNumber.toString.
     */
    override fun toString(): String {
        return "RegisterUserWithCodeData(phone=$phone" +
                ", email=$email" +
                ", firstName=$firstName" +
                ", code=$code" +
                ", consentEmail=$consentEmail" +
                ", consentSms=$consentSms" +
                ")"
    }
}
