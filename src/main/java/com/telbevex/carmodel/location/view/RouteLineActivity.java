package com.telbevex.carmodel.location.view;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.telbevex.carmodel.R;
import com.telbevex.carmodel.location.bean.LocationBean;
import com.telbevex.carmodel.location.bean.RouteBean;
import com.telbevex.carmodel.view.BaseActivity;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.List;

public class RouteLineActivity extends BaseActivity{
	List<RouteBean> routes;
	private DbUtils db;
	private ListView listView;
	@Override  
    public void onCreate(Bundle savedInstanceState) {  
		super.onCreate(savedInstanceState);
		setContentView(R.layout.location_line_list);
		db = DbUtils.create(this, "location.db");
		
		listView=(ListView) findViewById(R.id.location_ListView);
    	try {
    		routes = db.findAll(Selector.from(RouteBean.class).where("id", ">=", 0).and("waster_time", "!=", "0"));
    		List s=new ArrayList();
    		if(routes!=null){
    			for(int i=0;i<routes.size();i++){
    				RouteBean routeBean=routes.get(i);
    				String info="平均速度:"+Math.round(routeBean.getAverageSpeed()*3.6)+"km/h,最大速度:"+Math.round(routeBean.getMaxSpeed()*3.6)+"km/h,总路程:"+Math.round(routeBean.getDistance())+","+"花费时间:"+routeBean.getWasterTime()/60+"分钟"+",";
    				List<LocationBean> acceleration = db.findAll(Selector.from(LocationBean.class).where("route_id", "=", routeBean.getId()).and("type", "=", 1));
    				int accelerationCount=0;
    				if(acceleration!=null){
    					accelerationCount=acceleration.size();
    				}
    				List<LocationBean> brake = db.findAll(Selector.from(LocationBean.class).where("route_id", "=", routeBean.getId()).and("type", "=", 2));
    				int brakeCount=0;
    				if(brake!=null){
    					brakeCount=brake.size();
    				}
    				List<LocationBean> steering = db.findAll(Selector.from(LocationBean.class).where("route_id", "=", routeBean.getId()).and("type", "=", 3));
    				int steeringCount=0;
    				if(steering!=null){
    					steeringCount=steering.size();
    				}
    				info+="急加速次数:"+accelerationCount+",急刹车次数:"+brakeCount+",急转弯次数:"+steeringCount;
    				String s_item="路线"+i+",info:"+info;
    				s.add(s_item);
    			}
    			// 创建一个简单的数组适配器
    	        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
    	                android.R.layout.simple_list_item_1, s);
    	        
    	        listView.setAdapter(adapter);
    	        // 为列表项的单击事件绑定事件监听器
    	        listView.setOnItemClickListener(new RouteItemClickListener(this));
    		}
		} catch (DbException e) {
			e.printStackTrace();
		}
        
    }
}
