package media.playlist;

import datasource.Loadable;

/**
 * Makes playlist parsers. createLoaderFor also receives a multivariant and a media playlist.
 */
public interface PlaylistSource {
    Loadable.Parser<Playlist> createLoader();

    Loadable.Parser<Playlist> createLoaderFor(MultivariantPlaylist multivariantPlaylist, MediaPlaylist mediaPlaylist);
}
