/*
 * Holds a parsed multivariant playlist: Rendition entries in variants, several lists of Variant
 * entries, the muxed audio format and caption formats, variables and session-key DRM data. The
 * constructor gathers a deduplicated list of every referenced URI and wraps all lists and the map
 * in unmodifiable views. copy narrows the playlist to the entries picked by stream keys, and EMPTY
 * is a shared instance with empty collections, an empty base URI and a null format.
 */
package media.playlist;

import android.net.Uri;

import com.google.android.exoplayer2.Format;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import com.google.android.exoplayer2.drm.DrmInitData;
import com.google.android.exoplayer2.offline.StreamKey;

public class MultivariantPlaylist extends Playlist {
    public static final MultivariantPlaylist EMPTY = new MultivariantPlaylist("", Collections.emptyList(), Collections.emptyList(), Collections.emptyList(), Collections.emptyList(), Collections.emptyList(), Collections.emptyList(), null, Collections.emptyList(), false, Collections.emptyMap(), Collections.emptyList());
    public final List<Variant> audios;
    public final List<Variant> closedCaptions;
    public final Format format;
    public final List<Variant> muxedAudios;
    public final List<Format> muxedCaptionFormats;
    public final List<DrmInitData> sessionKeyData;
    public final List<Variant> subtitles;
    public final Map<String, String> variables;
    public final List<Rendition> variants;
    public final List<Uri> urls;

    public static final class Variant {
        public final Format format;
        public final String groupId;
        public final Uri uri;

        public Variant(Uri uri, Format format, String groupId) {
            this.uri = uri;
            this.format = format;
            this.groupId = groupId;
        }
    }

    public static final class Rendition {
        public final String characteristics;
        public final String groupId;
        public final String language;
        public final String name;
        public final Format format;
        public final Uri uri;

        public Rendition(Uri uri, Format format, String groupId, String name, String language, String characteristics) {
            this.uri = uri;
            this.format = format;
            this.groupId = groupId;
            this.name = name;
            this.language = language;
            this.characteristics = characteristics;
        }
    }

    /**
     * Appends each non-null URI not already present, keeping first-seen order; every element is
     * cast to Variant.
     */
    public static void addUniqueUris(List variants, ArrayList urls) {
        for (int i = 0; i < variants.size(); i++) {
            Uri uri = ((Variant) variants.get(i)).uri;
            if (uri != null && !urls.contains(uri)) {
                urls.add(uri);
            }
        }
    }

    // Keeps the entries whose index is named by a key of the given group.
    public static ArrayList filterByTag(int streamType, List variants, List keys) {
        // The outer loop over entries keeps their original order, and the break stops at the first
        // matching key, so duplicate keys never add an entry twice. Example: with streamType 0 and
        // keys (0,2), (0,0), (1,1), entries [a, b, c] give [a, c].
        ArrayList result = new ArrayList(keys.size());
        for (int i = 0; i < variants.size(); i++) {
            Object variant = variants.get(i);
            for (int j = 0; j < keys.size(); j++) {
                StreamKey streamKey = (StreamKey) keys.get(j);
                if (streamKey.groupIndex == streamType && streamKey.streamIndex == i) {
                    result.add(variant);
                    break;
                }
            }
        }
        return result;
    }

    @Override // manifest.Parseable
    public final MultivariantPlaylist copy(List keys) {
        // Group 0 filters variants, group 1 subtitles and group 2 closedCaptions; audios and
        // muxedAudios become empty whatever the keys, while format, caption formats, variables and
        // session data carry over unchanged.
        return new MultivariantPlaylist(this.baseUri, this.tags, filterByTag(0, this.variants, keys), Collections.emptyList(), filterByTag(1, this.subtitles, keys), filterByTag(2, this.closedCaptions, keys), Collections.emptyList(), this.format, this.muxedCaptionFormats, this.hasIndependentSegments, this.variables, this.sessionKeyData);
    }

    public MultivariantPlaylist(String baseUri, List<String> tags, List<Rendition> variants, List<Variant> audios, List<Variant> subtitles, List<Variant> closedCaptions, List<Variant> muxedAudios, Format muxedAudioFormat, List<Format> muxedCaptionFormats, boolean hasIndependentSegments, Map<String, String> variables, List<DrmInitData> sessionKeyData) {
        super(baseUri, tags, hasIndependentSegments);
        // URLs are collected from variants first, then audios, subtitles, closed captions and
        // muxed audios, each added once at its first position. Example: a variant at u1 and audios
        // at u1 and u2 give [u1, u2].
        ArrayList arrayList = new ArrayList();
        for (int i = 0; i < variants.size(); i++) {
            Uri uri = variants.get(i).uri;
            if (!arrayList.contains(uri)) {
                arrayList.add(uri);
            }
        }
        addUniqueUris(audios, arrayList);
        addUniqueUris(subtitles, arrayList);
        addUniqueUris(closedCaptions, arrayList);
        addUniqueUris(muxedAudios, arrayList);
        this.urls = Collections.unmodifiableList(arrayList);
        // These are read-only views over the caller's lists, not copies, so the caller's later
        // changes show through.
        this.variants = Collections.unmodifiableList(variants);
        this.audios = Collections.unmodifiableList(audios);
        this.subtitles = Collections.unmodifiableList(subtitles);
        this.closedCaptions = Collections.unmodifiableList(closedCaptions);
        this.muxedAudios = Collections.unmodifiableList(muxedAudios);
        this.format = muxedAudioFormat;
        // A null caption-format list stays null instead of becoming empty; the other lists and the
        // map must be non-null, or wrapping throws NullPointerException.
        this.muxedCaptionFormats = muxedCaptionFormats != null ? Collections.unmodifiableList(muxedCaptionFormats) : null;
        this.variables = Collections.unmodifiableMap(variables);
        this.sessionKeyData = Collections.unmodifiableList(sessionKeyData);
    }
}
