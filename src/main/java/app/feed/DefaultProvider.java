/*
 * Dagger factory that always returns the shared InitialPageResolver.INSTANCE object.
 */
package app.feed;

import dagger.internal.Factory;

public final class DefaultProvider implements Factory<InitialPageResolver> {
  @Override
  public InitialPageResolver get() {
    return InitialPageResolver.INSTANCE;
  }
}
