/*
 * Maps integer codes to auto, light or dark list styles; an unmatched code, such as 3, yields
 * DARK.
 */
package com.torsano.domain.entities

import androidx.annotation.Keep

@Keep
enum class StorytellerListViewStyle(val value: Int) {
    AUTO(0),
    LIGHT(1),
    DARK(2);

    companion object {
        operator fun invoke(findValue: Int) = values().firstOrNull { it.value == findValue } ?: DARK
    }
}
