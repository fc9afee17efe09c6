/*
 * Depth-first search that checks a parent before its children and children in order, returning the
 * first view that is an instance of the type, or null when none matches.
 */
package net.bradelor;

import android.view.View;
import android.view.ViewGroup;

/** Finds the first view of a class in a view tree, for views that have no id. */
public final class ViewFinder {
	public static <T extends View> T find(View root, Class<T> type) {
		if (type.isInstance(root))
			return type.cast(root);
		if (root instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				T found = find(((ViewGroup) root).getChildAt(i), type);
				if (found != null)
					return found;
			}
		return null;
	}
}
