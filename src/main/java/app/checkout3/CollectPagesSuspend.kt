package app.checkout3

import b0.l0_2
import checkout.CheckoutScreenState
import rx.j_2
import kotlinx.coroutines.flow.Flow
import tx.h_2

/**
 * Holds only collectPages; the private constructor means no instance is ever created.
 */
class CollectPagesUtils private constructor() {
  companion object {
    /**
     * Suspends while the flow is collected, so it returns only when the flow completes.
     */
    suspend fun collectPages(request: CheckoutScreenState, cache: l0_2, flow: Flow<*>) {
      // The emitted value is ignored; each emission passes the request's page index to the cache.
      h_2.e(flow) {
        j_2.c()
        val pageIndex = selectedPageIndex(request)
        cache.f(pageIndex)
      }
    }
  }
}
