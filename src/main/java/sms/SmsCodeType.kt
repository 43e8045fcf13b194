package sms

/**
 * Kind of SMS code request; [value] is what is sent. Only a phone change uses its own type.
 */
enum class SmsCodeType(val value: String) {
    DEFAULT("default"),
    PHONE_CHANGE("phone_change"),
}
