/*
 * A deprecated subclass of MultivariantPlaylist that adds nothing: its constructor forwards every
 * argument unchanged and in the same order. It therefore behaves like its parent, including copy,
 * which is final there and returns a plain MultivariantPlaylist rather than this subclass.
 */
package media.playlist;

import com.google.android.exoplayer2.drm.DrmInitData;
import com.google.android.exoplayer2.Format;

import java.util.List;
import java.util.Map;

@Deprecated
public final class LegacyMultivariantPlaylist extends MultivariantPlaylist {
    public LegacyMultivariantPlaylist(String baseUri, List<String> tags, List<MultivariantPlaylist.Rendition> variants, List<MultivariantPlaylist.Variant> audios, List<MultivariantPlaylist.Variant> subtitles, List<MultivariantPlaylist.Variant> closedCaptions, List<MultivariantPlaylist.Variant> muxedAudios, Format muxedAudioFormat, List<Format> muxedCaptionFormats, boolean hasIndependentSegments, Map<String, String> variables, List<DrmInitData> sessionKeyDrmInitData) {
        super(baseUri, tags, variants, audios, subtitles, closedCaptions, muxedAudios, muxedAudioFormat, muxedCaptionFormats, hasIndependentSegments, variables, sessionKeyDrmInitData);
    }
}
