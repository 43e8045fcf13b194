package app.clips.pager

import app.clips2.ScopeDependencies

class ControllerProvider(
    private val owner: ClipsController,
) : () -> Any {
    /**
     * The cast assumes the manager is a ScopeDependencies; any other type throws.
     */
    override fun invoke(): Any = (owner.dataSourceManager as ScopeDependencies).serviceProvider.get()
}
