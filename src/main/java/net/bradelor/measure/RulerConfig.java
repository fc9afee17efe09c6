/*
 * Holds static ruler state; running equal to 1 keeps ScRuler's draw loop alive.
 */
package net.bradelor.measure;

public class RulerConfig {   
    public static boolean enabled = false;
    public static int running = 0;
    public static int defaultWidth = 480;
    public static int defaultHeight = 480;
}
