/*
 * Part of the working replacement for Baidu's search services (not available from a registry).
 * A driving search computes its routes from the request: the great-circle distance between the two
 * points times a road factor gives each line's length; the line is cut into steps, each step gets
 * traffic codes drawn from a generator seeded by the two points (so the same request always gives
 * the same answer), and the time adds up each part at the speed of its traffic. Two or three
 * alternative lines are given when the points are far enough apart. The result reaches the
 * listener later on the main thread, since the app sets its listener after it starts the search; none after destroy().
 */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.core.StandIn;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class RoutePlanSearch {
	/** Speed in m/s by traffic code: 0 unknown, 1 clear, 2 slow, 3 jammed. */
	private static final double[] SPEED = { 30 / 3.6, 38 / 3.6, 18 / 3.6, 7 / 3.6 };
	/** Per line: chance of a jammed part, then of a slow part; later lines are longer but freer. */
	private static final double[][] CONGESTION = { { 0.15, 0.25 }, { 0.05, 0.15 }, { 0.02, 0.10 } };

	private volatile OnGetRoutePlanResultListener listener;

	private RoutePlanSearch() {
	}

	public static RoutePlanSearch newInstance() {
		return new RoutePlanSearch();
	}

	public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
		this.listener = listener;
	}

	public boolean drivingSearch(DrivingRoutePlanOption option) {
		if (option == null) {
			return false;
		}
		final DrivingRouteResult result = plan(option);
		StandIn.post(new Runnable() {
			@Override
			public void run() {
				OnGetRoutePlanResultListener l = listener;
				if (l != null) {
					l.onGetDrivingRouteResult(result);
				}
			}
		});
		return true;
	}

	public void destroy() {
		listener = null;
	}

	private static DrivingRouteResult plan(DrivingRoutePlanOption option) {
		LatLng a = option.from == null ? null : option.from.location;
		LatLng b = option.to == null ? null : option.to.location;
		if (a == null || b == null) {
			return new DrivingRouteResult(SearchResult.ERRORNO.RESULT_NOT_FOUND, null);
		}
		double straight = StandIn.distance(a, b);
		if (straight < 20) {
			return new DrivingRouteResult(SearchResult.ERRORNO.RESULT_NOT_FOUND, null);
		}
		boolean withTraffic = option.trafficPolicy
				== DrivingRoutePlanOption.DrivingTrafficPolicy.ROUTE_PATH_AND_TRAFFIC;
		Random random = new Random(seed(a, b));
		int count = straight < 1000 ? 1 : straight < 5000 ? 2 : 3;
		List<DrivingRouteLine> lines = new ArrayList<DrivingRouteLine>();
		for (int i = 0; i < count; i++) {
			double roadFactor = 1.25 + 0.12 * i + 0.06 * random.nextDouble();
			int distance = (int) Math.round(straight * roadFactor);
			lines.add(line(a, b, distance, CONGESTION[i], withTraffic, random));
		}
		return new DrivingRouteResult(SearchResult.ERRORNO.NO_ERROR, lines);
	}

	private static DrivingRouteLine line(LatLng a, LatLng b, int distance, double[] congestion,
			boolean withTraffic, Random random) {
		int stepCount = Math.max(2, Math.min(12, (int) Math.round(distance / 2000.0)));
		double[] weights = new double[stepCount];
		double sum = 0;
		for (int i = 0; i < stepCount; i++) {
			weights[i] = 0.5 + random.nextDouble();
			sum += weights[i];
		}
		List<DrivingRouteLine.DrivingStep> steps = new ArrayList<DrivingRouteLine.DrivingStep>();
		int left = distance;
		double seconds = 0;
		for (int i = 0; i < stepCount; i++) {
			int stepDistance = i == stepCount - 1 ? left
					: Math.max(1, (int) (distance * weights[i] / sum));
			left -= stepDistance;
			int parts = 1 + Math.min(4, stepDistance / 700);
			int[] traffic = new int[parts];
			for (int j = 0; j < parts; j++) {
				double r = random.nextDouble();
				traffic[j] = r < 0.03 ? 0 : r < 0.03 + congestion[0] ? 3
						: r < 0.03 + congestion[0] + congestion[1] ? 2 : 1;
				double partDistance = stepDistance / (double) parts;
				seconds += partDistance / (withTraffic ? SPEED[traffic[j]] : SPEED[0]);
			}
			steps.add(new DrivingRouteLine.DrivingStep(stepDistance, withTraffic ? traffic : null));
		}
		return new DrivingRouteLine(RouteNode.location(a), RouteNode.location(b), distance,
				Math.max(1, (int) Math.round(seconds)), steps);
	}

	/** The same two points (to about 10 m) always give the same seed. */
	private static long seed(LatLng a, LatLng b) {
		long seed = 17;
		double[] values = { a.latitude, a.longitude, b.latitude, b.longitude };
		for (double v : values) {
			seed = seed * 1000003L + Math.round(v * 10000);
		}
		return seed;
	}
}
