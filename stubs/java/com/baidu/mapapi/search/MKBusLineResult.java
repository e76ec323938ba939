// Stand-in for the Baidu Map SDK's MKBusLineResult: a bus line's details (the app reads none).
package com.baidu.mapapi.search;

public class MKBusLineResult {
}
