/*
 * JSON-object form of these options; callbacks are untyped UTSCallback values, null unless set.
 */
package uts.sdk.modules.uniUsercapturescreen

import io.dcloud.uts.UTSCallback
import io.dcloud.uts.UTSJSONObject

open class SetUserCaptureScreenOptionsJSONObject : UTSJSONObject() {
    open var complete:UTSCallback? = null
    open var fail:UTSCallback? = null
    open var success:UTSCallback? = null
    /**
     * Defaults to true, like the data-class options.
     */
    open var enable:Boolean = true
}
