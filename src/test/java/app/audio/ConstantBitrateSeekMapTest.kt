package app.audio

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// ExoPlayer's Util reads Android system properties when it loads, so this runs under Robolectric.
@RunWith(RobolectricTestRunner::class)
class ConstantBitrateSeekMapTest {

    // 44100 Hz, 100-byte frames of 1152 samples, data from byte 50 up to byte 1100 (10 whole
    // blocks; the trailing 50 bytes are dropped).
    private val format = AudioStreamFormat(ByteArray(0), 2, 0, 44100, 100, 0)
    private val seekMap = ConstantBitrateSeekMap(format, 1152, 50L, 1100L)

    @Test
    fun durationCountsWholeBlocksOnly() {
        assertTrue(seekMap.isSeekable)
        assertEquals(10L, seekMap.blockCount)
        assertEquals(261224L, seekMap.durationUs)
    }

    @Test
    fun aTimeBetweenBlocksGivesTheBlockBeforeAndTheBlockAfter() {
        val points = seekMap.getSeekPoints(30_000L)

        assertEquals(26122L, points.first.timeUs)
        assertEquals(150L, points.first.position)
        assertEquals(52244L, points.second.timeUs)
        assertEquals(250L, points.second.position)
    }

    @Test
    fun aTimePastTheEndSeeksToTheLastBlock() {
        val points = seekMap.getSeekPoints(10_000_000L)

        assertEquals(950L, points.first.position)
        // The last block has no block after it, so both points are the same.
        assertEquals(points.first, points.second)
    }
}
