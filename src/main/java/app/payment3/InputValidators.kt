/*
 * These extension validators for name, email and phone input return the input, or Unit for the
 * phone-number check, and throw a dedicated exception when it fails.
 */
package app.payment3

import android.text.TextUtils
import java.util.regex.Pattern

private val phoneRegex = "^[+][0-9]{2,}[0-9]{9,}".toRegex()
private val invalidPhoneCharsRegex = "[^0-9+\\s\\-.()]".toRegex()
fun String.validateName() = this.takeIf { it.length >= 2 } ?:
throw InvalidNameException("Invalid name")

fun String.validateEmail() = this
    .takeUnless {
        TextUtils.isEmpty(it) || Pattern.compile(
            "^[a-z0-9!#\$%&'*+/=?^_`{|}~-]+(\\.[a-z0-9!#\$%&'*+/=?^_`{|}~-]+)*@([a-z0-9]([a-z0-9-]*[a-z0-9])?\\.)+[a-z0-9]([a-z0-9-]*[a-z0-9])?\$",
            Pattern.CASE_INSENSITIVE
        ).matcher(it).matches().not()
    } ?: throw InvalidEmailException("Invalid email")

/**
 * Every non-digit is stripped, so "+48 123-456-789" yields "48123456789", which is returned
 * because at least nine digits remain.
 */
fun String.validatePhoneDigits() =
    this.replace("[^0-9]*".toRegex(), "")
        .takeIf { it.length >= 9 }
        ?: throw InvalidPhoneException()

fun String.validatePhoneNumber() {
    // Any character other than digits, plus, whitespace, hyphen, dot or parentheses fails the
    // check.
    if(invalidPhoneCharsRegex.find(this)?.value != null) throw InvalidPhoneException()
    // Once all but digits and plus are dropped, the input must start with a plus followed by at
    // least eleven digits.
    phoneRegex.find(this.replace("[^+0-9]*".toRegex(), ""))?.value ?: throw InvalidPhoneException()
}
