/*
 * Holds one rod's mutable state in public fields; the change listener adds its position to the
 * column value.
 */
package net.bradelor.abacus;

public class AbacusRod {
	public boolean active;
	public float position, targetPosition;
	public int value;
	public boolean touched;
	public float downX, downY;

}
