/*
 * Wraps another PlaylistSource: both methods delegate to it and put the parser it returns into a
 * PlaylistResult together with outputBindings. The list is stored as given, not copied, and the
 * same list goes into every PlaylistResult created.
 */
package media.playlist;

import datasource.Loadable;
import manifest.PlaylistResult;
import manifest.TrackReference;

import java.util.List;

public final class WrappedPlaylistSource implements PlaylistSource {
    public final List<TrackReference> outputBindings;
    public final PlaylistSource playlistSource;

    public WrappedPlaylistSource(DefaultPlaylistSource playlistSource, List output) {
        this.playlistSource = playlistSource;
        this.outputBindings = output;
    }

    @Override // media.playlist.PlaylistSource
    public Loadable.Parser<Playlist> createLoader() {
        return new PlaylistResult<>(this.playlistSource.createLoader(), this.outputBindings);
    }

    @Override // media.playlist.PlaylistSource
    public Loadable.Parser<Playlist> createLoaderFor(MultivariantPlaylist reference, MediaPlaylist previous) {
        return new PlaylistResult<>(this.playlistSource.createLoaderFor(reference, previous), this.outputBindings);
    }
}
