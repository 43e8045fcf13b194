/*
 * Holds a user's profile: names, phone, email, optional birth date, consent flags, SMS code and an
 * optional cydeRaNumber.
 */
package userdata

import org.joda.time.LocalDate

data class Profile(
    val firstname: String,
    val lastname: String,
    val phone: String,
    val dateOfBirth: LocalDate?,
    val email: String,
    val consentEmail: Boolean,
    val consentSms: Boolean,
    val smsCode: String,
    val cydeRaNumber : String?,
) {
    /**
     * Lists every field in declaration order. A missing dateOfBirth or cydeRaNumber prints as
     * "null", and a present dateOfBirth prints through Joda LocalDate's yyyy-MM-dd form.
     */
    override fun toString(): String {
        return "Profile(firstname=$firstname" +
                ", lastname=$lastname" +
                ", phone=$phone" +
                ", dateOfBirth=$dateOfBirth" +
                ", email=$email" +
                ", consentEmail=$consentEmail" +
                ", consentSms=$consentSms" +
                ", smsCode=$smsCode" +
                ", cydeRaNumber=$cydeRaNumber" +
                ")"
    }
}
