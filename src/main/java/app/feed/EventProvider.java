package app.feed;

import app.exceptions.Factory;

public final class EventProvider implements Factory<PageSortOrders> {
  @Override
  public PageSortOrders get() {
    // Returns a new sort-orders object on every call.
    return new PageSortOrders();
  }
}
