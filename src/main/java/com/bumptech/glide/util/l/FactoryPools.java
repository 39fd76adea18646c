package com.bumptech.glide.util.l;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.util.Pools;

import java.util.ArrayList;
import java.util.List;

/**
 * Provides factories for creating synchronized pools.
 *
 * <p>These factories are especially useful for avoiding allocations of expensive to initialize or
 * allocate objects and arrays that are otherwise expensive to cache or when strong reference
 * control is required.
 */
public final class FactoryPools {
  /**
   * One stateless resetter serves every element type, because reset ignores its argument.
   */
  private static final Resetter<Object> NO_OP_RESETTER =
      new Resetter<Object>() {
        @Override
        public void reset(@NonNull Object object) {
          // Do nothing.
        }
      };

  /** Implemented by pooled objects that expose a state verifier. */
  public interface Poolable {
    /** Returns the verifier that tracks whether this instance is recycled. */
    @NonNull
    StateVerifier getStateVerifier();
  }

  /**
   * Interface for constructing a class to be used with an {@link Pools.Pool}.
   *
   * @param <T> The type of the class to be used with the pool.
   */
  public interface Factory<T> {
    /** Allocates a new instance of the object. */
    T create();
  }

  /**
   * Interface for resetting an object when it is released back to the pool.
   *
   * @param <T> The type of the class to be reset when it is released.
   */
  public interface Resetter<T> {
    /** Reset the instance so that it can be reused. */
    void reset(@NonNull T object);
  }

  /** Returns a synchronized {@link Pools.Pool} of lists with size 20. */
  @NonNull
  public static <T> Pools.Pool<List<T>> list() {
    // The default capacity is 20 lists.
    return list(20);
  }

  /** Returns a synchronized {@link Pools.Pool} of lists, cleared on release, with the given maxSize. */
  @NonNull
  public static <T> Pools.Pool<List<T>> list(int maxSize) {
    return create(
        new Pools.SynchronizedPool<List<T>>(maxSize),
        new Factory<List<T>>() {
          @NonNull
          @Override
          public List<T> create() {
            return new ArrayList<>();
          }
        },
        new Resetter<List<T>>() {
          @Override
          public void reset(@NonNull List<T> object) {
            // Clearing on release means an acquired list always starts empty and the pool holds no
            // references to old elements.
            object.clear();
          }
        });
  }

  /** Returns a synchronized {@link Pools.Pool} with the given maxSize. */
  @NonNull
  public static <T extends Poolable> Pools.Pool<T> simple(
      int maxSize, @NonNull Factory<T> factory) {
    return create(new Pools.SynchronizedPool<T>(maxSize), factory);
  }

  @NonNull
  private static <T extends Poolable> Pools.Pool<T> create(
      @NonNull Pools.Pool<T> pool, @NonNull Factory<T> factory) {
    return create(pool, factory, FactoryPools.<T>noOpResetter());
  }

  /**
   * This unchecked cast is sound because the shared resetter never touches its argument.
   */
  @SuppressWarnings("unchecked")
  @NonNull
  private static <T> Resetter<T> noOpResetter() {
    return (Resetter<T>) NO_OP_RESETTER;
  }

  @NonNull
  private static <T> Pools.Pool<T> create(
      @NonNull Pools.Pool<T> pool, @NonNull Factory<T> factory,
      @NonNull Resetter<T> resetter) {
    return new FactoryPool<>(pool, factory, resetter);
  }

  /**
   * Strategy for creating new instances and resetting recycled instances in the pool.
   *
   * @param <T> The type of item used by the factory and contained in the pool.
   */
  private static final class FactoryPool<T> implements Pools.Pool<T> {
    private final Factory<T> factory;
    private final Resetter<T> resetter;
    private final Pools.Pool<T> pool;

    FactoryPool(
        @NonNull Pools.Pool<T> pool,
        @NonNull Factory<T> factory,
        @NonNull Resetter<T> resetter) {
      this.pool = pool;
      this.factory = factory;
      this.resetter = resetter;
    }

    @Override
    public T acquire() {
      // An empty pool returns null, so acquire falls back to the factory and builds a new
      // instance.
      T result = pool.acquire();
      if (result == null) {
        result = factory.create();
        if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
          Log.v("FactoryPools", "Created new " + result.getClass());
        }
      }
      // Both reused and freshly built instances are marked live before they are handed out.
      if (result instanceof Poolable) {
        ((Poolable) result).getStateVerifier().setRecycled(false /*isRecycled*/);
      }
      return result;
    }

    @Override
    public boolean release(@NonNull T instance) {
      // The instance is marked recycled and reset even if the pool is full and drops it.
      if (instance instanceof Poolable) {
        ((Poolable) instance).getStateVerifier().setRecycled(true /*isRecycled*/);
      }
      resetter.reset(instance);
      // Returns false when the pool is already at maxSize.
      return pool.release(instance);
    }
  }
}
