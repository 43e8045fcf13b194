package linkscreen

/** The link screen's page-state observer is app.link.LinkProgressObserver. */
typealias LinkPageObserver = app.link.LinkProgressObserver
