/*
 * Wraps a SimpleObjectPool so that an empty pool falls back to a Factory and logs the new
 * instance's class at verbose level. Objects that implement Poolable have their inPool flag
 * cleared on acquire and set on release. Every released object goes through the Resetter before it
 * is offered back to the inner pool. create builds such a pool with a resetter that does nothing.
 */
package util.pool;

import android.util.Log;

import androidx.annotation.NonNull;

import w3.ObjectPool;
import w3.SimpleObjectPool;

public final class FactoryPools {
    public static final Resetter NO_OP_RESETTER = new Resetter<Object>() {
        @Override
        public void reset(@NonNull Object obj) {
        }
    };

    @NonNull
    public static Pool create(int i, @NonNull Factory factory) {
        return new Pool(new SimpleObjectPool(i), factory, NO_OP_RESETTER);
    }

    public interface Factory<T> {
        T create();
    }

    public interface Poolable {
        @NonNull
        StateVerifier.PoolState getPoolState();
    }

    public interface Resetter<T> {
        void reset(@NonNull T obj);
    }

    public static final class Pool<T> implements ObjectPool<T> {
        public final Factory<T> factory;
        public final ObjectPool<T> pool;
        public final Resetter<T> resetter;

        public Pool(@NonNull SimpleObjectPool pool, @NonNull Factory factory, @NonNull Resetter resetter) {
            this.pool = pool;
            this.factory = factory;
            this.resetter = resetter;
        }

        @Override
        public T acquire() {
            Object instance = this.pool.acquire();
            if (instance == null) {
                instance = this.factory.create();
                // Log level 2 is Android's VERBOSE. The message is built only when that level is
                // enabled for the tag.
                if (Log.isLoggable("FactoryPools", 2)) {
                    StringBuilder stringBuilder = new StringBuilder("Created new ");
                    stringBuilder.append(instance.getClass());
                    Log.v("FactoryPools", stringBuilder.toString());
                }
            }
            // The object is marked as out of the pool whether it was reused or newly made.
            if (instance instanceof Poolable) {
                ((Poolable) instance).getPoolState().inPool = false;
            }
            return (T) instance;
        }

        @Override
        public boolean release(@NonNull T obj) {
            if (obj instanceof Poolable) {
                ((Poolable) obj).getPoolState().inPool = true;
            }
            // The flag and the reset both apply before the inner pool answers, even when release
            // returns false.
            this.resetter.reset(obj);
            return this.pool.release(obj);
        }
    }
}
