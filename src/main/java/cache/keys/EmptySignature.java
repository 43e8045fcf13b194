/*
 * A cache key that adds nothing to the disk cache digest. The digest therefore comes out the same
 * as if this key were absent.
 */
package cache.keys;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

import keys.CacheKey;

public final class EmptySignature implements CacheKey {

    /**
     * A shared singleton. Without an equals override, equality is by identity, so every use of
     * INSTANCE matches.
     */
    public static final EmptySignature INSTANCE = new EmptySignature();

    @Override
    public final void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Do nothing.
    }

    @Override
    public final String toString() {
        return "EmptySignature";
    }
}
