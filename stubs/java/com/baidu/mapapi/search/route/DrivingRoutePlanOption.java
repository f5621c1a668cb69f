/* Part of the working replacement for Baidu's search services (not available from a registry): a driving route request, chainable; traffic is given only with ROUTE_PATH_AND_TRAFFIC. */
package com.baidu.mapapi.search.route;

public class DrivingRoutePlanOption {

	public enum DrivingPolicy {
		ECAR_FEE_FIRST
	}

	public enum DrivingTrafficPolicy {
		ROUTE_PATH_AND_TRAFFIC
	}

	PlanNode from;
	PlanNode to;
	DrivingPolicy policy;
	DrivingTrafficPolicy trafficPolicy;

	public DrivingRoutePlanOption from(PlanNode from) {
		this.from = from;
		return this;
	}

	public DrivingRoutePlanOption to(PlanNode to) {
		this.to = to;
		return this;
	}

	public DrivingRoutePlanOption policy(DrivingPolicy policy) {
		this.policy = policy;
		return this;
	}

	public DrivingRoutePlanOption trafficPolicy(DrivingTrafficPolicy trafficPolicy) {
		this.trafficPolicy = trafficPolicy;
		return this;
	}
}
