/*
 * The address fields that AddressFormatter can join, one constant each.
 */
package net.bradelor.location;

/**
 * One part of an address, as AddressFormatter picks them in order.
 */
public enum LocationSample {
	THOROUGHFARE, LOCALITY, ADMIN_AREA, COUNTRY
}
