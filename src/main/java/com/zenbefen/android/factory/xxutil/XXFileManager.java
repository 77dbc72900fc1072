/*
 * Keeps one lazily created instance that holds a temp folder path under external storage, builds
 * fixed file paths in that folder, and measures or empties it together with the app cache
 * directory. tempFolder is set only if external storage is mounted when the instance is first
 * created. Otherwise it stays null, and getTempFolder returns null while the size and clear
 * methods skip the folder.
 */
package com.zenbefen.android.factory.xxutil;

import android.os.Environment;

import com.zenbefen.android.lib_base.base.BaseApplication;

import java.io.File;
import java.text.DecimalFormat;

public class XXFileManager {

	final String prefix = "hogeCloud";
	final String appName = "xingxiu";

	static XXFileManager mFileManager;

	/**
	 * Has the form "<storage>/hogeCloud/xingxiu/temp/". The trailing slash lets the path getters
	 * append file names directly.
	 */
	String tempFolder;

	public static XXFileManager get() {
		if (mFileManager == null) {
			mFileManager = new XXFileManager();
		}

		return mFileManager;
	}

	private XXFileManager() {
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			init();
		}
	}

	public void init() {

		// The EXTERNAL_STORAGE environment variable is used when it names an existing path.
		// Otherwise the path comes from Environment's external storage directory.
		String localStorage = System.getenv("EXTERNAL_STORAGE");
		if (localStorage == null || !new File(localStorage).exists()) {
			localStorage = Environment.getExternalStorageDirectory().getAbsolutePath();
		}

		tempFolder = localStorage + "/" + prefix + "/" + appName + "/temp/";

		File file = new File(tempFolder);
		if (!file.exists()) {
			file.mkdirs();
		}
	}

	public String getTempFolder() {

		// A null path is returned as it is. Otherwise the folder is recreated if it has been
		// deleted since init.
		if (tempFolder == null) {
			return tempFolder;
		}
		File file = new File(tempFolder);
		if (!file.exists()) {
			file.mkdirs();
		}

		return tempFolder;
	}

	public void clearCache() {
		// Deletion runs on a background thread, so this returns before any file is removed.
		new Thread() {
			@Override
			public void run() {
				if (tempFolder != null) {
					clearDir(new File(tempFolder));
				}
				clearDir(BaseApplication.getInstance().getCacheDir());
			}
		}.start();
	}

	/**
	 * Deletes files recursively but leaves every directory, including dir itself, in place.
	 */
	void clearDir(File dir) {
		if (dir.isDirectory()) {
			for (File file : dir.listFiles()) {
				clearDir(file);
			}
		} else {
			dir.delete();
		}
	}

	public String getCacheSize() {
		// The total is the recursive byte count of the temp folder plus that of the app cache
		// directory.
		long len = getFolderSize(tempFolder == null ? null : new File(tempFolder)) + getFolderSize(BaseApplication.getInstance().getCacheDir());
		return formetFileSize(len);
	}

	long getFolderSize(File file) {
		long size = 0;
		if (file != null && file.exists() && file.isDirectory()) {
			File[] fileList = file.listFiles();
			for (int i = 0; i < fileList.length; i++) {
				size = size + (fileList[i].isDirectory() ? getFolderSize(fileList[i]) : fileList[i].length());
			}
		}
		return size;
	}

	/**
	 * 转换文件大小为带单位的字符串
	 */
	String formetFileSize(long fileS) {
		// "#.00" always prints two decimals, with steps at 1024, 1024² and 1024³. For example, 500
		// gives "500.00B", 1536 gives 1536/1024 = "1.50K", and 0 gives "".
		DecimalFormat df = new DecimalFormat("#.00");
		String fileSizeString = "";
		if (fileS == 0) {
			return "";
		} else if (fileS < 1024) {
			fileSizeString = df.format((double) fileS) + "B";
		} else if (fileS < 1048576) {
			fileSizeString = df.format((double) fileS / 1024) + "K";
		} else if (fileS < 1073741824) {
			fileSizeString = df.format((double) fileS / 1048576) + "M";
		} else {
			fileSizeString = df.format((double) fileS / 1073741824) + "G";
		}
		return fileSizeString;
	}

	public String getSpeechTemp() {
		return new StringBuffer().append(tempFolder).append("speech.rtmp").toString();
	}

	public String getRandomTemp() {
		// The name is just the current time in milliseconds, with no extension.
		return new StringBuffer().append(tempFolder).append(System.currentTimeMillis()).toString();
	}


	public String getSpeechAmr() {
		return new StringBuffer().append(tempFolder).append("speech.amr").toString();
	}

	public String getSpeechTemp2() {
		return "/sdcard/temp/speech.rtmp";
	}

	public String getSpeechTempMp3() {
		return "/sdcard/temp/speech";
	}

}
