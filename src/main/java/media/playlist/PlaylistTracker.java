/*
 * Declares what a playlist tracker exposes: start and stop calls, per-URL refresh and exclusion
 * control, lookups of the MultivariantPlaylist and of MediaPlaylist snapshots, a live flag, and
 * listener registration through PlaylistListener. Its two empty IOException subclasses give
 * distinct failure types that can be thrown or caught wherever IOException is expected.
 */
package media.playlist;

import android.net.Uri;

import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy;

import java.io.IOException;

public interface PlaylistTracker {

    public static final class PlaylistResetException extends IOException {
    }

    public static final class PlaylistStuckException extends IOException {
    }

    public interface PlaylistListener {
        void onPlaylistChanged();

        boolean onPlaylistError(Uri url, LoadErrorHandlingPolicy.LoadErrorInfo loadErrorInfo, boolean forceRetry);
    }

    public interface PlaylistRefreshOptions {
    }

    void addListener(PlaylistListener listener);

    long getInitialStartTimeUs();

    MultivariantPlaylist getMultivariantPlaylist();

    MediaPlaylist getPlaylistSnapshot(boolean forPlayback, Uri uri);

    boolean isLive();

    boolean isSnapshotValid(Uri url);

    boolean excludeMediaPlaylist(Uri playlistUrl, long exclusionDurationMs);

    void maybeThrowPrimaryPlaylistRefreshError();

    void removeListener(PlaylistListener listener);

    void start(Uri initialPlaylistUri, MediaSourceEventListener.EventDispatcher eventDispatcher, PlaylistRefreshOptions listener);

    void startPlaylistRefresh(Uri playlistUrl);

    void stop();

    void stopPeriodicRefresh(Uri playlistUrl);
}
