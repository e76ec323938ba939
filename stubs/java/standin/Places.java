package standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the place data behind the map vendors' POI searches (Baidu's MKSearch, AMap's
 * PoiSearch), the location server (AppConstants.lbsUrl) and the business directory that the
 * nearby food search asks (AppConstants.dianpingApiUrl), none of which can be had: a small table
 * of places of its own, found by a keyword (in the name or in the kind), by city and by the
 * distance from a point.
 */
public final class Places {

	/** One place of the table. */
	public static final class Place {
		public final int id;
		public final String name;
		/** The words that the place is found by, besides its name, "|" between them. */
		public final String kind;
		public final String city;
		public final String address;
		public final String phone;
		public final double lat;
		public final double lon;

		Place(int id, String name, String kind, String city, String address, String phone, double lat, double lon) {
			this.id = id;
			this.name = name;
			this.kind = kind;
			this.city = city;
			this.address = address;
			this.phone = phone;
			this.lat = lat;
			this.lon = lon;
		}

		/** Whether the keyword names this place: a part of its name, or one of its kinds or a part of one. */
		public boolean matches(String key) {
			return rank(key) < 3;
		}

		/** How well the keyword names this place: 0 its whole name, 1 a part of it, 2 a kind, 3 not at all. */
		int rank(String key) {
			if (key == null || key.trim().isEmpty()) {
				return 3;
			}
			key = key.trim();
			if (name.contains(key)) {
				return name.equals(key) ? 0 : 1;
			}
			for (String word : kind.split("\\|")) {
				if (word.contains(key) || key.contains(word)) {
					return 2;
				}
			}
			return 3;
		}

		/** Metres from the point. */
		public double distance(double fromLat, double fromLon) {
			double p1 = Math.toRadians(fromLat);
			double p2 = Math.toRadians(lat);
			double a = Math.pow(Math.sin((p2 - p1) / 2), 2)
					+ Math.cos(p1) * Math.cos(p2) * Math.pow(Math.sin(Math.toRadians(lon - fromLon) / 2), 2);
			return 2 * 6371000 * Math.asin(Math.sqrt(a));
		}
	}

	private static final Place[] TABLE = {
			new Place(1, "中国石化加油站(前门站)", "加油站|加油|中国石化", "北京市", "东城区前门东大街8号", "010-65120101", 39.8995, 116.4012),
			new Place(2, "中国石油加油站(西单站)", "加油站|加油|中国石油", "北京市", "西城区宣武门内大街2号", "010-66020202", 39.9065, 116.3700),
			new Place(3, "中国石化加油站(朝阳门站)", "加油站|加油|中国石化", "北京市", "朝阳区朝阳门外大街18号", "010-65990303", 39.9240, 116.4350),
			new Place(4, "天安门", "景点|广场", "北京市", "东城区东长安街", "", 39.9087, 116.3975),
			new Place(5, "天安门广场", "景点|广场", "北京市", "东城区人民大会堂东侧", "", 39.9055, 116.3976),
			new Place(6, "全聚德(前门店)", "美食|餐厅|餐馆|饭店|烤鸭", "北京市", "东城区前门大街30号", "010-65112418", 39.8990, 116.3980),
			new Place(7, "东来顺(王府井店)", "美食|餐厅|餐馆|饭店|火锅", "北京市", "东城区王府井大街198号", "010-65139661", 39.9140, 116.4110),
			new Place(8, "北京站", "火车站|车站", "北京市", "东城区毛家湾胡同甲13号", "", 39.9029, 116.4272),
			new Place(9, "中国石化加油站(外滩站)", "加油站|加油|中国石化", "上海市", "黄浦区中山东二路9号", "021-63230909", 31.2390, 121.4870),
			new Place(10, "外滩", "景点", "上海市", "黄浦区中山东一路", "", 31.2400, 121.4900) };

	private Places() {
	}

	/** The places that the keyword names within radius metres of the point, nearest first. */
	public static List<Place> near(String key, final double lat, final double lon, int radius) {
		List<Place> found = new ArrayList<Place>();
		for (Place place : TABLE) {
			if (place.matches(key) && place.distance(lat, lon) <= radius) {
				found.add(place);
			}
		}
		found.sort(Comparator.comparingDouble(place -> place.distance(lat, lon)));
		return found;
	}

	/**
	 * The places that the keyword names in the city (anywhere for none or "全国"): its whole name
	 * first, then a part of the name, then a kind, each in the table's order.
	 */
	public static List<Place> inCity(final String key, String city) {
		List<Place> found = new ArrayList<Place>();
		for (Place place : TABLE) {
			if (place.matches(key) && sameCity(place.city, city)) {
				found.add(place);
			}
		}
		found.sort(Comparator.comparingInt(place -> place.rank(key)));
		return found;
	}

	/** The cities that have places that the keyword names. */
	public static List<String> cities(String key) {
		Set<String> cities = new LinkedHashSet<String>();
		for (Place place : TABLE) {
			if (place.matches(key)) {
				cities.add(place.city);
			}
		}
		return new ArrayList<String>(cities);
	}

	/** The place nearest to the point, whatever its kind. */
	public static Place nearest(double lat, double lon) {
		Place nearest = TABLE[0];
		for (Place place : TABLE) {
			if (place.distance(lat, lon) < nearest.distance(lat, lon)) {
				nearest = place;
			}
		}
		return nearest;
	}

	/**
	 * /lbs (AppConstants.lbsUrl): for the position in the query (lat, longt), OK with the ids of
	 * the nearest place's city and of that place; NONE without a position.
	 */
	static void lbs(HttpExchange exchange) throws IOException {
		Map<String, String> query = query(exchange);
		if (!query.containsKey("lat") || !query.containsKey("longt")) {
			ServiceRules.answer(exchange, "{\"result\":\"NONE\"}");
			return;
		}
		Place place = nearest(Double.parseDouble(query.get("lat")), Double.parseDouble(query.get("longt")));
		List<String> cities = new ArrayList<String>();
		for (Place each : TABLE) {
			if (!cities.contains(each.city)) {
				cities.add(each.city);
			}
		}
		ServiceRules.answer(exchange, "{\"result\":\"OK\",\"city_id\":\"" + (cities.indexOf(place.city) + 1)
				+ "\",\"lbs_id\":\"" + place.id + "\"}");
	}

	/**
	 * /dianping/v1/business/ (AppConstants.dianpingApiUrl): find_businesses_by_coordinate (the
	 * places of the category within radius of latitude, longitude, nearest first) and
	 * find_businesses_by_region (those of the category in the city whose name or address holds
	 * keyword), as "businesses"; /dianping/business/&lt;id&gt; is a place's page.
	 */
	static void businesses(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		Map<String, String> query = query(exchange);
		String category = query.containsKey("category") ? query.get("category") : "";
		List<Place> found = new ArrayList<Place>();
		if (path.endsWith("/find_businesses_by_coordinate")) {
			int radius = query.containsKey("radius") ? Integer.parseInt(query.get("radius")) : 1000;
			found = near(category, Double.parseDouble(query.get("latitude")), Double.parseDouble(query.get("longitude")), radius);
		} else if (path.endsWith("/find_businesses_by_region")) {
			String where = query.containsKey("keyword") ? query.get("keyword") : "";
			for (Place place : inCity(category, query.get("city"))) {
				if (place.name.contains(where) || place.address.contains(where)) {
					found.add(place);
				}
			}
		} else if (path.matches(".*/business/\\d+")) {
			for (Place place : TABLE) {
				if (path.endsWith("/" + place.id)) {
					ServiceRules.answer(exchange, "<html><body><h1>" + place.name + "</h1><p>" + place.address
							+ "</p><p>" + place.phone + "</p></body></html>");
					return;
				}
			}
		}
		String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + exchange.getHttpContext().getPath();
		StringBuilder json = new StringBuilder("{\"status\":\"OK\",\"count\":" + found.size() + ",\"businesses\":[");
		for (Place place : found) {
			json.append(json.charAt(json.length() - 1) == '[' ? "" : ",").append("{\"name\":\"").append(place.name)
					.append("\",\"address\":\"").append(place.address).append("\",\"telephone\":\"").append(place.phone)
					.append("\",\"s_photo_url\":\"\",\"rating_img_url\":\"\",\"business_url\":\"").append(base)
					.append("/business/").append(place.id).append("\"}");
		}
		ServiceRules.answer(exchange, json.append("]}").toString());
	}

	private static Map<String, String> query(HttpExchange exchange) throws IOException {
		Map<String, String> query = new HashMap<String, String>();
		String raw = exchange.getRequestURI().getRawQuery();
		for (String pair : (raw == null ? "" : raw).split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return query;
	}

	/** "北京" names "北京市"; no city or "全国" names them all. */
	private static boolean sameCity(String city, String asked) {
		if (asked == null || asked.trim().isEmpty() || "全国".equals(asked)) {
			return true;
		}
		String bare = asked.trim().replaceFirst("市$", "");
		return city.replaceFirst("市$", "").equals(bare);
	}
}
