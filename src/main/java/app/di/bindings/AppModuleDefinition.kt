package app.di.bindings

import app.capture.AppContext
import app.photo.OrderPhotoInteractors
import app.photo.PhotoRepositoryBox
import app.photo.PhotoRepositoryCell
import app.photo.PhotoRepositoryRef
import app.takephoto.TakePhotoBinder
import app.takephoto.TakePhotoHolder
import app.takephoto.TakePhotoWrapper
import kotlin.reflect.KClass

/**
 * Registers each photo type under one qualifier, kind and empty secondary-type list.
 */
object AppModuleDefinition : (c00.a_2) -> Unit {
	override fun invoke(module: c00.a_2) {
		// All seven definitions share this qualifier, so each class is keyed by type alone.
		val rootQualifier: f00.c_2 = g00.b_2.c
		// Factory kind: every lookup runs the lambda again rather than reusing an instance.
		val kind: yz.d_2 = yz.d_2.Factory
		val secondaryTypes = emptyList<KClass<*>>()

		// Every dependency here needs AppContext, which must be registered in another module
		// before any lookup.
		val photoRepositoryRefFactory = { scope: h00.b_2, _: e00.a_2 ->
			PhotoRepositoryRef(scope.a(null, AppContext::class, null))
		}
		val photoRepositoryRefDefinition = yz.a_2(rootQualifier, PhotoRepositoryRef::class, null, photoRepositoryRefFactory, kind, secondaryTypes)
		val photoRepositoryRefInstance = a00.a_2(photoRepositoryRefDefinition)
		module.a(photoRepositoryRefInstance)
		// Each definition is added to the module, then passed with it to d00.a_2.a; all seven
		// blocks keep this order.
		d00.a_2.a(yz.e_2(module, photoRepositoryRefInstance), null)

		val takePhotoBinderFactory = { scope: h00.b_2, _: e00.a_2 ->
			TakePhotoBinder(scope.a(null, AppContext::class, null))
		}
		val takePhotoBinderDefinition = yz.a_2(rootQualifier, TakePhotoBinder::class, null, takePhotoBinderFactory, kind, secondaryTypes)
		val takePhotoBinderInstance = a00.a_2(takePhotoBinderDefinition)
		module.a(takePhotoBinderInstance)
		d00.a_2.a(yz.e_2(module, takePhotoBinderInstance), null)

		val takePhotoHolderFactory = { scope: h00.b_2, _: e00.a_2 ->
			TakePhotoHolder(scope.a(null, AppContext::class, null))
		}
		val takePhotoHolderDefinition = yz.a_2(rootQualifier, TakePhotoHolder::class, null, takePhotoHolderFactory, kind, secondaryTypes)
		val takePhotoHolderInstance = a00.a_2(takePhotoHolderDefinition)
		module.a(takePhotoHolderInstance)
		d00.a_2.a(yz.e_2(module, takePhotoHolderInstance), null)

		val photoRepositoryCellFactory = { scope: h00.b_2, _: e00.a_2 ->
			PhotoRepositoryCell(scope.a(null, AppContext::class, null))
		}
		val photoRepositoryCellDefinition = yz.a_2(rootQualifier, PhotoRepositoryCell::class, null, photoRepositoryCellFactory, kind, secondaryTypes)
		val photoRepositoryCellInstance = a00.a_2(photoRepositoryCellDefinition)
		module.a(photoRepositoryCellInstance)
		d00.a_2.a(yz.e_2(module, photoRepositoryCellInstance), null)

		val takePhotoWrapperFactory = { scope: h00.b_2, _: e00.a_2 ->
			TakePhotoWrapper(scope.a(null, AppContext::class, null))
		}
		val takePhotoWrapperDefinition = yz.a_2(rootQualifier, TakePhotoWrapper::class, null, takePhotoWrapperFactory, kind, secondaryTypes)
		val takePhotoWrapperInstance = a00.a_2(takePhotoWrapperDefinition)
		module.a(takePhotoWrapperInstance)
		d00.a_2.a(yz.e_2(module, takePhotoWrapperInstance), null)

		val photoRepositoryBoxFactory = { scope: h00.b_2, _: e00.a_2 ->
			PhotoRepositoryBox(scope.a(null, AppContext::class, null))
		}
		val photoRepositoryBoxDefinition = yz.a_2(rootQualifier, PhotoRepositoryBox::class, null, photoRepositoryBoxFactory, kind, secondaryTypes)
		val photoRepositoryBoxInstance = a00.a_2(photoRepositoryBoxDefinition)
		module.a(photoRepositoryBoxInstance)
		d00.a_2.a(yz.e_2(module, photoRepositoryBoxInstance), null)

		// Resolves four of the types registered above, so their definitions must stay in this
		// module or another loaded one.
		val orderPhotoInteractorsFactory = { scope: h00.b_2, _: e00.a_2 ->
			OrderPhotoInteractors(
				scope.a(null, PhotoRepositoryBox::class, null),
				scope.a(null, PhotoRepositoryCell::class, null),
				scope.a(null, TakePhotoBinder::class, null),
				scope.a(null, TakePhotoWrapper::class, null)
			)
		}
		val orderPhotoInteractorsDefinition = yz.a_2(rootQualifier, OrderPhotoInteractors::class, null, orderPhotoInteractorsFactory, kind, secondaryTypes)
		val orderPhotoInteractorsInstance = a00.a_2(orderPhotoInteractorsDefinition)
		// the last factory is registered through a shared helper
		com.google.common.base.a_2.b(module, orderPhotoInteractorsInstance, module, orderPhotoInteractorsInstance, null)
	}
}
