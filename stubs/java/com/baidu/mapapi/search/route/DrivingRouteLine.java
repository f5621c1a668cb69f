/* Part of the working replacement for Baidu's search services (not available from a registry): one driving route, with its length (m), time (s) and steps; each step has its traffic as codes 0 unknown, 1 clear (畅通), 2 slow (缓行), 3 jammed (拥堵). */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.RouteNode;

import java.util.Collections;
import java.util.List;

public class DrivingRouteLine {

	public static class DrivingStep {
		private final int distance;
		private final int[] trafficList;

		DrivingStep(int distance, int[] trafficList) {
			this.distance = distance;
			this.trafficList = trafficList;
		}

		public int getDistance() {
			return distance;
		}

		/** The step's traffic, in equal parts along it; null unless traffic was asked for. */
		public int[] getTrafficList() {
			return trafficList;
		}
	}

	private final RouteNode starting;
	private final RouteNode terminal;
	private final int distance;
	private final int duration;
	private final List<DrivingStep> steps;

	DrivingRouteLine(RouteNode starting, RouteNode terminal, int distance, int duration,
			List<DrivingStep> steps) {
		this.starting = starting;
		this.terminal = terminal;
		this.distance = distance;
		this.duration = duration;
		this.steps = Collections.unmodifiableList(steps);
	}

	public RouteNode getStarting() {
		return starting;
	}

	public RouteNode getTerminal() {
		return terminal;
	}

	public int getDistance() {
		return distance;
	}

	public int getDuration() {
		return duration;
	}

	public List<DrivingStep> getAllStep() {
		return steps;
	}
}
