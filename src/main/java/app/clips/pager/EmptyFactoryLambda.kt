/*
 * Singleton factory that builds a new ThemeProvider on each call.
 */
package app.clips.pager

import theme.ThemeProvider

internal object EmptyFactoryLambda : () -> Any {
    override fun invoke(): Any =
        ThemeProvider()
}
