// Stand-in for the push service's PushAgent (a push service is not rebuilt here): it keeps the
// aliases it is given, by type, and nothing is pushed.
package com.umeng.message;

import android.content.Context;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class PushAgent {

    private static PushAgent sInstance;
    private final Map<String, Set<String>> mAliases = new HashMap<>();

    public static synchronized PushAgent getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PushAgent();
        }
        return sInstance;
    }

    public void onAppStart() {
    }

    public synchronized void addAlias(String alias, String type) {
        Set<String> aliases = mAliases.get(type);
        if (aliases == null) {
            aliases = new HashSet<>();
            mAliases.put(type, aliases);
        }
        aliases.add(alias);
    }

    public synchronized void deleteAlias(String alias, String type) {
        Set<String> aliases = mAliases.get(type);
        if (aliases != null) {
            aliases.remove(alias);
        }
    }
}
