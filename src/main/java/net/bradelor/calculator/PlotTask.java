/*
 * Background task that samples the expression in inputs[0] and then, in onPostExecute, gives the
 * points to GraphFragment and plots them. The current x is kept as the shared string
 * GraphFragment.startX, which is parsed and written back as text at each step.
 */
package net.bradelor.calculator;

import android.os.AsyncTask;

import com.jjoe64.graphview.GraphView.GraphViewData;

class PlotTask extends AsyncTask {
	GraphViewData[] points = null;
	boolean failed = false;

	// Samples 250 points starting at x = -25 in steps of 0.2
	@Override
	protected Long doInBackground(Object... inputs) {
		GraphFragment.setStartX("-25");
		points = new GraphViewData[250];
		for (int q = 0; q < 250; q++) {
			try {
				// Each point is (startX, evaluate(input, startX)); the first one is x = -25 with
				// the expression's value there.
				points[q] = new GraphViewData(Double
						.parseDouble(GraphFragment.startX),
						Double.parseDouble(GraphFragment.calcEngine
								.evaluate((String) inputs[0],
										GraphFragment.startX)));
			} catch (NumberFormatException e) {
				// A result that does not parse as a double aborts the whole curve, and finishPlot
				// then plots nothing.
				failed = true;
				break;
			}
			// Moves x on by 0.2 through a string round trip, so small floating-point drift builds
			// up over the 250 steps.
			GraphFragment
					.setStartX(""
							+ (0.2 + Double
							.parseDouble(GraphFragment.startX)));
		}
		return 0L;
	}

	@Override
	protected void onProgressUpdate(Object... progress) {
		onProgress((Integer[]) progress);
	}

	@Override
	protected void onPostExecute(Object result) {
		finishPlot((Long) result);
	}

	protected void onProgress(Integer... progress) {
	}

	protected void finishPlot(Long result) {
		// Only a run that sampled every point replaces the graph's points and redraws.
		if (!failed) {
			GraphFragment.setPoints(points);
			GraphFragment.plotSeries();
		}
		failed = false;
	}
}
