/*
 * Decodes a partial theme JSON with ThemeBuilder's serializer. Keys present in the JSON fill the
 * matching nested builder fields. Fields of sections the JSON leaves out decode to null.
 */
package com.torsano.domain.entities.theme.builders

import android.graphics.Color
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Robolectric supplies android.graphics.Color, whose constants the decoded colours are compared
 * with.
 */
@RunWith(RobolectricTestRunner::class)
class ThemeBuilderTest {

    @Test
    fun themeJsonFillsTheMergedSectionsAndLeavesTheRestUnset() {
        val json = """
            {"colors":{"primary":"#FF0000","white":{"secondary":"#00FF00"}},
             "lists":{"grid":{"columns":3}},
             "tiles":{"rectangularTile":{"padding":8}},
             "engagementUnits":{"poll":{"showVoteCount":true}}}
        """.trimIndent()

        // ignoreUnknownKeys keeps a key the builders lack from failing the decode.
        val theme = Json { ignoreUnknownKeys = true }.decodeFromString(ThemeBuilder.serializer(), json)

        // "#FF0000" must equal Color.RED (0xFFFF0000), so a six-digit hex string decodes fully
        // opaque.
        assertEquals(Color.RED, theme.colors.primaryColor)
        assertEquals(Color.GREEN, theme.colors.whiteColor.secondaryText)
        assertEquals(3, theme.lists.grid.columns)
        assertEquals(8, theme.tiles.rectangularTile.padding)
        assertEquals(true, theme.engagementUnits.poll.showVoteCount)
        // Sections missing from the JSON keep their empty builders.
        assertNull(theme.colors.successColor)
        assertNull(theme.search.heading.textSize)
        assertNull(theme.font)
    }
}
