/*
 * A shared no-argument callback whose invocation does nothing and returns Unit.
 */
package product.ui

internal object EmptyUnitAction : () -> Unit {

    override fun invoke() {

    }
}
