// Stand-in for the push service's network helper (a push service is not rebuilt here): holds the
// application context that the push agent is created with.
package anet.channel.util;

import android.content.Context;

public class Utils {
    public static Context context;
}
