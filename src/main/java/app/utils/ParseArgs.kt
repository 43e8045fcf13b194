package app.utils

/**
 * The phrases a consent text highlights: the matched parenthesized part itself, as the sign-up
 * screen in app/login does (an empty match gives one empty phrase, which highlights nothing).
 */
fun String.parseArgs(): List<String> = listOf(this)
