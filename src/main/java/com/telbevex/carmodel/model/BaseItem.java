/*
 * Abstract, serializable record that carries the fields any list entry may need, with subclasses
 * supplying refresh. The constructor gives every field a fixed default: strings start empty rather
 * than null, active and needVoice start true, and other flags, numbers and references start false,
 * zero or null. removeFromAdapter finds how far this item sits from the end of the adapter's list.
 * When that distance is two or three, it removes that many trailing entries and then tells the
 * adapter its data changed.
 */
package com.telbevex.carmodel.model;

import com.telbevex.carmodel.view.adapter.ChatAdapter;

import java.io.Serializable;
import java.util.List;

public abstract class BaseItem implements Serializable {

	/**
	 * Subclass hook; nothing in this class calls it.
	 */
	public abstract void refresh();

	/**
	 * Trims the tail of the adapter's list starting at this item, but only when this item is
	 * second or third from the end; any other position leaves the list as it is.
	 */
	public final void removeFromAdapter(ChatAdapter adapter) {
		// id starts as an empty string, so this guard fails only after id is set to null or when
		// no adapter is given.
		if (this.id != null && adapter != null) {
			// indexOf uses equals, so an equal but different item ahead of this one changes the
			// distance; a missing item gives -1 and N becomes 0, so nothing is removed.
			int i = adapter.getItems().indexOf(this);
			int N = i < 0 ? 0 : adapter.getItems().size() - i;

			BaseItem item, item2, item3;

			// N counts this item plus those after it. With five items and this one at index 3, N
			// is 5 - 3 = 2.
			switch (N) {
			case 2:
				// N of 2 already means at least two items, so this check skips only the list of
				// exactly those two, where this item is at index 0.
				if (adapter.getItems().size() > 2) {
					// Both items are fetched by index before either is removed, because each
					// removal shrinks the list and shifts the positions.
					item = (BaseItem) adapter.getItems().get(adapter.getItems().size() - 1);
					item2 = (BaseItem) adapter.getItems().get(adapter.getItems().size() - 2);

					adapter.getItems().remove(item);
					adapter.getItems().remove(item2);
					adapter.notifyDataSetChanged();
				}

				break;

			case 3:
				// N of 3 guarantees at least three items, so no size check is needed here.
				item = (BaseItem) adapter.getItems().get(adapter.getItems().size() - 1);
				item2 = (BaseItem) adapter.getItems().get(adapter.getItems().size() - 2);
				item3 = (BaseItem) adapter.getItems().get(adapter.getItems().size() - 3);

				adapter.getItems().remove(item);
				adapter.getItems().remove(item2);
				adapter.getItems().remove(item3);
				adapter.notifyDataSetChanged();

				break;
			}
		}
	}

	public String title;
	public String subtitle;
	public String description;
	public String id;
	public String phone;
	public String website;
	public String imageUrl;
	public String tag;
	public String category;
	public String city;
	public String district;
	public String street;
	public String zipCode;
	public String note;
	public String extra;
	public boolean selected;
	public boolean visible;
	public boolean enabled;
	public String keyword;
	public String query;
	public String extraText;
	public TextListHolder settings;
	public boolean mode;
	public boolean checked;
	public boolean active;
	public boolean pinned;
	public String parentId;
	public LocationText parentItem;
	public int count;
	public MemoItem owner;
	public String startTime;
	public String endTime;
	public double latitude;
	public double longitude;
	public java.util.ArrayList children;
	public String label;
	public RecordData startInfo;
	public RecordData endInfo;
	public java.util.ArrayList routes;
	public java.util.ArrayList steps;
	public java.util.ArrayList segments;
	public TitledText location;
	public java.util.ArrayList points;
	public List results;
	public List extraList;
	public int level;
	public float scale;
	public float ratio;
	public String type;
	public String text;
	public String url;
	public String selectedText;
	public String button_label;
	public boolean needVoice;
	public ContactTransfer contactTransfer;
	public List items;
	public List numbers;
	public List suggestList;
	public java.util.ArrayList<Object> subItems;

	public BaseItem() {
		this.title = "";
		this.subtitle = "";
		this.description = "";
		this.id = "";
		this.phone = "";
		this.website = "";
		this.imageUrl = "";
		this.tag = "";
		this.category = "";
		this.city = "";
		this.district = "";
		this.street = "";
		this.zipCode = "";
		this.note = "";
		this.extra = "";
		this.selected = false;
		this.visible = false;
		this.enabled = false;
		this.keyword = "";
		this.query = "";
		this.extraText = "";
		this.settings = null;
		this.mode = false;
		this.checked = false;
		this.active = true;
		this.pinned = false;
		this.parentId = null;
		this.parentItem = null;
		this.count = 0;
		this.owner = null;
		this.startTime = "";
		this.endTime = "";
		this.latitude = 0;
		this.longitude = 0;
		this.children = null;
		this.label = "";
		this.startInfo = null;
		this.endInfo = null;
		this.routes = null;
		this.steps = null;
		this.segments = null;
		this.location = null;
		this.points = null;
		this.results = null;
		this.extraList = null;
		this.level = 0;
		this.scale = 0.0f;
		this.ratio = 0.0f;
		this.type = "";
		this.text = "";
		this.url = "";
		this.selectedText = "";
		this.button_label = "";
		this.needVoice = true;
		this.contactTransfer = null;
		this.items = null;
		this.numbers = null;
		this.suggestList = null;
		this.subItems = null;
	}

}
