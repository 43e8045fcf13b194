/*
 * Holds a phone number in two parts, which toString joins with no separator, so "44" and "1234"
 * give "441234".
 */
package userdata

data class PhoneNumber(val areaCode: String, val phoneNumber: String)  {
    override fun toString(): String {
        return "$areaCode$phoneNumber"
    }
}
