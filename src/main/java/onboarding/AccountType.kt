/*
 * Three account kinds: none, temporary or standard.
 */
package onboarding

enum class AccountType {
    NO_ACCOUNT,
    TEMP_ACCOUNT,
    STANDARD_ACCOUNT,
}
