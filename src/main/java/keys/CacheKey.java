package keys;

import androidx.annotation.NonNull;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * A cache key that can add itself to a disk cache digest (Glide's Key; Glide is not served here):
 * what `cache/keys` implements.
 */
public interface CacheKey {
    Charset CHARSET = Charset.forName("UTF-8");

    void updateDiskCacheKey(@NonNull MessageDigest messageDigest);
}
