package app.feed;

import app.exceptions.Factory;

/**
 * Returns a new comparator holder on every call, sharing no state.
 */
public final class EmptyStateProvider implements Factory<ComparatorHolder> {
  @Override
  public ComparatorHolder get() {
    return new ComparatorHolder();
  }
}
