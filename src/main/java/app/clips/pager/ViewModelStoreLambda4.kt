/*
 * Variant 0 returns the lazily resolved owner's view model store; other variants return the owner
 * from its producer function.
 */
package app.clips.pager

import androidx.lifecycle.ViewModelStoreOwner
import java.io.Serializable

public class ViewModelStoreLambda4(private val target: Serializable, private val variant: Int) : Function0<Any> {
  override fun invoke(): Any {
    return when (this.variant) {
      0 -> (target as Lazy<ViewModelStoreOwner>).value.viewModelStore

      else -> (target as Function0<ViewModelStoreOwner>).invoke()
    }
  }
}
