/*
 * Failure result for fail callbacks, with code, subject and message.
 */
package uts.sdk.modules.uniUsercapturescreen

data class SetUserCaptureScreenFail (
    var errCode:Number,
    var errSubject:String,
    var errMsg:String
)
