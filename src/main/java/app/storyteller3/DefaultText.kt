package app.storyteller3

/** The text a view model shows before its data arrives: [length] blanks (none for 0). */
fun defaultText(length: Int): String = " ".repeat(length)
