/*
 * Dagger factory that creates a new ComparatorHolder each time get() is invoked.
 */
package app.feed;

import dagger.internal.Factory;

public final class EmptyStateProvider implements Factory<ComparatorHolder> {
  @Override
  public ComparatorHolder get() {
    return new ComparatorHolder();
  }
}
