/*
 * Options for the capture setting, with optional success, fail and complete callbacks.
 */
package uts.sdk.modules.uniUsercapturescreen

data class SetUserCaptureScreenOptions (
    var enable:Boolean = true,
    var success:((result:SetUserCaptureScreenSuccess) -> Unit)? = null,
    var fail:((result:SetUserCaptureScreenFail) -> Unit)? = null,
    var complete:((result:Any) -> Unit)? = null
)
