package com.telbevex.carmodel.location.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telbevex.carmodel.R;
import com.telbevex.carmodel.location.bean.RouteBean;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * 路线列表显示适配器
 */
public final class RouteListAdapter extends BaseAdapter {
  /**
   * Raw list; getView casts every element to RouteBean, so it must hold only RouteBean objects.
   */
  private List routes;
	private LayoutInflater inflater;
	private Context context;

  /**
   * The list is kept by reference, not copied, so changes to it show after notifyDataSetChanged().
   */
  public RouteListAdapter(Context context, List routes) {
    this.context = context;
    this.routes = routes;
    inflater = LayoutInflater.from(context);
  }
  
  public List getRoutes(){
  	return routes;
  }

  @Override
  public int getCount() {
    return routes.size();
  }

  @Override
  public Object getItem(int position) {
    return routes.get(position);
  }

  @Override
  public long getItemId(int position) {
    // The id is the position, so ids are not stable across inserts or removals.
    return position;
  }

  @Override
  public int getItemViewType(int position) {
    // Every valid position is below size(), so type 1 is what the shown code uses for rows.
    int w;
    if (position < routes.size())
      w=1;
    else
      w = 2;
    return w;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    ViewHolder viewHolder;
    // A new row inflates the layout and caches its five TextViews in a ViewHolder stored as the
    // view tag.
    if (convertView == null){
    	viewHolder = new ViewHolder(this);
      switch (getItemViewType(position)) {
      case 1: {
          // For any type other than 1, convertView stays null here and setTag below throws a
          // NullPointerException.
          convertView = inflater.inflate(R.layout.route_list_item, null);  
          viewHolder.routeText =  (TextView)  convertView.findViewById(R.id.route);
          viewHolder.distanceText = (TextView) convertView.findViewById(R.id.distance);
          viewHolder.timeText = (TextView) convertView.findViewById(R.id.time);
          viewHolder.dateText = (TextView) convertView.findViewById(R.id.date);
          viewHolder.scoreText = (TextView) convertView.findViewById(R.id.score);
        break;
      }
      default:
        break;
      }
      convertView.setTag(viewHolder);
    }else{
    	// A recycled row reuses the holder created when the view was first inflated.
    	viewHolder = (ViewHolder) convertView.getTag();
    }
    switch (getItemViewType(position)) {
    case 1: {
      RouteBean route = (RouteBean)routes.get(position);
      String start = route.getStartStreet();
      String end = route.getEndStreet();
      // The street name is preferred; the position text is the fallback when it is null.
      if (start == null) {
    	  start = route.getStart_posi();
      }
      if (end == null) {
    	  end = route.getEnd_posi();
      }
      // Names longer than 3 characters are cut to 3 plus "...", e.g. "ABCDE" becomes "ABC..."; a
      // null stays null and prints as "null".
      start = start != null && start.length() > 3 ? start.substring(0, 3) + "..." : start;
      end = end != null && end.length() > 3 ? end.substring(0, 3) + "..." : end;
      viewHolder.routeText.setText(start + "-" + end);
      // Rounds the distance to a whole number, then divides by 1000, e.g. 12345.6 becomes 12346
      // and then 12.346.
      double dis = Math.round(route.getDistance()) / 1000.0;
      viewHolder.distanceText.setText(dis + "km");
      // Integer division drops the remainder, e.g. 150 becomes 2.
      long time = route.getWasterTime() / 60;
      viewHolder.timeText.setText(time + "min");
      // A new formatter is built for each row, in the device default time zone; a null start time
      // throws here.
      viewHolder.dateText.setText(new SimpleDateFormat("yyyy/MM/dd HH:mm")
    		  .format(route.getStart_time()));
      viewHolder.scoreText.setText("" + route.getScore());
      break;
    }
    default:
      break;
    }
    return convertView;
  }
  
}
