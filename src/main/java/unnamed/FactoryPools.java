/*
 * Wraps an androidx Pools.Pool so that acquire falls back to a Factory when the pool is empty, and
 * every released object passes through a Resetter. Objects that implement Poolable have their
 * PoolState flag cleared on acquire and set on release. This requires their getPoolState() to
 * return a PoolState.Default. createListPool gives a 20-slot pool of lists.
 */
package unnamed;

import android.util.Log;

import androidx.core.util.Pools;

import java.util.List;

public final class FactoryPools {
    public static final class FactoryPool<T> implements Pools.Pool<T> {
        public final Pools.Pool<T> pool;
        public final Factory<T> factory;
        public final Resetter<T> resetter;

        public FactoryPool(Pools.Pool<T> pool, Factory<T> factory, Resetter<T> resetter) {
            super();
            this.pool = pool;
            this.factory = factory;
            this.resetter = resetter;
        }

        @Override
        public T acquire() {
            // Takes from the pool first and calls the factory only when it is empty; the verbose
            // log then records the class of each new object.
            T e = this.pool.acquire();
            if(e == null) {
                e = this.factory.create();
                if(Log.isLoggable("FactoryPools", Log.VERBOSE)) {
                    Log.v("FactoryPools", new StringBuilder("Created new ").append(e.getClass()).toString());
                }
            }

            // The cast expects a PoolState.Default; any other PoolState implementation throws
            // ClassCastException.
            if(e instanceof Poolable) {
                ((PoolState.Default)((Poolable)e).getPoolState()).released = false;
            }

            return e;
        }

        @Override
        public boolean release(T t) {
            if(t instanceof Poolable) {
                ((PoolState.Default)((Poolable)t).getPoolState()).released = true;
            }

            // The item is reset before it goes back to the pool, even when the underlying pool
            // refuses it and returns false.
            this.resetter.reset(t);
            return this.pool.release(t);
        }
    }

    public interface Factory<T> {
        T create();
    }

    public interface Poolable {
        PoolState getPoolState();
    }

    public interface Resetter<T> {
        void reset(T item);
    }

    /**
     * The raw cast lets the shared Object resetter serve any T, so items come back unchanged.
     */
    public static <T extends Poolable> Pools.Pool<T> createPool(int size, Factory<T> factory) {
        return FactoryPools.newPool(new Pools.SimplePool(size), factory, (Resetter) EMPTY_RESETTER);
    }

    /**
     * Lists are made by ListFactory and passed through ListResetter before reuse.
     */
    public static <T> Pools.Pool<List<T>> createListPool() {
        return FactoryPools.newPool(new Pools.SimplePool(20), new ListFactory(), new ListResetter());
    }

    // Shared resetter that leaves released objects untouched.
    public static final Resetter<Object> EMPTY_RESETTER = new Resetter<Object>() {
        @Override
        public void reset(Object item) {
        }
    };

    public static <T> Pools.Pool<T> newPool(Pools.Pool<T> pool, Factory<T> factory, Resetter<T> resetter) {
        return new FactoryPool<>(pool, factory, resetter);
    }
}
