/*
 * Dagger factory that creates a new PageSortOrders instance on every get() call.
 */
package app.feed;

import dagger.internal.Factory;

public final class EventProvider implements Factory<PageSortOrders> {
  @Override
  public PageSortOrders get() {
    return new PageSortOrders();
  }
}
