/*
 * Turns workout data into spoken reports by building ordered lists of clip names for SoundPlayer.
 * Once registered on the EventBus, each VoiceEvent updates the stored distance, time, pace, burn
 * and in-progress flag and queues a report of distance, time, pace and a closing phrase. Numbers
 * are read digit by digit into Chinese-style clip sequences, with place words like "10",
 * "hundred", "thousand" and "ten_thousands" after each digit. Separate methods queue single-phrase
 * prompts for start, pause, resume and the screen-off reminder, each replacing the queue
 * SoundPlayer is working through.
 */
package com.melbetix.weima.map.voice;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.melbetix.weima.CommonConstant;
import com.melbetix.weima.mapevent.VoiceEvent;
import com.melbetix.weima.utils.SportMathUtils;
import com.orhanobut.logger.Logger;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 语音提示播放对象，TTS
 * 
 */
public class TTSPlayManager {

	private static TTSPlayManager instance = null;

	private SimpleDateFormat hourFormat;
	private Context context;
	private SoundPlayer soundPlayer;
	/**
	 * True selects "current" phrasing and a closing encouragement; false selects "total" and
	 * "average" phrasing, spoken decimals and the finish phrase.
	 */
	private boolean isSporting = true;
	private double distance; // 距离
	private String time; // 时间
	private double pace; // 配速
	private double burn; // 消耗千卡
	private VoiceUtil voiceUtil;
	/**
	 * Shared by the single-phrase prompts; each call replaces it with a new list before playing.
	 */
	private List<String> files;

	private TTSPlayManager(Context context) {
		this.context = context;
		soundPlayer = SoundPlayer.getInstance(context);
		voiceUtil = new VoiceUtil(context);
		// Two-digit hour of day, 00 to 23, in the default time zone.
		hourFormat = new SimpleDateFormat("HH");
	}

	public static TTSPlayManager getInstance(Context context) {
		if (instance == null) {
			// The application context is kept so that the singleton does not hold on to an
			// activity.
			instance = new TTSPlayManager(context.getApplicationContext());
		}
		return instance;
	}

	/**
	 * EventBus calls this on a background thread because of its method name, once the manager is
	 * registered; the event's values overwrite the fields that the report builders read.
	 */
	public void onEventBackgroundThread(VoiceEvent event) {
		Logger.d("@@", "onEventBackgroundThread : ");
		distance = event.getDistance();
		time = event.getTime();
		pace = event.getPace();
		burn = event.getBurn();
		isSporting = event.isSporting();
		playSportDataSound();
	}

	/**
	 * 取消注册Evnet总线
	 */
	public void unRegisterEventBus() {
		de.greenrobot.event.EventBus.getDefault().unregister(this);
	}

	/**
	 * 注册Evnet总线
	 */
	public void registerEventBus() {
		de.greenrobot.event.EventBus.getDefault().register(this);
	}

	/**
	 * 
	 * 播放开始运动声音
	 */
	public void playStartSound() {
		try {
			// The hour chooses the greeting: 0 or 17 to 23 gives the busy-day phrase, 4 to 9 the
			// new-day phrase, and 1 to 3 or 10 to 16 the plain start phrase. At 07:30 hour is 7,
			// so the new-day phrase plays; at 20:00 the busy-day phrase plays.
			int hour = Integer.parseInt(hourFormat.format(new Date(System
					.currentTimeMillis())));
			files = new ArrayList<String>();
			if (!((hour < 17 && hour != 0))) {
				files.add(SoundKeys.activityStartedBusyDay);
			} else {
				if (hour >= 10 && hour < 17) {
					files.add(SoundKeys.activityStarted);
				} else if (hour >= 4 && hour < 10) {
					files.add(SoundKeys.activityStartedNewDay);
				} else if (hour >= 1) {
					files.add(SoundKeys.activityStarted);
				}
			}
		} catch (Exception e) {
			// Falls back to the plain start phrase if reading the hour fails.
			files.add(SoundKeys.activityStarted);
		}

		soundPlayer.playFrom(files, 0); 
	}

	/**
	 * 播放熄屏提醒声音
	 */
	public void playReminderSound() {
		files = new ArrayList<String>();
		files.add(SoundKeys.screenOffReminder);
		soundPlayer.playFrom(files, 0);

	}

	/**
	 * 
	 * 播放暂停运动声音
	 */
	public void playPauseSound() {
		files = new ArrayList<String>();
		files.add(SoundKeys.activityPaused);
		soundPlayer.playFrom(files, 0);
	}

	/**
	 * 
	 * 播放继续运动声音
	 */
	public void playContinueSound() {
		files = new ArrayList<String>();
		files.add(SoundKeys.activityResumed);
		soundPlayer.playFrom(files, 0); 
	}

	/**
	 * 播放运动数据声音
	 */
	private void playSportDataSound() {
		// The report order is fixed: distance, time, pace, then either the finish phrase or the
		// encouragement phrase.
		List<String> list = new ArrayList<String>();
		getDistanceVoice(list);
		getTimeVoice(list);
		getPaceVoice(list);
		if (!isSporting) {
			list.add(SoundKeys.activityFinishTooGreat);
		} else {
			getEncourageVoice(distance, list);
		}
		soundPlayer.playFrom(list, 0);
	}

	/**
	 * 
	 * 获取距离转换语音
	 */
	private void getDistanceVoice(List<String> list) {

		if (isSporting) {
			list.add(SoundKeys.distance);
		} else {
			list.add(SoundKeys.totalDistance);
		}
		// Distance is stored in metres and read in kilometres with the shared two-decimal format;
		// the fractional digits are only spoken once the workout has ended.
		list.addAll(getSoundFileNameListByLanguage(CommonConstant.twoDecimalFormat
				.format(distance / 1000)));
		list.add(SoundKeys.kilometer);
	}

	/**
	 * 
	 * 获取时间转换语音
	 */
	private void getTimeVoice(List<String> list) {
		list.add(SoundKeys.time);
		list.addAll(getTimeList(time));
	}

	/**
	 * 
	 * 获取配速转换语音
	 */
	private void getPaceVoice(List<String> list) {
		if (isSporting) {
			list.add(SoundKeys.currentPace);
		} else {
			list.add(SoundKeys.averagePace);
		}
		// Pace goes through getPaceValueVoice, so a pace of zero or below is spoken as "0",
		// "minute".
		getPaceValueVoice(pace, list);
		list.add(SoundKeys.perKilometer);

	}

	/**
	 * 
	 * 获取消耗千卡转换语音
	 */
	private void getBurnVoice(double burn, List<String> list) {
		list.add(SoundKeys.caloriesBurned);
		// Only the integer part of the calories is read; 0 or less is spoken as a single "0".
		if (burn > 0) {
			list.addAll(getBurnList((int) burn + ""));
		} else {
			list.add(SoundKeys.zero);
		}
		list.add(SoundKeys.kcal);
	}

	/**
	 * 
	 * 获取鼓励保护转换语音
	 */
	private void getEncourageVoice(double distance, List<String> list) {
		try {
			// Every in-progress report closes with the same "health" phrase whatever the distance.
			list.add(SoundKeys.health);
		} catch (Exception e) {
		}

	}

	/**
	 * 
	 * 配速转换语音方法
	 * 
	 * @param pace
	 */
	private void getPaceValueVoice(double pace, List<String> list) {

		if (pace > 0) {
			list.addAll(getPaceTimeList(SportMathUtils.formatPace(pace)));
		} else {
			list.add(SoundKeys.zero);
			list.add(SoundKeys.minute);
		}
	}

	/**
	 * 
	 * 消耗千卡转换语音
	 * 
	 * @param burn
	 * @return
	 */
	private List<String> getBurnList(String burn) {
		List<String> list = new ArrayList<String>();
		// An empty string gives an empty list, so no number is spoken.
		if (burn.length() > 0) {
			list.addAll(getSoundFileNameListByLanguage(burn));
		}
		return list;
	}

	/**
	 * 
	 * 获取数字对应的语音文件名列表
	 * 
	 * @param number
	 * @return
	 */
	private List<String> getSoundFileNameListByLanguage(String number) {
		// Always uses the Chinese-style reader whatever the locale.
		return getSoundFileNameListCN(number);
	}

	/**
	 * 
	 * 字符串转译mp3语音文件名称
	 * 
	 * @param number
	 * @return
	 */
	private List<String> getSoundFileNameListCN(String number) {
		List<String> list = new ArrayList<String>();

		// Zero written as "0", "0.0" or "0.00" is read as a single "0" with no decimal part.
		if ("0".equalsIgnoreCase(number) || "0.0".equalsIgnoreCase(number)
				|| "0.00".equalsIgnoreCase(number)) {
			list.add(SoundKeys.zero);
		} else {
			String integerPart = number;
			String fraction = "";
			// "12.05" splits into integer "12" and fraction "05"; a string without a dot has an
			// empty fraction.
			if (number.contains(".")) {
				integerPart = number.substring(0, number.indexOf("."));
				fraction = number.substring(number.indexOf(".") + 1, number.length());
			}

			int integerDigits = integerPart.length();
			int fractionDigits = fraction.length();
			int range5, range4, fifthPlace, range3, range2, range1, units;
			// The integer part is read by its digit count; with more than six digits no case
			// matches and only the fraction, if any, is added.
			switch (integerDigits) {
			case 1:
				list.add(integerPart);
				break;
			case 2:
				// A leading 1 is dropped and a trailing zero is silent: 15 gives "10", "5" and 20
				// gives "2", "10".
				range2 = Integer.parseInt(integerPart.substring(0, 1));
				if (range2 != 1) {
					list.add(range2 + "");
				}
				list.add(SoundKeys.ten);
				units = Integer.parseInt(integerPart.substring(1, 2));
				if (units != 0) {
					list.add(units + "");
				}
				break;
			case 3:

				range3 = Integer.parseInt(integerPart.substring(0, 1));
				range2 = Integer.parseInt(integerPart.substring(1, 2));
				units = Integer.parseInt(integerPart.substring(2, 3));

				list.add(range3 + "");
				list.add(SoundKeys.hundred);
				// A zero tens digit is spoken as "0" only when units follow: 105 gives "1",
				// "hundred", "0", "5", and 120 gives "1", "hundred", "2", "10".
				if (range2 == 0) {
					if (units != 0) {
						list.add(SoundKeys.zero);
						list.add(units + "");
					}
				} else {
					list.add(range2 + "");
					list.add(SoundKeys.ten);
					if (units != 0) {
						list.add(units + "");
					}
				}
				break;
			case 4:
				range4 = Integer.parseInt(integerPart.substring(0, 1));
				range3 = Integer.parseInt(integerPart.substring(1, 2));
				range2 = Integer.parseInt(integerPart.substring(2, 3));
				units = Integer.parseInt(integerPart.substring(3, 4));

				list.add(range4 + "");
				list.add(SoundKeys.thousand);
				// 2000 gives only "2", "thousand" and returns at once, so even a finished workout
				// hears no decimals.
				if (range3 == 0 && range2 == 0 && units == 0) {
					// 整千时直接返回，不播报小数部分
					return list;
				} else {
					// A zero hundreds digit becomes one "0": 3050 gives "3", "thousand", "0", "5",
					// "10".
					if (range3 == 0) {
						list.add(SoundKeys.zero);
						if (range2 != 0) {
							list.add(range2 + "");
							list.add(SoundKeys.ten);
						}
						if (units != 0) {
							list.add(units + "");
						}
					} else {
						list.add(range3 + "");
						list.add(SoundKeys.hundred);
						if (range2 == 0) {
							if (units != 0) {
								list.add(SoundKeys.zero);
								if (units != 0) {
									list.add(units + "");
								}
							}
						} else {
							list.add(range2 + "");
							list.add(SoundKeys.ten);
							if (units != 0) {
								list.add(units + "");
							}
						}
					}
				}
				break;
			case 5:
				// Digits are read left to right into range4, range2, range1, fifthPlace and units.
				// 12345 gives "1","ten_thousands","2","thousand","3","hundred","4","10","5"; 10005
				// gives "1","ten_thousands","0","5".
				range4 = Integer.parseInt(integerPart.substring(0, 1));
				range2 = Integer.parseInt(integerPart.substring(1, 2));
				range1 = Integer.parseInt(integerPart.substring(2, 3));
				fifthPlace = Integer.parseInt(integerPart.substring(3, 4));
				units = Integer.parseInt(integerPart.substring(4, 5));

				list.add(range4 + "");
				list.add(SoundKeys.tenThousands);

				if (range2 == 0) {
					if (range1 != 0 || fifthPlace != 0 || units != 0) {
						list.add(SoundKeys.zero);
					}
				} else {
					list.add(range2 + "");
					list.add(SoundKeys.thousand);
				}

				if (range1 == 0) {
					if (fifthPlace != 0 && range2 != 0)
						list.add(SoundKeys.zero);
				} else {
					list.add(range1 + "");
					list.add(SoundKeys.hundred);
				}

				if (fifthPlace == 0) {
					if (range1 != 0 && units != 0)
						list.add(SoundKeys.zero);
				} else {
					list.add(fifthPlace + "");
					list.add(SoundKeys.ten);
				}

				if (units != 0) {
					list.add(units + "");
				}
				break;
			case 6:
				// The first two digits are read as a tens count of ten-thousands: 120000 gives
				// "1", "10", "2", "ten_thousands", and the rest follows the five-digit rules.
				range5 = Integer.parseInt(integerPart.substring(0, 1));
				range4 = Integer.parseInt(integerPart.substring(1, 2));
				range2 = Integer.parseInt(integerPart.substring(2, 3));
				range1 = Integer.parseInt(integerPart.substring(3, 4));
				fifthPlace = Integer.parseInt(integerPart.substring(4, 5));
				units = Integer.parseInt(integerPart.substring(5, 6));

				list.add(range5 + "");
				list.add(SoundKeys.ten);
				if (range4 != 0) {
					list.add(range4 + "");
				}
				list.add(SoundKeys.tenThousands);
				if (range2 == 0) {
					if (range1 != 0 || fifthPlace != 0 || units != 0) {
						list.add(SoundKeys.zero);
					}
				} else {
					list.add(range2 + "");
					list.add(SoundKeys.thousand);
				}

				if (range1 == 0) {
					if (fifthPlace != 0 && range2 != 0)
						list.add(SoundKeys.zero);
				} else {
					list.add(range1 + "");
					list.add(SoundKeys.hundred);
				}

				if (fifthPlace == 0) {
					if (range1 != 0 && units != 0)
						list.add(SoundKeys.zero);
				} else {
					list.add(fifthPlace + "");
					list.add(SoundKeys.ten);
				}

				if (units != 0) {
					list.add(units + "");
				}
				break;
			}

			// Decimals are only spoken after a workout ends, so live updates round down to the
			// integer part.
			if (!isSporting) {
				list.addAll(getFractionDigitList(fraction, fractionDigits));
			}
		}

		return list;
	}

	/**
	 * 获取小数点后面的数字
	 * */
	private List<String> getFractionDigitList(String fraction,
			int fractionDigits) {
		List<String> list = new ArrayList<String>();
		int fractionValue = 0;
		// An empty fraction parses as 0, so no "point" is added.
		if (!TextUtils.isEmpty(fraction)) {
			fractionValue = Integer.parseInt(fraction);
		}

		String firstPlace, secondPlace;

		// "point" is said only for a nonzero fraction; "00" adds nothing.
		if (fractionDigits > 0 && fractionValue != 0) {
			list.add(SoundKeys.point);

		}

		switch (fractionDigits) {
		case 1:
			firstPlace = fraction.substring(0, 1);
			if (!"0".equals(firstPlace)) {
				list.add(firstPlace);
			}
			break;
		// Two digits keep an inner zero but drop a trailing one: "05" gives "0", "5" and "50"
		// gives "5".
		case 2:
			firstPlace = fraction.substring(0, 1);
			secondPlace = fraction.substring(1, 2);
			if ("0".equals(firstPlace) && "0".equals(secondPlace)) {
			} else if ("0".equals(secondPlace)) {
				list.add(firstPlace);
			} else {
				list.add(firstPlace);
				list.add(secondPlace);
			}
			break;
		// A fraction longer than two digits still adds "point" when nonzero, but no digits.
		default:
			break;
		}
		return list;
	}

	/**
	 * The time string holds whole milliseconds; "3725000" becomes 3725 seconds, "1:2:5", and is
	 * spoken "1", "hour", "2", "minute", "5", "second", with zero parts left out.
	 */
	private List<String> getTimeList(String time) {
		List<String> list = new ArrayList<String>();
		if ("0".equalsIgnoreCase(time) || "0.0".equalsIgnoreCase(time)
				|| "0.00".equalsIgnoreCase(time)) {
			list.add(SoundKeys.zero);
			list.add(SoundKeys.minute);
			return list;
		}

		// Any text other than the zero forms above must be an integer, or parseLong throws.
		long timeLong = Long.parseLong(time) / 1000;

		time = getTimeCostString(timeLong);
		String[] timeSplit = time.split(":");
		if (timeSplit != null && timeSplit.length > 0) {
			if (!"0".equals(timeSplit[0])) {
				list.addAll(getSoundFileNameListByLanguage(timeSplit[0]));
				list.add(SoundKeys.hour);
			}
			if (!"0".equals(timeSplit[1])) {
				list.addAll(getSoundFileNameListByLanguage(timeSplit[1]));
				list.add(SoundKeys.minute);
			}
			if (!"0".equals(timeSplit[2])) {
				list.addAll(getSoundFileNameListByLanguage(timeSplit[2]));
				list.add(SoundKeys.second);
			}
		}
		return list;
	}

	/**
	 * 将秒转化成时分秒
	 * 
	 * @param time
	 * @return
	 */
	private String getTimeCostString(long time) {
		// No zero padding is applied, so a part that is zero is exactly "0" and getTimeList can
		// skip it; 59 seconds gives "0:0:59".
		long hour = time / 3600;
		long minute = (time - hour * 3600) / 60;
		long second = time - hour * 3600 - minute * 60;
		return hour + ":" + minute + ":" + second;
	}

	/**
	 * The pace text must contain a colon, as in "05:07"; that reads "5", "minute", "0", "7",
	 * "second", since a leading zero in the seconds is spoken as "0".
	 */
	private List<String> getPaceTimeList(String paceText) {

		Log.d("jaj", "str=" + paceText);

		List<String> list = new ArrayList<String>();

		String minutes = "";
		String seconds = "";
		if (paceText != null && paceText.length() > 0) {
			minutes = paceText.substring(0, paceText.indexOf(":"));
			seconds = paceText.substring(paceText.indexOf(":") + 1, paceText.length());

			// A lone "0" stays "0", and a two-character value starting with 0 keeps only its
			// second character, so "05" becomes "5".
			if (minutes.substring(0, 1).equals("0")
					&& minutes.length() == 1) {
				minutes = minutes.substring(0, 1);
			} else if (minutes.substring(0, 1).equals("0")
					&& minutes.length() != 1) {
				minutes = minutes.substring(1, 2);
			}
			if (!"0".equals(minutes) && !"00".equals(minutes)) {
				list.addAll(getSoundFileNameListByLanguage(minutes));
				list.add(SoundKeys.minute);
			}

			// Only two-character seconds lose their leading zero, and that zero is then queued as
			// a spoken "0".
			if (seconds.substring(0, 1).equals("0")
					&& seconds.length() == 2) {
				seconds = seconds.substring(1, 2);
				list.addAll(getSoundFileNameListByLanguage("0"));
			}

			if (!"0".equals(seconds) && !"00".equals(seconds)) {
				list.addAll(getSoundFileNameListByLanguage(seconds));
				list.add(SoundKeys.second);
			}
		}
		return list;
	}

	/**
	 * 
	 * 获取开始运动人声播报的音频文件数据
	 */
	private void getStartSportSoundFileList(List<String> list) {
		try {
			// Same hour rule as playStartSound, appended to the caller's list.
			int hour = Integer.parseInt(hourFormat.format(new Date(System
					.currentTimeMillis())));
			if (!((hour < 17 && hour != 0))) {
				list.add(SoundKeys.activityStartedBusyDay);
			} else {
				if (hour >= 10 && hour < 17) {
					list.add(SoundKeys.activityStarted);
				} else if (hour >= 4 && hour < 10) {
					list.add(SoundKeys.activityStartedNewDay);
				} else if (hour >= 1) {
					list.add(SoundKeys.activityStarted);
				}
			}
		} catch (Exception e) {
			list.add(SoundKeys.activityStarted);
		}
	}
}
