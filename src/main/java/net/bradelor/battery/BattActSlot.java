/*
 * LRU cache whose maximum size is i, also holding a BattAct reference.
 */
package net.bradelor.battery;

class BattActSlot extends android.support.v4.util.LruCache {
	final BattAct activity;

	BattActSlot(BattAct a, int i) {
		super(i);
		activity = a;
	}
}
