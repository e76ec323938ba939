/*
 * Fills in missing start and end addresses for finished routes in the local database, running on
 * the thread pool for QueryAddressService. For each route it sets the service's currentRoute and
 * isStartPoint and starts an asynchronous reverse geocode. It then polls isSearching once a second
 * until the service's callback has stored the address and cleared the flag. The service lock stops
 * two passes from interleaving, because both would share those same fields.
 */
package com.telbevex.carmodel.location;

import android.util.Log;

import com.amap.api.services.core.LatLonPoint;
import com.telbevex.carmodel.location.bean.RouteBean;
import com.telbevex.carmodel.location.coords.GeoPoint2;
import com.telbevex.carmodel.util.FileUtils;
import com.lidroid.xutils.db.sqlite.Selector;

import java.util.List;

/**
 * 查询地址的线程
 *
 */
final class AddressQueryTask implements Runnable {
	final QueryAddressService service;

	AddressQueryTask(QueryAddressService service) {
		this.service = service;
	}

	@Override
	public final void run() {
		Log.d("QueryAddressService","query runnable");
		try {
			service.lock.lock();
			// Selects every route whose waster_time is not "0"; routes that already have addresses
			// are skipped below, so a later pass queries only what is still empty.
			List<RouteBean> routeBeans = service.dbUtils.findAll(Selector
					.from(RouteBean.class).where("id", ">=", 0).and("waster_time", "!=", "0"));
			if(routeBeans == null){
				return;
			}
			for (RouteBean routeBean : routeBeans) {
				service.currentRoute = routeBean;
				// 起点地址为空
				if (!FileUtils.isNotEmpty(routeBean.getStart_posi())) {// 起点坐标 逆地址
					service.isStartPoint = true;
					// 起点
					GeoPoint2 startpoint = service.converter.convert(
							routeBean.getStart_long(),
							routeBean.getStart_lat());
					// convert takes longitude first, while LatLonPoint takes latitude first.
					LatLonPoint latLonPoint = new LatLonPoint(
							(double) startpoint.getLatitude(),
							(double) startpoint.getLongitude());
					service.reverseGeocode(latLonPoint);
					// The wait must end before the end point is queried, or the pending callback
					// would read the changed isStartPoint and write into the wrong columns.
					while(service.isSearching){// 等待逆地理编程线程结束
						Thread.sleep(1000);
					}
				} 
				
				if(!FileUtils.isNotEmpty(routeBean.getEnd_posi())){
						service.isStartPoint = false ;
						GeoPoint2 endpoint = service.converter.convert(
								routeBean.getEnd_long(), routeBean.getEnd_lat());
						LatLonPoint latLonPoint = new LatLonPoint(
								(double) endpoint.getLatitude(),
								(double) endpoint.getLongitude());
						service.reverseGeocode(latLonPoint);
						while(service.isSearching){
							Thread.sleep(1000);
						}
			    }
		    }
		} catch (Exception e1) {
			e1.printStackTrace();
		}finally{
			service.lock.unlock();
		}
	} 
}
