/*
 * Stores the display's scaled density in static state; density stays 3.0 until init is given a
 * Context.
 */
package net.bradelor.oviewlib.display;

import android.content.Context;

public class DisplayScale {

    private static boolean initialized = false;
    private static float density = 3.0f;

    public static void init(final Context ctx) {
        initialized = true;
        density = ctx.getResources().getDisplayMetrics().scaledDensity;
    }
}
