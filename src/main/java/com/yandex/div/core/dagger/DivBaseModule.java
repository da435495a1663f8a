/*
 * Empty Dagger module listed by DivViewSubcomponent; it declares no bindings.
 */
package com.yandex.div.core.dagger;

@dagger.Module
public abstract class DivBaseModule {
}
