// Stand-in for the Baidu map SDK's BitmapDescriptor: the app names the type only.
package com.baidu.mapapi.map;

public class BitmapDescriptor {
}
