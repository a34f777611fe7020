/*
 * Persists the registration account (phone number, full area code, area name) encrypted in a
 * shared-preferences store, and restores it. Writes are debounced through a main-looper handler:
 * scheduleSync posts message -1 with a 200 ms delay unless one is already pending. When that
 * message fires, the handler saves whatever State the RegContext action center holds at that
 * moment. cancelAndReset drops any pending save, wipes the stored fields and installs a fresh
 * State.
 */
package com.alipay.user.mobile.register.model;

import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.alipay.user.mobile.AliUserInit;
import com.alipay.user.mobile.accountbiz.sp.AUSharedPreferences;
import com.alipay.user.mobile.accountbiz.sp.SharedPreferencesManager;
import com.alipay.user.mobile.encryption.DataEncryptor;
import com.alipay.user.mobile.register.RegContext;
import com.alipay.user.mobile.register.store.ActionCenter;

public class StateUtils {

    private static Handler handler = new Handler(Looper.getMainLooper()) {

                                       @Override
                                       public void handleMessage(final Message msg) {
                                           super.handleMessage(msg);
                                           if (-1 == msg.what) {
                                               final ActionCenter center = RegContext.getInstance().actionCenter;
                                               // Returning here skips the save when no action
                                               // center exists once the delay ends.
                                               if (center == null) {
                                                   return;
                                               }

                                               saveState(center.getState());
                                           }
                                       }
                                   };

    private static void resetState() {
        final ActionCenter center = RegContext.getInstance().actionCenter;
        if (center == null) {
            return;
        }

        clearSavedState();

        center.setState(new State());
    }

    public static void saveState(final State state) {

        // A null account means there is nothing to write, so the stored values are left as they
        // were.
        if (state == null || state.getAccount() == null)
            return;
        AUSharedPreferences sharedPreferences = SharedPreferencesManager.getInstance(
                AliUserInit.getApplicationContext(), "secuitySharedDataStore", 0);
        if (sharedPreferences == null) {
            return;
        }

        // Old values are removed first. If encrypting a field then throws, putEncrypted swallows
        // the error and that key stays absent after commit.
        sharedPreferences.remove("account");
        sharedPreferences.remove("countryId");
        sharedPreferences.remove("countryName");

        final ContextWrapper wrapper = new ContextWrapper(AliUserInit.getApplicationContext());
        putEncrypted(sharedPreferences, wrapper, "account", state.getAccount().getPhoneNumber());
        putEncrypted(sharedPreferences, wrapper, "countryId", state.getAccount().getFullAreaCode());
        putEncrypted(sharedPreferences, wrapper, "countryName", state.getAccount().getAreaName());

        sharedPreferences.commit();
    }

    private static void putEncrypted(AUSharedPreferences sharedPreferences, final ContextWrapper wrapper,
                                     String key, String value) {
        try {
            sharedPreferences.putString(key,
                DataEncryptor.encrypt(wrapper, value));
        } catch (Throwable e) {

        }
    }

    /**
     * A missing key reads as an empty string before decryption, and a decrypt failure yields an
     * empty string. So the returned State always has an account, possibly with empty parts; the
     * result is null only when the preference store is unavailable. Because updateAccount
     * schedules a sync, loading also triggers a save of the action center's state about 200 ms
     * later.
     */
    public static State loadState() {

        AUSharedPreferences sharedPreferences = SharedPreferencesManager.getInstance(
            AliUserInit.getApplicationContext(), "secuitySharedDataStore", 0);

        if (sharedPreferences == null) {
            return null;
        }

        final ContextWrapper wrapper = new ContextWrapper(AliUserInit.getApplicationContext());
        String account = getDecrypted(sharedPreferences, wrapper, "account");
        String countryId = getDecrypted(sharedPreferences, wrapper, "countryId");
        String countryName = getDecrypted(sharedPreferences, wrapper, "countryName");

        State state = new State();
        state.updateAccount(countryId, account, countryName);
        return state;
    }

    private static String getDecrypted(AUSharedPreferences sharedPreferences, final ContextWrapper wrapper,
                                       String key) {
        String account = "";
        try {
            account = DataEncryptor.decrypt(wrapper,
                sharedPreferences.getString(key, ""));
        } catch (Throwable e) {

        }
        return account;
    }

    private static void clearSavedState() {

        AUSharedPreferences sharedPreferences = SharedPreferencesManager.getInstance(
            AliUserInit.getApplicationContext(), "secuitySharedDataStore", 0);

        if (sharedPreferences == null) {
            return;
        }

        sharedPreferences.remove("account");
        sharedPreferences.remove("countryId");
        sharedPreferences.remove("countryName");

        sharedPreferences.commit();
    }

    public static void scheduleSync() {
        // Coalescing example: three calls within 200 ms post one message, so a single save runs
        // with the latest state.
        if (handler.hasMessages(-1)) {
            return;
        }
        handler.sendEmptyMessageDelayed(-1, 200);
    }

    public static void cancelAndReset() {
        // Removing the pending message first keeps a queued save from writing the old state back
        // after the store is cleared.
        handler.removeMessages(-1);
        resetState();
    }

}
