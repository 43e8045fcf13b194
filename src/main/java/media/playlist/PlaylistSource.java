/*
 * Supplies playlist parsers, either with no context or built from a multivariant and a media
 * playlist.
 */
package media.playlist;

import com.google.android.exoplayer2.upstream.ParsingLoadable;

public interface PlaylistSource {
    ParsingLoadable.Parser<Playlist> createLoader();

    ParsingLoadable.Parser<Playlist> createLoaderFor(MultivariantPlaylist multivariantPlaylist, MediaPlaylist mediaPlaylist);
}
