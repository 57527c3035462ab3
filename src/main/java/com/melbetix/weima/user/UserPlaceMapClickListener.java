/*
 * Turns a map tap in UserPlace into a reverse-geocoding request on place.geoCoder; taps on map
 * points of interest return false and start nothing.
 */
package com.melbetix.weima.user;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;

/**
 * UserPlaceMapClickListener 地图触摸事件监听器。
 */
class UserPlaceMapClickListener implements BaiduMap.OnMapClickListener{

	//设置所在地
	final UserPlace place;
	
	UserPlaceMapClickListener(UserPlace place) {
		this.place = place;
	}
	
	@Override
	public boolean onMapPoiClick(MapPoi poi) {
		return false;
	}

	/**
	 * 当地图被点击时
	 * @param latLng Lat/Lng 经纬度坐标点对象
	 */
	@Override
	public void onMapClick(LatLng latLng) {
		//触摸地图位置，用逆地址编码来获取相应的地址
		ReverseGeoCodeOption reverseGeoCodeOption = new ReverseGeoCodeOption();
		//设置纬度和经度，通过地图返回
		reverseGeoCodeOption.location(latLng);
		// This only starts the lookup; the resolved address arrives later through the geocoder's
		// result listener, not as a return value here.
		place.geoCoder.reverseGeoCode(reverseGeoCodeOption);
	}

}
