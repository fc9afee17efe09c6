/*
 * Callback through which an AbacusBeadsView hands its updated bead and rod arrays to a listener.
 */
package net.bradelor.views;

import net.bradelor.abacus.AbacusBead;
import net.bradelor.abacus.AbacusRod;

public interface BeadsUpdateListener {
    public abstract void onBeadsUpdated(AbacusBeadsView abacus, AbacusBead[] bead, AbacusRod[] rod);
}
