/*
 * Wraps LocalStorage to get and set two nullable strings, the OmSdkJs value and its URL, each
 * under a fixed key that its getter and setter share.
 */
package com.yandex.mobile.ads.impl

class OmSdkJsStorage(
    private val localStorage: LocalStorage,
) {

    fun getOmSdkJs(): String? {
        return localStorage.getString("YmadOmSdkJs")
    }

    fun getOmSdkJsUrl(): String? {
        return localStorage.getString("YmadOmSdkJsUrl")
    }

    fun setOmSdkJs(omSdkJs: String?) {
        localStorage.putString("YmadOmSdkJs", omSdkJs)
    }

    fun setOmSdkJsUrl(omSdkJsUrl: String?) {
        localStorage.putString("YmadOmSdkJsUrl", omSdkJsUrl)
    }
}
