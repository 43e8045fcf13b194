package app.categories

// No-op lambda
object NoOpLambda : Function0<Unit> {
    /**
     * Passed where a toggle callback is required but the click should do nothing.
     */
    override fun invoke() {}
}
