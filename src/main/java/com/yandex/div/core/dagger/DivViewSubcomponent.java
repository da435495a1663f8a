/*
 * Dagger subcomponent marker implemented by DivViewComponentImpl; it declares no methods of its
 * own.
 */
package com.yandex.div.core.dagger;

import dagger.Subcomponent;

import com.yandex.div.core.DivViewConfig;

@Subcomponent(modules = {DivBaseModule.class, DivViewConfig.class, DivCoreModule.class})
public interface DivViewSubcomponent {
}
