/*
 * Holds one parsed media playlist as immutable data: full segments, trailing partial segments,
 * rendition reports keyed by URI, and server-control settings. The constructor copies the
 * collections into Guava immutable collections, derives endTimeUs from the last trailing part or
 * else the last full segment, and only then clamps the requested start offset against that end.
 * FullSegment and PartialSegment share the Segment base; a FullSegment can own a list of parts and
 * name an initialization FullSegment, and every Segment compares against a plain Long start time.
 */
package media.playlist;

import android.net.Uri;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Iterables;

import java.util.List;
import java.util.Map;

import com.google.android.exoplayer2.drm.DrmInitData;

public final class MediaPlaylist extends Playlist {
    public final boolean hasEndTag;
    public final boolean hasEndList;
    public final boolean hasProgramDateTime;
    public final boolean isLive;
    public final boolean isStartOffsetPrecise;
    public final int version;
    public final long partTargetDurationUs;
    public final DrmInitData drmInitData;
    public final long durationUs;
    public final long playlistStartUs;
    public final ImmutableList segments;
    public final ServerControl serverControl;
    public final int discontinuitySequence;
    public final long endTimeUs;
    public final long startOffsetUs;
    public final long startTimeUs;
    public final int mediaSequence;
    public final ImmutableList trailingParts;
    public final ImmutableMap renditionReports;

    /**
     * Holds five server-control values, stored unchanged; the constructor's argument order differs
     * from the field order.
     */
    public static final class ServerControl {
        public final boolean canBlockReload;
        public final boolean canSkipDateRanges;
        public final long canSkipUntilUs;
        public final long holdBackUs;
        public final long partHoldBackUs;

        public ServerControl(long partHoldBackUs, boolean canBlockReload, long holdBackUs, long canSkipUntilUs, boolean canSkipDateRanges) {
            this.partHoldBackUs = partHoldBackUs;
            this.canBlockReload = canBlockReload;
            this.holdBackUs = holdBackUs;
            this.canSkipUntilUs = canSkipUntilUs;
            this.canSkipDateRanges = canSkipDateRanges;
        }
    }

    public static class Segment implements Comparable<Long> {
        public final int discontinuitySequence;
        public final String encryptionIv;
        public final String encryptionKeyUri;
        public final long byteRangeOffset;
        public final long byteRangeLength;
        public final long durationUs;
        public final DrmInitData drmInitData;
        public final FullSegment initializationSegment;
        public final boolean isGap;
        public final long relativeStartTimeUs;
        public final String url;

        public Segment(String url, FullSegment initializationSegment, long durationUs, int discontinuitySequence, long relativeStartTimeUs, DrmInitData drmInitData, String encryptionKeyUri, String encryptionIv, long byteRangeOffset, long byteRangeLength, boolean isGap) {
            this.url = url;
            this.initializationSegment = initializationSegment;
            this.durationUs = durationUs;
            this.discontinuitySequence = discontinuitySequence;
            this.relativeStartTimeUs = relativeStartTimeUs;
            this.drmInitData = drmInitData;
            this.encryptionKeyUri = encryptionKeyUri;
            this.encryptionIv = encryptionIv;
            this.byteRangeOffset = byteRangeOffset;
            this.byteRangeLength = byteRangeLength;
            this.isGap = isGap;
        }

        /**
         * Compares this segment's start with a start time given as a Long, with the same sign as
         * Long.compare: a segment at 4000000 against 6000000 yields -1, and equal values yield 0.
         * A null argument throws NullPointerException on unboxing.
         */
        @Override
        public int compareTo(Long relativeStartTimeUs) {
            return this.relativeStartTimeUs > relativeStartTimeUs.longValue() ? 1 : this.relativeStartTimeUs < relativeStartTimeUs.longValue() ? -1 : 0;
        }
    }

    public static final class PartialSegment extends Segment {
        public final boolean isIndependent;
        public final boolean isPreloaded;

        public PartialSegment(String url, FullSegment initializationSegment, long durationUs, int discontinuitySequence, long relativeStartTimeUs, DrmInitData drmInitData, String encryptionKeyUri, String encryptionIv, long byteRangeOffset, long byteRangeLength, boolean isGap, boolean isIndependent, boolean isPreloaded) {
            super(url, initializationSegment, durationUs, discontinuitySequence, relativeStartTimeUs, drmInitData, encryptionKeyUri, encryptionIv, byteRangeOffset, byteRangeLength, isGap);
            this.isIndependent = isIndependent;
            this.isPreloaded = isPreloaded;
        }
    }

    public static final class FullSegment extends Segment {
        public final ImmutableList parts;
        public final String title;

        /**
         * Builds a segment described only by URL, byte range and encryption fields; everything
         * else takes the values passed here: no initialization segment, empty title, duration 0,
         * discontinuity -1, start -9223372036854775807L, no DRM data, not a gap and no parts. Its
         * parameter order (offset, url, key URI, length, IV) differs from the full constructor's.
         */
        public FullSegment(long byteRangeOffset, String url, String encryptionKeyUri, long byteRangeLength, String encryptionIv) {
            this(url, null, "", 0L, -1, -9223372036854775807L, null, encryptionKeyUri, encryptionIv, byteRangeOffset, byteRangeLength, false, ImmutableList.of());
        }

        public FullSegment(String url, FullSegment initializationSegment, String title, long durationUs, int discontinuitySequence, long relativeStartTimeUs, DrmInitData drmInitData, String encryptionKeyUri, String encryptionIv, long byteRangeOffset, long byteRangeLength, boolean isGap, List<PartialSegment> parts) {
            super(url, initializationSegment, durationUs, discontinuitySequence, relativeStartTimeUs, drmInitData, encryptionKeyUri, encryptionIv, byteRangeOffset, byteRangeLength, isGap);
            this.title = title;
            // ImmutableList.copyOf takes a snapshot, so later edits to the caller's list don't
            // reach this segment; a null list or null element throws NullPointerException.
            this.parts = ImmutableList.copyOf(parts);
        }
    }

    /**
     * Pairs a URI with a byte range; the offset is a long but the length an int.
     */
    public static final class UriByteRange {
        public final int byteLength;
        public final long byteOffset;
        public final Uri uri;

        public UriByteRange(Uri uri, long byteOffset, int byteLength) {
            this.uri = uri;
            this.byteOffset = byteOffset;
            this.byteLength = byteLength;
        }
    }

    /**
     * Ignores the keys and returns this same instance, so filtering never produces a reduced media
     * playlist.
     */
    @Override // manifest.Parseable
    public MediaPlaylist copy(List keys) {
        return this;
    }

    public MediaPlaylist(int playlistType, String baseUri, List<String> tags, long startOffsetUs, boolean startOffsetPrecise, long startTimeUs, boolean hasDiscontinuitySequence, int discontinuitySequence, long playlistStartUs, int mediaSequence, long partTargetDurationUs, long durationUs, boolean hasIndependentSegments, boolean isLive, boolean hasEndTag, DrmInitData drmInitData, List<FullSegment> segments, List<PartialSegment> trailingParts, ServerControl serverControl, Map<Uri, UriByteRange> renditionReports) {
        super(baseUri, tags, hasIndependentSegments);
        long j = -9223372036854775807L;
        this.version = playlistType;
        this.startTimeUs = startTimeUs;
        this.hasProgramDateTime = startOffsetPrecise;
        this.hasEndTag = hasEndTag;
        this.discontinuitySequence = discontinuitySequence;
        this.playlistStartUs = playlistStartUs;
        this.mediaSequence = mediaSequence;
        this.partTargetDurationUs = partTargetDurationUs;
        this.durationUs = durationUs;
        this.isLive = isLive;
        this.hasEndList = hasDiscontinuitySequence;
        this.drmInitData = drmInitData;
        // Segments, trailing parts and reports are snapshotted; Guava rejects null elements, null
        // keys and null values with NullPointerException.
        this.segments = ImmutableList.copyOf(segments);
        this.trailingParts = ImmutableList.copyOf(trailingParts);
        this.renditionReports = ImmutableMap.copyOf(renditionReports);
        // endTimeUs is the start plus duration of the latest entry: trailing parts take priority
        // over full segments, and with neither it is 0. Example: a last segment starting at
        // 10000000 and lasting 4000000, plus a trailing part at 14000000 lasting 1000000, gives
        // 15000000.
        if (!trailingParts.isEmpty()) {
            final PartialSegment last = Iterables.getLast(trailingParts);
            this.endTimeUs = last.relativeStartTimeUs + last.durationUs;
        } else {
            if (!segments.isEmpty()) {
                final FullSegment last2 = Iterables.getLast(segments);
                this.endTimeUs = last2.relativeStartTimeUs + last2.durationUs;
            } else {
                this.endTimeUs = 0L;
            }
        }
        // A negative start offset counts back from the end of the playlist.
        this.startOffsetUs = startOffsetUs != -9223372036854775807L ? startOffsetUs >= 0 ? Math.min(this.endTimeUs, startOffsetUs) : Math.max(0L, this.endTimeUs + startOffsetUs) : j;
        // Taken from the sign of the raw argument, not the clamped value, so any negative offset,
        // including -9223372036854775807L, gives false.
        this.isStartOffsetPrecise = startOffsetUs >= 0;
        this.serverControl = serverControl;
    }
}
