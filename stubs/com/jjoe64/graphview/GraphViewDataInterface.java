/*
 * Stand-in for GraphView 3 (see GraphView): a point of a series.
 */
package com.jjoe64.graphview;

public interface GraphViewDataInterface {
	double getX();

	double getY();
}
