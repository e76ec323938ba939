package com.telbevex.carmodel.location.coords;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.telbevex.carmodel.common.AppConstants;
import com.telbevex.carmodel.location.bean.LocationBean;
import com.telbevex.carmodel.location.bean.RouteBean;
import com.telbevex.carmodel.util.DesCipher;
import com.telbevex.carmodel.util.FileUtils;
import com.telbevex.carmodel.util.NetworkUtil2;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.britezo.VoiceApplication;

import java.sql.Date;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class LocationUtil {
	public static void updateRouteStats(DbUtils db,RouteBean routeInfo){
		int route_id=routeInfo.getId();
		if(route_id==0){
			
		}else{
			Log.d("LocationUtil","route_id:"+route_id);
			WhereBuilder whereBuilder = WhereBuilder.b();
			whereBuilder.and("route_id", "=", route_id);
			
			float maxSpeed=0;
			double distance=0;
			Date startTime=null;
			Date endTime=null;
			double startLat=0;
			double startLong=0;
			double endLat=0;
			double endLong=0;
			String startPosi=null;
			String endPosi=null;
			List<LocationBean> locationInfos=null;
			try {
				locationInfos = db.findAll(Selector.from(LocationBean.class)
						.where(whereBuilder).orderBy("id"));
				if(locationInfos!=null&&locationInfos.size()>0){
					int locationIndex=0;
					for(LocationBean location:locationInfos){
						distance+=location.getDistance();
						if(locationIndex==0){
							startTime=location.getDateTime();
							startLat=location.getLat();
							startLong=location.getLongt();
							startPosi=location.getAddress();
						}else if(locationIndex==locationInfos.size()-1){
							endTime=location.getDateTime();
							endLat=location.getLat();
							endLong=location.getLongt();
							endPosi=location.getAddress();
						}
						if(location.getSpeed()>=maxSpeed){
							maxSpeed=location.getSpeed();
						}
						locationIndex++;
					}
					routeInfo.setDistance(distance);
					if(startTime!=null&&endTime!=null){
						long wastertime=(endTime.getTime()-startTime.getTime())/1000;
						routeInfo.setAverageSpeed((float)(distance/wastertime));
						routeInfo.setWasterTime(wastertime);
						routeInfo.setStart_time(startTime);
						routeInfo.setEnd_time(endTime);
						routeInfo.setStart_lat(startLat);
						routeInfo.setEnd_lat(endLat);
						routeInfo.setStart_long(startLong);
						routeInfo.setEnd_long(endLong);
						routeInfo.setStart_posi(startPosi);
						routeInfo.setEnd_posi(endPosi);
					}
					if(maxSpeed==0){
						routeInfo.setWasterTime(0);
					}else{
						routeInfo.setMaxSpeed(maxSpeed);
					}
					db.update(routeInfo,"distance","waster_time","average_speed","max_speed","start_time","end_time","start_lat","end_lat","start_long","end_long","start_posi","end_posi");
				}else{
					//没有定位点的路线直接删除
					db.delete(RouteBean.class,WhereBuilder.b("id","=",route_id));
				}
			} catch (DbException e) {
				e.printStackTrace();
			}finally{
				if(locationInfos!=null){
					locationInfos.clear();
				}
			}
		}
	}
	/**
	 * 将集合化为json
	 */
	  private static String serializeToJson(Map m){ 
	         Gson gson = new GsonBuilder().enableComplexMapKeySerialization() 
	         .serializeNulls() 
	         .excludeFieldsWithoutExposeAnnotation() 
	         .setDateFormat("yyyy-MM-dd HH:mm:ss:SSS")
	         .create(); 
	         String result = null; 
	         try {
				 result = gson.toJson(m);
				 Log.d("LocationUtil", "result:"+result);
			} catch (Exception e) {
				e.printStackTrace();
			} 
	  
	        return result; 
	  }
	  /**
	   * build上传的map
	   */
	  private static Map buildUploadMap(DbUtils db,int last_id){
			Map m = new HashMap();
			List navis = new ArrayList();
			m.put("lastId", last_id);
			try {
				List<RouteBean> routes_no_end = db.findAll(Selector.from(RouteBean.class).where("id", ">=", last_id).and("waster_time", "=", "0"));
				if(routes_no_end!=null&&routes_no_end.size()>0){
					//去除最后一个routeinfo
					routes_no_end.remove(routes_no_end.size()-1);
					for (RouteBean routeBean : routes_no_end) {
						//补全路线统计
						updateRouteStats(db, routeBean);
					}
				}
				
				List<RouteBean> routes = db.findAll(Selector.from(RouteBean.class).where("id", ">=", last_id).and("waster_time", "!=", "0"));
				if(routes!=null){
					int routesSize=routes.size();
					if(routesSize>0){
						Log.d("LocationUtil", "first_id:"+routes.get(0).getId());
						Log.d("LocationUtil", "last_id:"+routes.get(routesSize-1).getId());
						last_id = routes.get(routesSize-1).getId();
					}
					for (RouteBean routeBean : routes) {
						routeBean.setPoints(db.findAll(Selector.from(LocationBean.class)
								.where("route_id", "=", routeBean.getId())));
						routeBean.setStat(db.findAll(Selector.from(LocationBean.class)
								.where("route_id", "=", routeBean.getId()).and("type", "!=", 0)));
						navis.add(routeBean);
					}
					
					if(navis.size()==0){
						return null;
					}
					m.put("navis", navis);
					m.put("lastId", last_id);
				}
			} catch (DbException e) {
				e.printStackTrace();
			}
			return m;
	  }
	  /**
	   * 上传路线数据到服务器,增量上传
	   * 1.读取配置，得到上一次上传的数据的lastId
	   * 2.读取当前的db，组织数据,json格式加密post服务器
	   * 3.上传成功则更新保存的lastId
	   */
	  public static synchronized void uploadLocations(Context context){
		  try {
			  //网络不可用return
			  if(!NetworkUtil2.isNetworkAvailable(context)){
				  return ;
			  }
			  String skey = VoiceApplication.getInstance().mCache.getString("s_key");
			  Log.d("LocationUtil", "上传begin");
			  if (FileUtils.isNonEmptyString(skey)&&FileUtils.isNonEmptyString(AppConstants.syncNaviDataUrl)) {
				  Log.d("LocationUtil", "上传begin");
				  SharedPreferences settings = context.getSharedPreferences(
							AppConstants.settingsKey, Context.MODE_PRIVATE);
				  int last_id = settings.getInt("location_info_last_id", 0);
				  Log.d("LocationUtil", "last_id:"+last_id);
				  DbUtils db = DbUtils.create(context, "location.db");
				  Map m = buildUploadMap(db, last_id);
				  if(m!=null){
					  	int upload_last_id = (Integer) m.get("lastId");
						//删除一个value
					    m.remove("lastId");
					    Log.d("LocationUtil", "last_id:"+upload_last_id);
						String result = serializeToJson(m);
						if(FileUtils.isNonEmptyString(result)){
							if(m.isEmpty()){
								return ;
							}
							//加密上传
							byte[] upload_result = DesCipher.desEncrypt(result.getBytes(),skey.getBytes());
							Log.d("LocationUtil", "upload length:"+upload_result.length);
							NetworkUtil2 networkUtil = new NetworkUtil2(AppConstants.syncNaviDataUrl);
							networkUtil.enableCompression();
							networkUtil.connect();
							networkUtil.getOutput().write(upload_result);
							String line = networkUtil.readResponse();
							Log.w("LocationUtil", line+":");
							if(line!=null&&line.equals("1000")){
								Log.d("LocationUtil", "上传成功");
								//更新上传状态
								if(upload_last_id!=0){
									SharedPreferences.Editor editor = settings.edit();
									editor.putInt("location_info_last_id", upload_last_id+1).commit();
								}
							}else{
								Log.d("LocationUtil", "上传失败");
							}
						}
				  }
			   }
		} catch (Exception e) {
			e.printStackTrace();
			Log.d("LocationUtil", "上传失败");
		}
	  }
}
