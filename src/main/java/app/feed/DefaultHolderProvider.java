/*
 * Dagger factory that returns a new EmptyHolderAlt on every get() call.
 */
package app.feed;

import dagger.internal.Factory;

public final class DefaultHolderProvider implements Factory<EmptyHolderAlt> {
  @Override
  public EmptyHolderAlt get() {
    return new EmptyHolderAlt();
  }
}
