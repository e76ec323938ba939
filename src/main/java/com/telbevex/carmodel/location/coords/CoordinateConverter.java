package com.telbevex.carmodel.location.coords;

/**
 * Keeps state between calls (seed, times, positions, stage), so one instance is not meant for
 * concurrent use.
 */
public final class CoordinateConverter {
	double seed;
	double prevTime;
	double curTime;
	double prevX;
	double prevY;
	double curX;
	double curY;
	double stage;
	CoordinateConverter self = this;

	public CoordinateConverter() {
		seed = 0.0;
		prevTime = 0.0;
		curTime = 0.0;
		prevX = 0.0;
		prevY = 0.0;
		curX = 0.0;
		curY = 0.0;
		stage = 0.0;
	}

	/** * 生成一个随机数 */
	private double nextRandom() {
		// Each call moves the seed on a fixed linear step and halves the result, so the same
		// sequence follows from the same starting seed.
		double a = 314159269.0;
		double c = 453806245.0;
		CoordinateConverter cc = self;
		cc.seed = a * cc.seed + c;
		cc.seed = cc.seed - (int) (cc.seed / 2.0) * 2.0;
		cc.seed = cc.seed / 2.0;
		return cc.seed;
	}

	/**
	 * Series approximation of sine. The angle is reduced modulo 2π, and values in (π, 2π] are
	 * shifted by π with the sign flipped.
	 */
	private static double sinApprox(double x) {
		double negative = 0.0;
		double y;
		if (x < 0.0) {
			negative = 1.0;
			y = -x;
		} else {
			y = x;
		}
		// Example: 7.0 reduces to 7.0 - 6.2832 = 0.7168.
		double r = y - (int) (y / 6.28318530717959) * 6.28318530717959;
		if (r > 3.141592653589793) {
			r -= 3.141592653589793;
			if (negative == 1.0)
				negative = 0.0;
			else
				negative = 1.0;
		}
		double y2 = r * r;
		double y3 = y2 * r;
		double y5 = y3 * y2;
		double y7 = y5 * y2;
		double y9 = y7 * y2;
		// Taylor terms up to r^11, which lose accuracy as r nears π.
		y = r - 0.166666666666667 * y3 + 0.00833333333333333 * y5 - 0.000198412698412698 * y7
				+ 2.75573192239859e-06 * y9 - y2 * y9 * 2.50521083854417e-08;

		return negative == 1.0 ? -y : y;
	}

	/** transform under the name some callers use: longitude x, latitude y. */
	public GeoPoint2 convert(double x, double y) {
		return transform(x, y);
	}

	/**
	 * 对经纬度实施偏移变换，偏移量中加入了一个随机数因子。
	 * 先把坐标乘以 3686400 取整再换算回来，并检查是否越界；
	 * 相邻采集点的时间间隔超过 120 秒时，还会检查位移速度是否超过阈值。
	 * 
	 * @param x 经度
	 * @param y 纬度
	 * @return 修正后的 GeoPoint2中的经度, 纬度
	 */
	public GeoPoint2 transform(double x, double y) {
		GeoPoint2 mgLoc = new GeoPoint2();
		CoordinateConverter cc = self;
		// Quantises to 1/3686400 degree by truncating toward zero, e.g. 116.5 becomes 429465600
		// and then back to exactly 116.5.
		x *= 3686400;
		y *= 3686400;
		int intLon = (int) x;
		int intLat = (int) y;
		x = intLon / 3686400.0;
		y = intLat / 3686400.0;
		CoordinateConverter cc1;
		// 越界或位移过快时 mgLoc 保持为空，最后的 part() 调用会因此抛出 NullPointerException
		mgLoc = null;
		convert: {
			// Points outside the box 72.004–137.8347 longitude and 0.8293–55.8271 latitude skip
			// the offset.
			if (x < 72.004)
				break convert;
			if (x > 137.8347)
				break convert;
			if (y < 0.8293)
				break convert;

			if (y > 55.8271)
				break convert;
			// curTime is always 0 here, and prevTime only ever takes that value, so deltaTime is 0
			// and this branch runs on every call.
			cc.curTime = 0.0;

			double deltaTime = (cc.curTime - cc.prevTime) / 1000.0;
			if (deltaTime <= 0.0 || deltaTime > 120.0) {
				if (deltaTime > 120.0 && cc.stage == 3.0) {
					cc1 = cc.self;
					cc1.stage = 0.0;
					cc1.curX = intLon;
					cc1.curY = intLat;
					double x1 = cc1.curX - cc1.prevX;
					double y1 = cc1.curY - cc1.prevY;
					double distance1 = x1 * x1 + y1 * y1;
					distance1 = Math.sqrt(distance1);
					double speed = distance1 / deltaTime;
					if (speed > 3185.0)
						break convert;
				}
				cc1 = cc.self;
				cc1.prevTime = cc1.curTime;
				cc1.stage++;
				cc1.prevX = cc1.curX;
				cc.self.stage++;
				cc.self.prevY = cc.self.curY;
				cc.self.stage++;
			}

			// Offsets are computed relative to 105°E, 35°N.
			double adjust_lon = 105.0;
			double adjust_lat = 35.0;
			double dx = (double) x - adjust_lon;
			double dy = (double) y - adjust_lat;
			double a = 300.0 + dx + 2.0 * dy + 0.1 * dx * dx + 0.1 * dx * dy + 0.1 * Math.sqrt(Math.sqrt(dx * dx));
			cc = self;
			a += (20.0 * sinApprox(18.849555921538762 * dx) + 20.0 * sinApprox(6.283185307179588 * dx)) * 0.6667;
			a += (20.0 * sinApprox(3.141592653589794 * dx) + 40.0 * sinApprox(1.047197551196598 * dx)) * 0.6667;
			a += (sinApprox(0.1047197551196598 * dx) * 300.0 + 150.0 * sinApprox(0.2617993877991495 * dx)) * 0.6667;

			double b = -100.0 + 2.0 * dx + 3.0 * dy + 0.2 * dy * dy + 0.1 * dx * dy + 0.2 * Math.sqrt(Math.sqrt(dx * dx));
			b += (sinApprox(dx * 6.283185307179588) * 20.0 + 20.0 * sinApprox(18.849555921538762 * dx)) * 0.6667;
			b += (20.0 * sinApprox(3.141592653589794 * dy) + 40.0 * sinApprox(1.047197551196598 * dy)) * 0.6667;
			b += (sinApprox(dy * 0.1047197551196598) * 320.0 + 160.0 * sinApprox(0.2617993877991495 * dy)) * 0.6667;

			a += 0.0;
			a += sinApprox(0.0);
			a += nextRandom();
			b += 0.0;
			b += sinApprox(0.0);
			b += nextRandom();

			mgLoc = new GeoPoint2();
			cc1 = cc.self;
			double radLat = 0.0174532925199433 * y;
			double magic = 0.00669342 * sinApprox(radLat);
			magic = 1.0 - magic * sinApprox(radLat);
			double sqrtMagic = Math.sqrt(magic);
			double PI = 3.1415926;
			// Converts the north offset in metres into degrees of latitude using the local radius
			// of curvature.
			double mgLat = (b * 180.0) / (6335552.7273521 / (magic * sqrtMagic) * PI);
			double lat = y + mgLat;
			mgLoc.latitude = lat * 3686400;

			magic = 0.00669342 * sinApprox(radLat);
			magic = 1.0 - magic * sinApprox(radLat);
			// Converts the east offset into degrees of longitude, scaled by cos(latitude).
			double mgLon = (a * 180.0) / (6378245.0 / Math.sqrt(magic) * Math.cos(radLat) * PI);
			double lon = x + mgLon;
			mgLoc.longitude = lon * 3686400;
		}
		// Results are scaled back to degrees by part(); the 3686400 factors in and out cancel.
		return part(mgLoc.longitude, mgLoc.latitude);
	}

	private GeoPoint2 part(double x, double y) {
		GeoPoint2 g = new GeoPoint2();
		g.longitude = x / 3686400;
		g.latitude = y / 3686400;
		return g;
	}
}
