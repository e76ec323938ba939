/*
 * Runnable that lets an executor call LocationService.processPendingRoutes on a background thread.
 */
package com.telbevex.carmodel.location;

final class LocationUpdateTask implements Runnable{
	final LocationService service;
	LocationUpdateTask(LocationService service){
		this.service = service;
	}
	@Override
	public final void run() {
		service.processPendingRoutes();
	}

}
