/*
 * Builds the fixed list of voice choices offered to the user, each pointing at a folder of clips
 * in the app's assets. The constructor fills the list once; each entry gets its asset URL from its
 * file name and a display label of its name followed by its language in brackets, taken from
 * string resources. The list is kept in a private field with no accessor.
 */
package com.melbetix.weima.map.voice;

import android.content.Context;

import com.melbetix.weima.CommonConstant;
import com.melbetix.weima.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 设置语音工具类
 */
public class VoiceUtil {

	private Context context;
	private List<VoiceOption> voiceOptions;

	public VoiceUtil(Context context) {
		this.context = context;
		// Display labels are fixed here from the resources and locale current at construction
		// time.
		voiceOptions = buildVoiceOptions();
	}

	/**
	 * 
	 * 获取声音列表
	 * 
	 * @return
	 */
	private List<VoiceOption> buildVoiceOptions() {
		List<VoiceOption> result = new ArrayList<VoiceOption>();
		List<String> voices = new ArrayList<String>();
		VoiceOption voiceOption;
		// Exactly four entries are created with ids 1 to 4; the branch chosen by the loop counter
		// sets all of an entry's fields.
		for (int i = 0; i < 4; i++) {
			voiceOption = new VoiceOption();
			if (i == 0) {
				voiceOption.setId(1);
				voiceOption.setLanguage("en");
				voiceOption.setFileName("Female_Lily");
				voiceOption.setGender(CommonConstant.genderFemale);
				// The URL is the asset folder prefix plus the file name, so it depends on
				// setFileName being called first.
				voiceOption.setUrl("file:///android_asset/"
						+ voiceOption.getFileName());
				voiceOption.setName("Female_Lily");
				// The name and language must be set before this call, since the label is built
				// from them.
				voiceOption.setDisplayName(buildDisplayName(voiceOption));
			} else if (i == 1) {
				voiceOption.setId(2);
				voiceOption.setLanguage("cn");
				voiceOption.setFileName("Child_katie");
				voiceOption.setGender(CommonConstant.genderFemale);
				voiceOption.setUrl("file:///android_asset/"
						+ voiceOption.getFileName());
				voiceOption.setName("可爱童声");
				voiceOption.setDisplayName(buildDisplayName(voiceOption));
			} else if (i == 2) {
				voiceOption.setId(3);
				voiceOption.setLanguage("cn");
				voiceOption.setFileName("Male_Will");
				voiceOption.setGender(CommonConstant.genderMale);
				voiceOption.setUrl("file:///android_asset/"
						+ voiceOption.getFileName());
				voiceOption.setName("威威");
				voiceOption.setDisplayName(buildDisplayName(voiceOption));
			} else if (i == 3) {
				voiceOption.setId(4);
				voiceOption.setLanguage("cn");
				voiceOption.setFileName("Female_Michelle");
				voiceOption.setGender(CommonConstant.genderFemale);
				voiceOption.setUrl("file:///android_asset/"
						+ voiceOption.getFileName());
				voiceOption.setName("秀秀");
				voiceOption.setDisplayName(buildDisplayName(voiceOption));
			}
			result.add(voiceOption);
		}
		return result;
	}

	/**
	 * The label depends only on the voice's language: "cn" gives name plus the Chinese-language
	 * string in brackets and "en" gives name plus the English-language string; the locale branches
	 * produce the same text, and any other language yields an empty string.
	 */
	private String buildDisplayName(VoiceOption voiceOption) {
		String result = "";
		String language = voiceOption.getLanguage();
		// The device locale is read here, but every branch for a given voice language builds the
		// same label.
		String loc = Locale.getDefault().getLanguage();
		String name = voiceOption.getName();
		if ("cn".equalsIgnoreCase(language)) {
			if ("zh".equalsIgnoreCase(loc)) {
				result = name
						+ "("
						+ context.getResources().getString(
								R.string.app_language_cn) + ")";
			} else if ("en".equalsIgnoreCase(loc)) {
				result = name
						+ "("
						+ context.getResources().getString(
								R.string.app_language_cn) + ")";
			} else {
				result = name
						+ "("
						+ context.getResources().getString(
								R.string.app_language_cn) + ")";
			}
		} else if ("en".equalsIgnoreCase(language)) {
			if ("zh".equalsIgnoreCase(loc)) {
				result = name
						+ "("
						+ context.getResources().getString(
								R.string.app_language_en) + ")";
			} else if ("en".equalsIgnoreCase(loc)) {
				result = name
						+ "("
						+ context.getResources().getString(
								R.string.app_language_en) + ")";
			} else {
				result = name
						+ "("
						+ context.getResources().getString(
								R.string.app_language_en) + ")";
			}
		}
		return result;
	}

}
