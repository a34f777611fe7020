/*
 * Registers the four universal-code services under fixed string names when the plugin is
 * constructed and exposes them to the host framework by name. The map is filled once in the
 * constructor. getServiceMap hands out that same mutable instance, so any change a caller makes to
 * it is seen by getService. The registration callbacks do nothing.
 */
package com.alipay.android.phone.inside.universalcode.plugin;

import com.alipay.android.phone.inside.framework.plugin.IInsidePlugin;
import com.alipay.android.phone.inside.framework.service.IInsideService;
import com.alipay.android.phone.inside.universalcode.plugin.service.AuthService;
import com.alipay.android.phone.inside.universalcode.plugin.service.GenerateCodeService;
import com.alipay.android.phone.inside.universalcode.plugin.service.PollCodeService;
import com.alipay.android.phone.inside.universalcode.plugin.service.ScreenCaptureService;

import java.util.HashMap;
import java.util.Map;

public class UniversalCodePlugin implements IInsidePlugin {
    public static final String SERVICE_AUTH = "UNICODE_PLUGIN_SERVICE_AUTH";
    public static final String SERVICE_GEN_CODE = "UNICODE_PLUGIN_SERVICE_GEN_CODE";
    public static final String SERVICE_POLL_CODE = "UNICODE_PLUGIN_SERVICE_POLL_CODE";
    public static final String SERVICE_SCREEN_CAPTURE = "UNICODE_PLUGIN_SERVICE_SCREEN_CAPTURE";
    /**
     * Keyed by the SERVICE_ constants; each service instance is created once and lives as long as
     * the plugin.
     */
    final Map<String, IInsideService> mServices = new HashMap<>();

    public UniversalCodePlugin() {
        this.mServices.put(SERVICE_AUTH, new AuthService());
        this.mServices.put(SERVICE_GEN_CODE, new GenerateCodeService());
        this.mServices.put(SERVICE_POLL_CODE, new PollCodeService());
        this.mServices.put(SERVICE_SCREEN_CAPTURE, new ScreenCaptureService());
    }

    @Override
    public Map<String, IInsideService> getServiceMap() {
        return this.mServices;
    }

    /**
     * Returns null for any name that is not one of the four registered keys.
     */
    public IInsideService getService(String name) {
        return this.mServices.get(name);
    }

    public void onRegisted(Object obj) {
    }

    public void onUnRegisted(Object obj) {
    }
}
