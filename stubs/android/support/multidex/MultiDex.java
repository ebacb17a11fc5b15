package android.support.multidex;

import android.content.Context;

/**
 * Stand-in for the support library's MultiDex: a runtime from API 21 on loads every dex file
 * itself, so install has nothing left to do.
 */
public class MultiDex {

    /**
     * Empty, unlike the library, which loads secondary dex files before API 21.
     */
    public static void install(Context context) {
    }
}
