package io.privonor.internal

/** The version of the SDK that makes the requests, as its build names it. */
class SDKInfoProvider(private val codeVersion: Int, private val nameVersion: String) {
    fun getSDKCodeVersion(): Int = codeVersion

    fun getSDKNameVersion(): String = nameVersion
}
