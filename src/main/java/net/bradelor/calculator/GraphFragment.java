/*
 * Hosts a line graph that plots expression curves over a fixed x range, with its state kept in
 * static fields shared with PlotTask and the dialog listeners. computeExpression starts a
 * PlotTask, which samples points through startX, hands them back with setPoints and then calls
 * plotSeries. plotSeries wipes the graph, redraws the axes, replays every stored point set through
 * replotSeries and adds the newest points in one of three colours picked by seriesIndex.
 * onCreateView must run first, because it creates the evaluator, graphView and graphRoot that the
 * static methods use.
 */
package net.bradelor.calculator;

import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.GraphView.GraphViewData;
import com.jjoe64.graphview.GraphView.LegendAlign;
import com.jjoe64.graphview.GraphViewDataInterface;
import com.jjoe64.graphview.GraphViewSeries;
import com.jjoe64.graphview.GraphViewSeries.GraphViewSeriesStyle;
import com.jjoe64.graphview.LineGraphView;

import net.bradelor.R;

import java.util.ArrayList;
import java.util.List;

public class GraphFragment extends android.support.v4.app.Fragment {
	/**
	 * Picks the colour of the next curve: 0, 1 and 2 select the three colours in turn, then it
	 * wraps back to 0.
	 */
	private static int seriesIndex = 0;
	/**
	 * Latest sampled curve of 250 points; setPoints replaces the whole array after each PlotTask.
	 */
	private static GraphViewData[] points = new GraphViewData[250];
	/**
	 * Raw lists kept index-aligned by saveSeries: pointSets holds GraphViewData arrays and
	 * seriesTitles the input text used as each one's legend title.
	 */
	private static List pointSets = new ArrayList();
	private static List seriesTitles = new ArrayList();
	private static GraphView graphView;
	static ExpressionEvaluator calcEngine;
	static View graphRoot;
	static String startX;
	/**
	 * Set when a curve is drawn with the third colour.
	 */
	public static boolean seriesFull = false;
	/**
	 * True until a curve is plotted; clearGraph and onCreateView set it back to true.
	 */
	public static boolean freshStart = true;
	/**
	 * Written by GraphLayoutListener on each layout pass.
	 */
	static int layoutWidth = 0;
	static int layoutHeight = 0;

	/**
	 * Stores the current points array itself together with the input text; because PlotTask builds
	 * a new array for every plot, sets saved earlier are not overwritten by later plots.
	 */
	public static void saveSeries() {
		pointSets.add(points);
		seriesTitles.add(CalculatorAct.inputField.getText().toString());

	}

	/**
	 * Drops all saved series, so the next plotSeries draws only the newest curve over the axes.
	 */
	public static void clearSeries() {
		pointSets = null;
		seriesTitles = null;
		pointSets = new ArrayList();
		seriesTitles = new ArrayList();
	}

	/**
	 * Order matters: removeAllSeries empties the graph, resetAxes draws the axis lines, and
	 * replotSeries leaves seriesIndex at the number of saved sets mod 3, so the new curve
	 * continues the colour cycle. With no saved sets it gets the first colour and the index ends
	 * at 1; with two it gets the third colour, sets seriesFull and the index ends at 0.
	 */
	public static void plotSeries() {
		graphView.removeAllSeries();
		resetAxes();
		replotSeries();
		freshStart = false;

		if (seriesIndex == 0)
			graphView.addSeries(new GraphViewSeries(CalculatorAct.inputField
					.getText().toString(), new GraphViewSeriesStyle(Color
					.rgb(1, 217, 250), 3), points));

		if (seriesIndex == 1)
			graphView.addSeries(new GraphViewSeries(CalculatorAct.inputField
					.getText().toString(), new GraphViewSeriesStyle(Color
					.rgb(90, 250, 0), 3), points));

		if (seriesIndex == 2) {
			graphView.addSeries(new GraphViewSeries(CalculatorAct.inputField
					.getText().toString(), new GraphViewSeriesStyle(Color
					.rgb(255, 215, 0), 3), points));
			// -1 so the increment at the end of the method wraps the index back to 0.
			seriesIndex = -1;
			seriesFull = true;
		}
		graphView.setScrollable(true);
		graphView.setScalable(true);
		graphView.setLegendAlign(LegendAlign.BOTTOM);
		graphView.setShowLegend(true);
		// The legend size depends on orientation and on the current size of the Biggest layout.
		graphView.setLegendWidth(calculateLegendWidth());
		resetStartX();
		seriesIndex++;
	}

	/**
	 * Re-adds every saved set in order and picks colours by position, so sets 0, 1 and 2 get the
	 * three colours and set 3 starts the cycle again.
	 */
	public static void replotSeries() {
		seriesIndex = 0;

		for (int q = 0; q < pointSets.size(); q++) {
			if (seriesIndex == 0)
				graphView.addSeries(new GraphViewSeries((String) seriesTitles
						.get(q), new GraphViewSeriesStyle(Color
						.rgb(1, 217, 250), 3),
						(GraphViewDataInterface[]) pointSets.get(q)));
			if (seriesIndex == 1)
				graphView.addSeries(new GraphViewSeries((String) seriesTitles
						.get(q), new GraphViewSeriesStyle(Color
						.rgb(90, 250, 0), 3),
						(GraphViewDataInterface[]) pointSets.get(q)));
			if (seriesIndex == 2) {
				graphView.addSeries(new GraphViewSeries((String) seriesTitles
						.get(q), new GraphViewSeriesStyle(Color
						.rgb(255, 215, 0), 3),
						(GraphViewDataInterface[]) pointSets.get(q)));
				// -1 here too, so the loop's increment brings the index back to 0.
				seriesIndex = -1;
			}
			seriesIndex++;
		}
	}

	/**
	 * Also turns off scrolling and scaling, which plotSeries turns on, and leaves only the bare
	 * axes drawn.
	 */
	public static void clearGraph() {
		clearSeries();
		graphView.removeAllSeries();
		graphView.setScrollable(false);
		graphView.setScalable(false);
		resetAxes();
		seriesIndex = 0;
		freshStart = true;
	}

	/**
	 * Builds two 250-point lines that start at -25 and step by 0.2, so each spans -25 to about
	 * 24.8 (-25 + 249 * 0.2): one lies along y = 0 and the other along x = 0.
	 */
	private static void resetAxes() {
		double xStart = -25;
		double yStart = -25;
		GraphViewData[] xValues = new GraphViewData[250];
		GraphViewData[] yValues = new GraphViewData[250];
		for (int q = 0; q < 250; q++) {
			xValues[q] = new GraphViewData(xStart, 0);
			xStart += 0.2;
		}
		for (int q = 0; q < 250; q++) {
			yValues[q] = new GraphViewData(0, yStart);
			yStart += 0.2;
		}
		// Theme
		if (CalculatorAct.getBooleanPref("Theme")) {
			graphView.getGraphViewStyle().setHorizontalLabelsColor(Color.BLACK);
			graphView.getGraphViewStyle().setVerticalLabelsColor(Color.BLACK);
		}
		// The axis lines follow the Theme preference: black when it is true, white otherwise.
		int colour = CalculatorAct.getBooleanPref("Theme") ? Color.BLACK
				: Color.WHITE;
		graphView.addSeries(new GraphViewSeries("x", new GraphViewSeriesStyle(colour, 5), xValues));
		graphView.addSeries(new GraphViewSeries("y", new GraphViewSeriesStyle(colour, 5), yValues));
	}

	/**
	 * Portrait uses a fifth of the Biggest layout's width and landscape a third of its height,
	 * with integer division, so a width of 1080 gives 216.
	 */
	private static float calculateLegendWidth() {
		LinearLayout layout = (LinearLayout) graphRoot
				.findViewById(R.id.Biggest);
		Configuration config = CalculatorAct.context.getResources()
				.getConfiguration();
		return config.orientation == Configuration.ORIENTATION_PORTRAIT ? (layout
				.getWidth() / 5)
				: (layout.getHeight() / 3);
	}

	/**
	 * The first view shows x from -5 across a width of 10, with y fixed between -5 and 5;
	 * scrolling and scaling stay off until a curve is plotted.
	 */
	private void setupGraph() {
		graphView = new LineGraphView(CalculatorAct.activity, "");
		resetAxes();
		graphView.setViewPort(-5, 10);
		graphView.setManualYAxisBounds(5, -5);
		graphView.setScrollable(false);
		graphView.setScalable(false);
		// Theme
		if (CalculatorAct.getBooleanPref("Theme")) {
			graphView.getGraphViewStyle().setHorizontalLabelsColor(Color.BLACK);
			graphView.getGraphViewStyle().setVerticalLabelsColor(Color.BLACK);
		}
		graphView.getGraphViewStyle().setNumHorizontalLabels(5);
		graphView.getGraphViewStyle().setNumVerticalLabels(5);
		LinearLayout layout = (LinearLayout) graphRoot
				.findViewById(R.id.graph1);
		layout.addView(graphView);
		GraphFragment.resetStartX();
	}

	/**
	 * Matches the first x that PlotTask samples and that resetAxes draws.
	 */
	private static void resetStartX() {
		startX = "-25";
	}

	static void setPoints(GraphViewData[] input) {
		points = input;
	}

	static void setStartX(String input) {
		startX = input;
	}

	/**
	 * Plotting starts only when secondaryInputField's text is not "Error in expression".
	 * Sampling then runs in PlotTask.
	 */
	public static void computeExpression(String input) {
		if (!CalculatorAct.secondaryInputField.getText().toString().equals(
				"Error in expression"))
			new PlotTask().execute(new String[]{input});
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// Inflate the layout with views for the fragment
		graphRoot = inflater.inflate(R.layout.calc_fragment_graph,
				container, false);
		// The evaluator works in radians, and its precision follows the Rounding preference.
		calcEngine = new ExpressionEvaluator();
		calcEngine.setAngleMode("RAD");
		calcEngine.setPrecision(CalculatorAct.getStringPref("Rounding"));
		setupGraph();
		resetStartX();
		freshStart = true;
		// When calc_main is not found, the listener is attached to the fragment's own Biggest
		// layout instead; either way GraphLayoutListener sizes the graph after each layout pass.
		RelativeLayout pagerLayout = (RelativeLayout) CalculatorAct
				.activity.findViewById(R.id.calc_main);
		ViewTreeObserver vto;
		if (pagerLayout == null) vto = ((LinearLayout) graphRoot
				.findViewById(R.id.Biggest)).getViewTreeObserver();
		else vto = pagerLayout.getViewTreeObserver();
		ViewTreeObserver.OnGlobalLayoutListener layoutListener = new GraphLayoutListener(this);
		vto.addOnGlobalLayoutListener(layoutListener);
		return graphRoot;
	}
}
