/*
 * Sizes the graph container after each global layout pass and stores that size in GraphFragment's
 * layoutWidth and layoutHeight. When calc_main exists, the graph gets its full width and the
 * height left over after the result area, which is Result in landscape and Result1 otherwise.
 * Without calc_main, the graph copies the size of the Biggest layout.
 */
package net.bradelor.calculator;

import android.content.res.Configuration;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import net.bradelor.R;

class GraphLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final GraphFragment fragment;

	GraphLayoutListener(GraphFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onGlobalLayout() {
		LinearLayout layout = (LinearLayout) GraphFragment.graphRoot
				.findViewById(R.id.graph1);
		Configuration config = CalculatorAct.context.getResources()
				.getConfiguration();
		LinearLayout results = (LinearLayout) CalculatorAct.activity
				.findViewById(R.id.Result1);
		LinearLayout resultArea = config.orientation == Configuration.ORIENTATION_LANDSCAPE ? (LinearLayout) CalculatorAct.activity
				.findViewById(R.id.Result)
				: results;
		RelativeLayout pagerLayout = (RelativeLayout) CalculatorAct
				.activity.findViewById(R.id.calc_main);
		if (pagerLayout == null) {
			LinearLayout main = (LinearLayout) CalculatorAct.activity
					.findViewById(R.id.Biggest);
			GraphFragment.layoutHeight = main.getHeight();
			GraphFragment.layoutWidth = main.getWidth();
		} else {
			// For example, a pager 1800 pixels tall with a 300-pixel result area leaves 1500 for
			// the graph.
			GraphFragment.layoutHeight = pagerLayout.getHeight()
					- resultArea.getHeight();
			GraphFragment.layoutWidth = pagerLayout.getWidth();
		}
		layout.getLayoutParams().height = GraphFragment.layoutHeight;
		layout.getLayoutParams().width = GraphFragment.layoutWidth;
	}
}
