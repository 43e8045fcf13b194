package app.work

/** Enqueues the ongoing-payment worker of the order whenever its payment goes idle. */
suspend fun startOrderWork(dependencies: PaymentWorkDependencies) = OrderWorkScheduler(dependencies).schedule()

/** Enqueues the ongoing-payment worker of the tip whenever its payment goes idle. */
suspend fun startTipWork(dependencies: PaymentWorkDependencies) = TipWorkScheduler(dependencies).schedule()
