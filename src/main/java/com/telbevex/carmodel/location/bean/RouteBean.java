package com.telbevex.carmodel.location.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;
import java.sql.Date;
import java.util.List;

@Table(name = "route_information")
public class RouteBean implements Serializable {
	/**
	 * Changing this breaks reading of previously serialised instances.
	 */
	private static final long serialVersionUID = 1L;
	@Expose
	@SerializedName("per_speed")
	@Column(column = "average_speed")
	private float averageSpeed;
	/**
	 * RouteListAdapter treats this as metres, dividing by 1000 to show km.
	 */
	@Expose
	@Column(column = "distance")
	private double distance;
	/**
	 * The street names are local only and not exposed; when they are null the list falls back to
	 * start_posi and end_posi.
	 */
	@Column(column = "end_street")
	private String endStreet;
	@Expose
	@Column(column = "end_lat")
	private double end_lat;
	@Expose
	@Column(column = "end_long")
	private double end_long;
	@Expose
	@Column(column = "end_posi")
	private String end_posi;
	@Expose
	@Column(column = "end_time")
	private Date end_time;
	@Column(column = "hidden")
	private int hidden;
	/**
	 * Has no annotation; xUtils treats a field named id as the primary key, which LocationBean's
	 * foreign key references.
	 */
	private int id;
	@Expose
	@Column(column = "imsi")
	private String imsi;
	@Expose
	@SerializedName("high_speed")
	@Column(column = "max_speed")
	private float maxSpeed;
	@Expose
	private List points;
	/**
	 * Stored locally and shown in the list, but not exposed to JSON.
	 */
	@Column(column = "score")
	private int score;
	@Column(column = "start_street")
	private String startStreet;
	@Expose
	@Column(column = "start_lat")
	private double start_lat;
	@Expose
	@Column(column = "start_long")
	private double start_long;
	@Expose
	@Column(column = "start_posi")
	private String start_posi;
	@Expose
	@Column(column = "start_time")
	private Date start_time;
	/**
	 * The field stat is serialised under the JSON key "stats".
	 */
	@Expose
	@SerializedName("stats")
	private List stat;
	/**
	 * Sent as "cost_time" and stored in the "waster_time" column; the list divides it by 60 to
	 * show minutes.
	 */
	@Expose
	@SerializedName("cost_time")
	@Column(column = "waster_time")
	private long wasterTime;

	public float getAverageSpeed() {
		return averageSpeed;
	}

	public double getDistance() {
		return distance;
	}

	public String getEndStreet() {
		return endStreet;
	}

	public double getEnd_lat() {
		return end_lat;
	}

	public double getEnd_long() {
		return end_long;
	}

	public String getEnd_posi() {
		return end_posi;
	}

	public Date getEnd_time() {
		return end_time;
	}

	public int getHidden() {
		return hidden;
	}

	public int getId() {
		return id;
	}

	public String getImsi() {
		return imsi;
	}

	public float getMaxSpeed() {
		return maxSpeed;
	}

	public List getPoints() {
		return points;
	}

	public int getScore() {
		return score;
	}

	public String getStartStreet() {
		return startStreet;
	}

	public double getStart_lat() {
		return start_lat;
	}

	public double getStart_long() {
		return start_long;
	}

	public String getStart_posi() {
		return start_posi;
	}

	public Date getStart_time() {
		return start_time;
	}

	public List getStat() {
		return stat;
	}

	public long getWasterTime() {
		return wasterTime;
	}

	public void setAverageSpeed(float averageSpeed) {
		this.averageSpeed = averageSpeed;
	}

	public void setDistance(double distance) {
		this.distance = distance;
	}

	public void setEndStreet(String endStreet) {
		this.endStreet = endStreet;
	}

	public void setEnd_lat(double end_lat) {
		this.end_lat = end_lat;
	}

	public void setEnd_long(double end_long) {
		this.end_long = end_long;
	}

	public void setEnd_posi(String end_posi) {
		this.end_posi = end_posi;
	}

	public void setEnd_time(Date end_time) {
		this.end_time = end_time;
	}

	public void setHidden(int hidden) {
		this.hidden = hidden;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setImsi(String imsi) {
		this.imsi = imsi;
	}

	public void setMaxSpeed(float maxSpeed) {
		this.maxSpeed = maxSpeed;
	}

	public void setPoints(List points) {
		this.points = points;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public void setStartStreet(String startStreet) {
		this.startStreet = startStreet;
	}

	public void setStart_lat(double start_lat) {
		this.start_lat = start_lat;
	}

	public void setStart_long(double start_long) {
		this.start_long = start_long;
	}

	public void setStart_posi(String start_posi) {
		this.start_posi = start_posi;
	}

	public void setStart_time(Date start_time) {
		this.start_time = start_time;
	}

	public void setStat(List stat) {
		this.stat = stat;
	}

	public void setWasterTime(long wasterTime) {
		this.wasterTime = wasterTime;
	}
}
