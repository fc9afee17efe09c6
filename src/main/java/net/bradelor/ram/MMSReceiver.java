/*
 * Declares MMSReceiver as a class with no members.
 */
package net.bradelor.ram;

public class MMSReceiver {}
