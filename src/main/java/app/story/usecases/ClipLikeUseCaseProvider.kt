/*
 * Provider whose get() resolves the in-memory clip-like service from its provider, then returns a
 * new ClipLikeUseCase built without arguments.
 */
package app.story.usecases

import app.story.content.InMemoryClipLikeService
import javax.inject.Provider
import cv.b_2

/**
 * Provides the use case for clip likes.
 */
class ClipLikeUseCaseProvider(val inMemoryClipLikeServiceProvider: Provider) : b_2 {

    override fun get(): Any {
        val inMemoryClipLikeService =
            inMemoryClipLikeServiceProvider.get() as InMemoryClipLikeService

        return ClipLikeUseCase()
    }
}
