/*
 * Holds the description of one selectable voice: its display text, name, numeric id, gender,
 * language code, asset folder name and asset URL. Only name, fileName and language have getters;
 * VoiceUtil reads them while filling in the rest.
 */
package com.melbetix.weima.map.voice;

/**
 * 语音选项
 * 
 */
public class VoiceOption {
	private String displayName; // 显示名称
	private String name; // 名字
	private int voiceId; // 声音id
	private String gender; // 声音性别
	private String language; // 声音语言
	/**
	 * Folder name under the app's assets that holds this voice's clips.
	 */
	private String fileName;
	private String url; // 链接地址

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setId(int voiceId) {
		this.voiceId = voiceId;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

}
