/*
 * Maps medal keys such as CUMULATION_100 to drawable resource ids in three styles: lit and grey
 * list icons, and large detail icons. getIcon picks the lit or grey table by its flag, builds that
 * table on first use and keeps it in a field for later calls; clear drops both cached tables so
 * the next getIcon rebuilds them. getDetailIcon keeps no cache. All three tables hold the same 24
 * keys, so a key valid in one is valid in the others.
 */
package com.melbetix.weima.user;

import com.melbetix.weima.R;

import java.util.HashMap;
import java.util.Map;

public class MedalIconMap {

	/**
	 * Lit-style table; null until the first getIcon(key, true) and null again after clear.
	 */
	public LightIcons lightIcons;
	
	/**
	 * Grey-style table; same lifecycle as lightIcons but built by getIcon(key, false).
	 */
	public GreyIcons greyIcons;
	
	/**
	 * Returns the drawable id for key in the chosen style; e.g. getIcon("CONTINUATION_7", false)
	 * builds greyIcons if needed and yields icon_medal_7_day_no_light. The key must be one of the
	 * 24 table keys, because the table's getIcon unboxes the stored Integer.
	 */
	public int getIcon(String key, boolean isLight){
		int icon;
		if (isLight) {
			if (lightIcons == null) {
				lightIcons = new LightIcons();
			}
			icon = lightIcons.getIcon(key);
		} else {
			if (greyIcons == null) {
				greyIcons = new GreyIcons();
			}
			icon = greyIcons.getIcon(key);
		}
		return icon;
	}
	
	/**
	 * Builds a new DetailIcons table on every call and drops it afterwards, so each lookup repeats
	 * all 24 puts; clear has no effect on it.
	 */
	public int getDetailIcon(String key){
		DetailIcons detailIcons = new DetailIcons();
		return detailIcons.getIcon(key);
	}
	
	/**
	 * 清空资源
	 */
	public void clear() {
		// Each cached map is emptied before its reference is dropped; a table that was never built
		// is skipped, so clear is harmless before any getIcon or when called twice.
		if (lightIcons != null) {
			lightIcons.icons.clear();
			lightIcons = null;
		}
		if (greyIcons != null) {
			greyIcons.icons.clear();
			greyIcons = null;
		}
	}
	
	/**
	 * Lit-style table, filled once in its constructor; values are boxed Integer resource ids held
	 * as Object.
	 */
	private class LightIcons {
		public Map<String, Object> icons;

		public LightIcons() {
			// Key prefixes carry the medal category and threshold: SINGLE_SPORT_ for one run's
			// kilometres, CUMULATION_ for total kilometres, CONTINUATION_ for consecutive days,
			// plus the four personal-record keys.
			this.icons = new HashMap<>();
			
			//跑步5公里
			icons.put("SINGLE_SPORT_5", R.drawable.icon_medal_5km_light);

			//跑步10公里
			icons.put("SINGLE_SPORT_10", R.drawable.icon_medal_10km_light);

			//跑步25公里
			icons.put("SINGLE_SPORT_25", R.drawable.icon_medal_25km_light);

			//累积50公里
			icons.put("CUMULATION_50", R.drawable.icon_medal_50km_light);

			//累积100公里
			icons.put("CUMULATION_100", R.drawable.icon_medal_100_light);

			//累积150公里
			icons.put("CUMULATION_150", R.drawable.icon_medal_150_light);

			//累积200公里
			icons.put("CUMULATION_200", R.drawable.icon_medal_200_light);

			//累积300公里
			icons.put("CUMULATION_300", R.drawable.icon_medal_300_light);

			//累积400公里
			icons.put("CUMULATION_400", R.drawable.icon_medal_400_light);

			//累积500公里
			icons.put("CUMULATION_500", R.drawable.icon_medal_500_light);

			//累积1000公里
			icons.put("CUMULATION_1000", R.drawable.icon_medal_1000_light);

			//累积3000公里
			icons.put("CUMULATION_3000", R.drawable.icon_medal_3000_light);

			//首次运动
			icons.put("CONTINUATION_1", R.drawable.icon_medal_firsttime_light);

			//连续跑步7天
			icons.put("CONTINUATION_7", R.drawable.icon_medal_7_day_light);

			//连续跑步10天
			icons.put("CONTINUATION_10", R.drawable.icon_medal_10_day_light);
			
			//连续跑步30天
			icons.put("CONTINUATION_30", R.drawable.icon_medal_30_day_light);
			
			//连续跑步100天
			icons.put("CONTINUATION_100", R.drawable.icon_medal_100_day_light);

			//连续跑步200天
			icons.put("CONTINUATION_200", R.drawable.icon_medal_200_day_light);

			//连续跑步300天
			icons.put("CONTINUATION_300", R.drawable.icon_medal_300_day_light);

			//连续跑步一年
			icons.put("CONTINUATION_year", R.drawable.icon_medal_year_light);

			//最远距离
			icons.put("SINGLE_FASTEST_DISTANCE", R.drawable.icon_medal_farthest_light);

			//最长时间
			icons.put("SINGLE_LONG_TIME", R.drawable.icon_medal_longest_light);

			//1公里最快
			icons.put("SINGLE_PACE_1", R.drawable.icon_medal_1km_fasttime_light);

			//5公里最快
			icons.put("SINGLE_PACE_5", R.drawable.icon_medal_5km_fasttime_light);
		}

		/**
		 * Casts the Object value back to Integer and unboxes it to int.
		 */
		public int getIcon(String key){
			return  (Integer) icons.get(key);
		}
	}

	/**
	 * Grey-style table with the same keys as LightIcons, each mapped to its _no_light drawable.
	 */
	private class GreyIcons {
		public Map<String, Object> icons;

		public GreyIcons() {
			// Keys here mirror LightIcons and DetailIcons, so adding a medal means adding it to
			// all three constructors.
			this.icons = new HashMap<>();
			//跑步5公里
			icons.put("SINGLE_SPORT_5", R.drawable.icon_medal_5km_no_light);

			//跑步10公里
			icons.put("SINGLE_SPORT_10", R.drawable.icon_medal_10km_no_light);

			//跑步25公里
			icons.put("SINGLE_SPORT_25", R.drawable.icon_medal_25km_no_light);

			//累积50公里
			icons.put("CUMULATION_50", R.drawable.icon_medal_50km_no_light);

			//累积100公里
			icons.put("CUMULATION_100", R.drawable.icon_medal_100km_no_light);

			//累积150公里
			icons.put("CUMULATION_150", R.drawable.icon_medal_150km_no_light);

			//累积200公里
			icons.put("CUMULATION_200", R.drawable.icon_medal_200km_no_light);

			//累积300公里
			icons.put("CUMULATION_300", R.drawable.icon_medal_300km_no_light);

			//累积400公里
			icons.put("CUMULATION_400", R.drawable.icon_medal_400km_no_light);

			//累积500公里
			icons.put("CUMULATION_500", R.drawable.icon_medal_500km_no_light);

			//累积1000公里
			icons.put("CUMULATION_1000", R.drawable.icon_medal_1000km_no_light);

			//累积3000公里
			icons.put("CUMULATION_3000", R.drawable.icon_medal_3000km_no_light);

			//首次运动
			icons.put("CONTINUATION_1", R.drawable.icon_medal_firsttime_no_light);

			//连续跑步7天
			icons.put("CONTINUATION_7", R.drawable.icon_medal_7_day_no_light);

			//连续跑步10天
			icons.put("CONTINUATION_10", R.drawable.icon_medal_10_day_no_light);
			
			//连续跑步30天
			icons.put("CONTINUATION_30", R.drawable.icon_medal_30_day_no_light);
			
			//连续跑步100天
			icons.put("CONTINUATION_100", R.drawable.icon_medal_100_day_no_light);

			//连续跑步200天
			icons.put("CONTINUATION_200", R.drawable.icon_medal_200_day_no_light);

			//连续跑步300天
			icons.put("CONTINUATION_300", R.drawable.icon_medal_300_day_no_light);

			//连续跑步一年
			icons.put("CONTINUATION_year", R.drawable.icon_medal_year_no_light);

			//最远距离
			icons.put("SINGLE_FASTEST_DISTANCE", R.drawable.icon_medal_farthest_no_light);

			//最长时间
			icons.put("SINGLE_LONG_TIME", R.drawable.icon_medal_longest_no_light);

			//1公里最快
			icons.put("SINGLE_PACE_1", R.drawable.icon_medal_1km_fasttime_no_light);

			//5公里最快
			icons.put("SINGLE_PACE_5", R.drawable.icon_medal_5km_fasttime_no_light);
		}

		public int getIcon(String key){
			return  (Integer) icons.get(key);
		}
	}

	/**
	 * Detail-style table; it is public and is instantiated by getDetailIcon here.
	 */
	public class DetailIcons {
		public Map<String, Object> icons;

		public DetailIcons() {
			this.icons = new HashMap<>();
			//跑步5公里
			icons.put("SINGLE_SPORT_5", R.drawable.icon_medal_details_5km);

			//跑步10公里
			icons.put("SINGLE_SPORT_10", R.drawable.icon_medal_details_10km);

			//跑步25公里
			icons.put("SINGLE_SPORT_25", R.drawable.icon_medal_details_25km);

			//累积50公里
			icons.put("CUMULATION_50", R.drawable.icon_medal_details_50km);

			//累积100公里
			icons.put("CUMULATION_100", R.drawable.icon_medal_details_100);

			//累积150公里
			icons.put("CUMULATION_150", R.drawable.icon_medal_details_150);

			//累积200公里
			icons.put("CUMULATION_200", R.drawable.icon_medal_details_200);

			//累积300公里
			icons.put("CUMULATION_300", R.drawable.icon_medal_details_300);

			//累积400公里
			icons.put("CUMULATION_400", R.drawable.icon_medal_details_400);

			//累积500公里
			icons.put("CUMULATION_500", R.drawable.icon_medal_details_500);

			//累积1000公里
			icons.put("CUMULATION_1000", R.drawable.icon_medal_details_1000);

			//累积3000公里
			icons.put("CUMULATION_3000", R.drawable.icon_medal_details_3000);

			//首次运动
			icons.put("CONTINUATION_1", R.drawable.icon_medal_details_firsttime);

			//连续跑步7天
			icons.put("CONTINUATION_7", R.drawable.icon_medal_details_7_day);

			//连续跑步10天
			icons.put("CONTINUATION_10", R.drawable.icon_medal_details_10_day);
			
			//连续跑步30天
			icons.put("CONTINUATION_30", R.drawable.icon_medal_details_30_day);
			
			//连续跑步100天
			icons.put("CONTINUATION_100", R.drawable.icon_medal_details_100_day);

			//连续跑步200天
			icons.put("CONTINUATION_200", R.drawable.icon_medal_details_200_day);

			//连续跑步300天
			icons.put("CONTINUATION_300", R.drawable.icon_medal_details_300_day);

			//连续跑步一年
			icons.put("CONTINUATION_year", R.drawable.icon_medal_details_year);

			//最远距离
			icons.put("SINGLE_FASTEST_DISTANCE", R.drawable.icon_medal_details_farthest);

			//最长时间
			icons.put("SINGLE_LONG_TIME", R.drawable.icon_medal_details_longest);

			//1公里最快
			icons.put("SINGLE_PACE_1", R.drawable.icon_medal_details_1km_fasttime);

			//5公里最快
			icons.put("SINGLE_PACE_5", R.drawable.icon_medal_details_5km_fasttime);
		}

		/**
		 * Same lookup as the list tables: the key must be present for the unboxing cast to
		 * succeed.
		 */
		public int getIcon(String key){
			return  (Integer) icons.get(key);
		}
	}
}
