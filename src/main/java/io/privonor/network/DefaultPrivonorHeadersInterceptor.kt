/*
 * Stamps each outgoing request with SDK, app and device identification headers. The fixed headers
 * are added in a single withHeaders call, and the app version is added afterwards only when the
 * provider returns one.
 */
package io.privonor.network

import io.privonor.internal.SDKInfoProvider
import io.privonor.johttp.Request
import io.privonor.johttp.RequestInterceptor
import io.privonor.johttp.withHeader
import io.privonor.johttp.withHeaders
import io.privonor.utils.ApplicationInfoProvider
import io.privonor.utils.DeviceInfoProvider

class DefaultPrivonorHeadersInterceptor(
    val applicationInfoProvider: ApplicationInfoProvider,
    val sdkInfoProvider: SDKInfoProvider,
    val deviceInfoProvider: DeviceInfoProvider
) : RequestInterceptor {
    /**
     * If getVersionName returns null, the request from withHeaders is returned as is, so the
     * Privonor-AppVersion header is simply absent. Numeric values such as the SDK code version and
     * OS version are sent as their toString text, and the OS and Platform headers are both fixed
     * to android.
     */
    override fun intercept(request: Request): Request {
        return request
            .withHeaders(
                "Privonor-SDKVersion" to sdkInfoProvider.getSDKCodeVersion().toString(),
                "Privonor-SDKSemVersion" to sdkInfoProvider.getSDKNameVersion(),
                "Privonor-AppID" to applicationInfoProvider.getCurrentPackageName(),
                "Privonor-OSVersion" to deviceInfoProvider.getOsVersion().toString(),
                "Privonor-OS" to "android",
                "Privonor-Platform" to "android",
                "Privonor-DeviceModel" to deviceInfoProvider.getDeviceModel(),
                "Privonor-DeviceName" to deviceInfoProvider.getDeviceName(),
                "Privonor-Locale" to deviceInfoProvider.getLanguage()
            ).run {
                applicationInfoProvider.getVersionName()?.let {
                    withHeader(
                        name = "Privonor-AppVersion",
                        value = it
                    )
                } ?: this
            }
    }
}
