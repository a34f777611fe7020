/*
 * Carries the path reported to a capture callback; null by default.
 */
package uts.sdk.modules.uniUsercapturescreen

data class OnUserCaptureScreenCallbackResult (
    var path:String? = null
)
