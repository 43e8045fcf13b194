/*
 * Wraps any non-null object as a cache key. Equality and hashing come from the wrapped object, and
 * its toString text feeds the disk digest.
 */
package cache.keys;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

import keys.CacheKey;

public final class ObjectKey implements CacheKey
{
    public final Object object;

    public ObjectKey(@NonNull Object object) {
        // Rejects null at runtime too, because the annotation alone does not stop a null argument.
        if (object == null) {
            throw new NullPointerException("Argument must not be null");
        }

        this.object = object;
    }

    @Override
    public final void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The digest sees only toString text in CacheKey.CHARSET, so two objects with the same
        // text add identical bytes.
        messageDigest.update(object.toString().getBytes(CacheKey.CHARSET));
    }

    @Override
    public final boolean equals(Object o) {
        // Returns false for null and for any other key type, and otherwise defers to the wrapped
        // object's equals.
        if (o instanceof ObjectKey) {
            ObjectKey other = (ObjectKey) o;

            return object.equals(other.object);
        }

        return false;
    }

    @Override
    public final int hashCode() {
        return object.hashCode();
    }

    @Override
    public final String toString() {
        return "ObjectKey{" + "object=" + object + '}';
    }
}
