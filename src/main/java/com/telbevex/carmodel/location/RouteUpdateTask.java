/*
 * Recomputes a finished route's stats on a background thread, then starts QueryAddressService so
 * the stored route's start and end addresses get filled in.
 */
package com.telbevex.carmodel.location;

import android.content.Intent;
import android.util.Log;

import com.telbevex.carmodel.location.bean.RouteBean;
import com.telbevex.carmodel.location.coords.LocationUtil;

final class RouteUpdateTask implements Runnable{
	final LocationService service;
	private final RouteBean routeBean;
	RouteUpdateTask(LocationService service,RouteBean routeBean){
		this.service = service;
		this.routeBean = routeBean;
	}
	
	@Override
	public final void run() {
		LocationUtil.updateRouteStats(service.db, routeBean);
		Log.d("LocationService", " update curRouteBean");
		// also start a task to resolve placemarks:
		Intent intent_ls = new Intent(service.context, QueryAddressService.class);
		// Starting a service that is already running just delivers another start command, which
		// queues another address pass.
		service.context.startService(intent_ls);
	}

}
