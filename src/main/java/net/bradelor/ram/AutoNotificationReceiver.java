/*
 * Declares a class with no fields, methods or supertype.
 */
package net.bradelor.ram;

public class AutoNotificationReceiver {
}
