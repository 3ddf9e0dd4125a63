/*
 * Stand-in for the Google Mobile Ads SDK's initialise call, under the obfuscated name that the app
 * calls it by. There is no ad service here: initialising reports done at once.
 */
package a.a.a.a;

import android.content.Context;

public class c_2 {

    /** Told when initialising is done. */
    public interface a_2 {
        void a(Object initializationStatus);
    }

    public static void a(Context context, a_2 listener) {
        listener.a(null);
    }
}
