package com.telbevex.carmodel.location.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Foreign;
import com.lidroid.xutils.db.annotation.Table;

import java.sql.Date;

/**
 * Table name as written; stored rows and queries depend on this exact spelling.
 */
@Table(name = "loaction_information")
public class LocationBean {
	@Column(column = "address")
	private String address;
	/**
	 * Sent in JSON as "drive_time" and stored as "date_time".
	 */
	@Expose
	@SerializedName("drive_time")
	@Column(column = "date_time")
	private Date dateTime;
	@Column(column = "distance")
	private float distance;
	@Expose
	private int id;
	@Expose
	@Column(column = "lat")
	private double lat;
	@Expose
	@SerializedName("long")
	@Column(column = "longt")
	private double longt;
	/**
	 * The previous fix's coordinates are stored locally but not exposed to JSON.
	 */
	@Column(column = "pre_lat")
	private double preLat;
	@Column(column = "pre_longt")
	private double preLongt;
	/**
	 * Links to RouteBean.id through the route_id column.
	 */
	@Foreign(column = "route_id", foreign = "id")
	private RouteBean routeBean;
	@Expose
	@Column(column = "speed")
	private float speed;
	/**
	 * JSON "classify_flag" is stored in the column "type".
	 */
	@Expose
	@SerializedName("classify_flag")
	@Column(column = "type")
	private int type;

	public String getAddress() {
		return address;
	}

	public Date getDateTime() {
		return dateTime;
	}

	public float getDistance() {
		return distance;
	}

	public int getId() {
		return id;
	}

	public double getLat() {
		return lat;
	}

	public double getLongt() {
		return longt;
	}

	public double getPreLat() {
		return preLat;
	}

	public double getPreLongt() {
		return preLongt;
	}

	public RouteBean getRouteBean() {
		return routeBean;
	}

	public float getSpeed() {
		return speed;
	}

	public int getType() {
		return type;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setDateTime(Date dateTime) {
		this.dateTime = dateTime;
	}

	public void setDistance(float distance) {
		this.distance = distance;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public void setLongt(double longt) {
		this.longt = longt;
	}

	public void setPreLat(double preLat) {
		this.preLat = preLat;
	}

	public void setPreLongt(double preLongt) {
		this.preLongt = preLongt;
	}

	public void setRouteBean(RouteBean routeBean) {
		this.routeBean = routeBean;
	}

	public void setSpeed(float speed) {
		this.speed = speed;
	}

	public void setType(int type) {
		this.type = type;
	}
}
