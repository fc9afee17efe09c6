/*
 * Final class with no members, so it supplies no values.
 */
package net.bradelor;

public final class Constants {
}
