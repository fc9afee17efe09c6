/*
 * Holds one upper bead's mutable state in public fields; the change listener multiplies its
 * position by five.
 */
package net.bradelor.abacus;

public class AbacusBead {
	public boolean active;
	public float position, targetPosition;
	public int value;
	public boolean touched;
	public float downX, downY;

}
