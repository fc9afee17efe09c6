/*
 * Fragment class and arguments for one pager page; the same instance is set as its tab's tag and
 * matched by identity.
 */
package net.bradelor.recorder;

import android.os.Bundle;

final class TabInfo {
	final Class fragmentClass;
	final Bundle args;

	TabInfo(Class fragmentClass, Bundle args) {
		this.fragmentClass = fragmentClass;
		this.args = args;
	}
}
