/*
 * Base for both playlist kinds: stores the base URI, the tags behind an unmodifiable view and the
 * independent-segments flag, while subclasses supply FilterableManifest.copy.
 */
package media.playlist;

import java.util.Collections;
import java.util.List;

import com.google.android.exoplayer2.offline.FilterableManifest;

public abstract class Playlist implements FilterableManifest<Playlist> {
    public final String baseUri;
    public final boolean hasIndependentSegments;
    public final List<String> tags;

    public Playlist(String baseUri, List<String> tags, boolean hasIndependentSegments) {
        this.baseUri = baseUri;
        this.tags = Collections.unmodifiableList(tags);
        this.hasIndependentSegments = hasIndependentSegments;
    }
}
