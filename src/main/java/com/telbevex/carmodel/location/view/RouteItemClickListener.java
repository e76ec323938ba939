package com.telbevex.carmodel.location.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

final class RouteItemClickListener implements AdapterView.OnItemClickListener{
	final RouteLineActivity activity;
	
	RouteItemClickListener(RouteLineActivity ra){
		activity=ra;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(activity, RouteMapActivity.class);
		Bundle extras = new Bundle();
		extras.putSerializable("RouteBean", (Serializable) activity.routes.get(position));
		intent.putExtras(extras);
		activity.startActivity(intent);
	}
}
