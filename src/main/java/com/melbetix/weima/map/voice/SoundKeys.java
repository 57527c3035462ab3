/*
 * Holds the base names of the voice clips that SoundPlayer loads as ".mp3" files from its asset
 * folder. TTSPlayManager builds ordered lists of these names, and the number reader also adds
 * plain digit strings such as "7" directly, so the digit and tens values here must stay equal to
 * their digit text. The fields are public static and not final, so assigning one changes which
 * file every later lookup opens.
 */
package com.melbetix.weima.map.voice;

/**
 * 语音文件名常量
 * 
 */
public class SoundKeys {
	public static String activityStarted = "activity_started";
	/**
	 * Single digits "0" to "9" are the files used for each digit position in spoken numbers; the
	 * number reader builds them with int-to-string conversion instead of reading these fields.
	 */
	public static String zero = "0";
	public static String one = "1";
	public static String two = "2";
	public static String three = "3";
	public static String four = "4";
	public static String five = "5";
	public static String six = "6";
	public static String seven = "7";
	public static String eight = "8";
	public static String nine = "9";
	/**
	 * "10" is spoken after a tens digit, so 35 is queued as "3", "10", "5" and 15 as "10", "5".
	 */
	public static String ten = "10";
	public static String eleven = "11";
	public static String twelve = "12";
	public static String thirteen = "13";
	public static String fourteen = "14";
	public static String fifteen = "15";
	public static String sixteen = "16";
	public static String seventeen = "17";
	public static String eighteen = "18";
	public static String nineteen = "19";
	public static String twenty = "20";
	public static String thirty = "30";
	public static String forty = "40";
	public static String fifty = "50";
	public static String sixty = "60";
	public static String seventy = "70";
	public static String eighty = "80";
	public static String ninety = "90";
	/**
	 * Whole hundreds are separate clips; the number reader shown builds hundreds from a digit plus
	 * "hundred" instead.
	 */
	public static String oneHundred = "100";
	public static String twoHundred = "200";
	public static String threeHundred = "300";
	public static String fourHundred = "400";
	public static String fiveHundred = "500";
	public static String sixHundred = "600";
	public static String sevenHundred = "700";
	public static String eightHundred = "800";
	public static String nineHundred = "900";
	/**
	 * Place-value words follow a digit: 3000 is queued as "3", "thousand", and 20000 as "2",
	 * "ten_thousands".
	 */
	public static String hundred = "hundred";
	public static String thousand = "thousand";
	public static String tenThousands = "ten_thousands";
	public static String kcal = "kcal";
	public static String kilometer = "kilometer";
	public static String activityResumed = "activity_resumed";
	public static String activityPaused = "activity_paused";
	public static String distance = "distance";
	public static String time = "time";
	public static String caloriesBurned = "calories_burned";
	public static String currentPace = "current_pace";
	/**
	 * Spoken between the integer and fractional digits of a distance when a workout has finished.
	 */
	public static String point = "point";
	public static String second = "second";
	public static String seconds = "seconds";
	public static String minute = "minute";
	public static String minutes = "minutes";
	public static String hour = "hour";
	public static String hours = "hours";
	/**
	 * Phrases that lead or close the finished-workout report, such as the totals and averages, as
	 * opposed to the live-update keys above.
	 */
	public static String youHaveCompleted = "you_have_completed";
	public static String averagePace = "average_pace";
	public static String perKilometer = "per_kilometer";
	public static String workoutSummary = "workout_summary";
	public static String totalDistance = "total_distance";
	public static String totalTime = "total_time";
	public static String screenOffReminder = "screen_off_reminder";
	public static String activityStepFrequency = "activity_step_frequency";
	public static String activityStartedNewDay = "activity_started_new_day";
	public static String activityStartedBusyDay = "activity_started_busy_day";
	/**
	 * Encouragement phrases keyed by distance band, each with a second variant.
	 */
	public static String activityEncourage5KmBelow = "activity_encourage_5_km_below";
	public static String activityEncourage5KmBelow2 = "activity_encourage_5_km_below2";
	public static String activityEncourage10KmBelow = "activity_encourage_10_km_below";
	public static String activityEncourage10KmBelow2 = "activity_encourage_10_km_below2";
	public static String activityEncourage10KmAbove = "activity_encourage_10_km_above";
	public static String activityEncourage10KmAbove2 = "activity_encourage_10_km_above2";
	public static String activityGpsSignalMiss = "activity_gps_signal_miss";
	public static String activityGpsSignalResume = "activity_gps_signal_resume";

	/**
	 * Appended to the report when the workout is no longer in progress.
	 */
	public static String activityFinishTooGreat = "activity_finish_too_great";

	/**
	 * These names are opened from assets like any other key, so a matching clip file must exist
	 * for each one that is queued.
	 */
	public static String placeholder500 = "null_500";
	public static String placeholder300 = "null_300";
	public static String placeholder200 = "null_200";
	/**
	 * Appended as the closing phrase of every in-progress data report.
	 */
	public static String health = "health";

}
