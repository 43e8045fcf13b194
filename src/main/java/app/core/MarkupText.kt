package app.core

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.fromHtml

/**
 * Renders the inline markup of a resource text (bold, links...) instead of showing it raw.
 */
fun String.toAnnotatedString(): AnnotatedString = AnnotatedString.fromHtml(this)
