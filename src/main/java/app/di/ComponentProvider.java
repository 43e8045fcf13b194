/*
 * Gives a new ComponentHolder over the same AppComponent, read through its self field, on each
 * get.
 */
package app.di;

import javax.inject.Provider;

public final class ComponentProvider implements Provider {
   public final AppComponent component;

   public ComponentProvider(AppComponent component) {
      this.component = component;
   }

   @Override
   public final Object get() {
      return new ComponentHolder(this.component.self);
   }
}
