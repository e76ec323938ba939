package com.telbevex.carmodel.view.adapter;

import java.util.HashMap;

import android.content.Intent;
import android.view.View;

import com.telbevex.carmodel.model.BaseItem;
import com.telbevex.carmodel.model.HelpCategory;
import com.telbevex.carmodel.model.MapItem;
import com.telbevex.carmodel.view.PoiSearchActivity;

/**
 * Map button of a nearby-places row: opens the places of the row on the map screen, in the form
 * that screen reads from "route_data" (one map per place with gPoint, name, address, epoitype, uid
 * and city).
 */
final class BackButtonClickListener implements View.OnClickListener {
    final ChatAdapter owner;
    private final BaseItem item;

    BackButtonClickListener(ChatAdapter owner, BaseItem item, int position) {
        this.owner = owner;
        this.item = item;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        if (this.item.children == null || this.item.children.isEmpty()) {
            return;
        }
        HelpCategory category = new HelpCategory();
        category.description = this.item.startTime;
        for (Object child : this.item.children) {
            MapItem place = (MapItem) child;
            // Places without a coordinate cannot be drawn, so they are left out.
            if (place.point == null) {
                continue;
            }
            HashMap<String, String> poi = new HashMap<String, String>();
            poi.put("gPoint", place.point.getLatitudeE6() + "," + place.point.getLongitudeE6());
            poi.put("name", place.subtitle);
            poi.put("address", place.address);
            poi.put("epoitype", String.valueOf(place.index));
            poi.put("uid", place.keyword);
            poi.put("city", place.key);
            category.examples.add(poi);
        }
        Intent intent = new Intent(this.owner.activity, PoiSearchActivity.class);
        intent.putExtra("route_data", category);
        intent.putExtra("search_where", this.item.id);
        this.owner.activity.startActivity(intent);
    }
}
