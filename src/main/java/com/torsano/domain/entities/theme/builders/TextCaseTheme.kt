/*
 * Lists the three letter-case choices a theme can apply to text.
 */
package com.torsano.domain.entities.theme.builders

import androidx.annotation.Keep

@Keep
enum class TextCaseTheme {
    LOWER, UPPER, DEFAULT
}
