/*
 * Maps integer codes to list cell shapes; any unmatched code, such as 5, yields SQUARE.
 */
package com.torsano.domain.entities

import androidx.annotation.Keep

@Keep
enum class StorytellerListViewCellType(val value: Int) {
    ROUND(0),
    SQUARE(1);

    @Keep
    companion object {
        operator fun invoke(findValue: Int) = values().firstOrNull { it.value == findValue } ?: SQUARE
    }
}
