package app.di.bindings

import app.capture.AppContext
import app.photo.OrderPhotoInteractors
import app.photo.PhotoRepositoryBox
import app.photo.PhotoRepositoryCell
import app.photo.PhotoRepositoryRef
import app.takephoto.TakePhotoBinder
import app.takephoto.TakePhotoHolder
import app.takephoto.TakePhotoWrapper
import org.koin.core.module.Module

/**
 * Registers each photo type as a factory in the root scope, keyed by its own type alone.
 */
object AppModuleDefinition : (Module) -> Unit {
	override fun invoke(module: Module) {
		// Factory kind: every lookup runs the lambda again rather than reusing an instance.
		// Every dependency here needs AppContext, which must be registered in another module
		// before any lookup.
		module.factory { PhotoRepositoryRef(get(AppContext::class)) }
		module.factory { TakePhotoBinder(get(AppContext::class)) }
		module.factory { TakePhotoHolder(get(AppContext::class)) }
		module.factory { PhotoRepositoryCell(get(AppContext::class)) }
		module.factory { TakePhotoWrapper(get(AppContext::class)) }
		module.factory { PhotoRepositoryBox(get(AppContext::class)) }

		// Resolves four of the types registered above, so their definitions must stay in this
		// module or another loaded one.
		module.factory {
			OrderPhotoInteractors(
				get(PhotoRepositoryBox::class),
				get(PhotoRepositoryCell::class),
				get(TakePhotoBinder::class),
				get(TakePhotoWrapper::class)
			)
		}
	}
}
