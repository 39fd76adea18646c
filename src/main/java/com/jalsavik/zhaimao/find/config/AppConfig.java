/*
 * Static app-wide settings: storage directories under the custom sdcard path, name strings and two
 * web page URLs. It also holds four-entry drawable id arrays for placeholders, avatars, banners
 * and empty states, with helpers that pick one entry of each at random.
 */
package com.jalsavik.zhaimao.find.config;

import com.jalsavik.zhaimao.find.R;
import com.zaltelio.android.module.util.SdcardUtil;

import java.io.File;
import java.util.Random;

/**
 * 安卓端配置
 */

public class AppConfig {

	public static String appDir = SdcardUtil.getCustomPath() + File.separator + "houseapp";

	/**
	 * Derived from appDir, which is already set because static fields initialise in declaration
	 * order.
	 */
	public static String tempDir = appDir + File.separator + "client" + File.separator + "temp";

	public static String appName = "zm_app_client";

	public static String confName = "zm_app_client_conf";

	public static final int[] placeholderIds = {
			R.drawable.zmjf_rim_placeholder_1,
			R.drawable.zmjf_rim_placeholder_2,
			R.drawable.zmjf_rim_placeholder_3,
			R.drawable.zmjf_rim_placeholder_4
	};

	public static final int[] avatarIds = {
			R.drawable.zmjf_rim_avatar_1,
			R.drawable.zmjf_rim_avatar_2,
			R.drawable.zmjf_rim_avatar_3,
			R.drawable.zmjf_rim_avatar_4
	};

	public static final int[] bannerIds = {
			R.drawable.zmjf_rim_banner_1,
			R.drawable.zmjf_rim_banner_2,
			R.drawable.zmjf_rim_banner_3,
			R.drawable.zmjf_rim_banner_4
	};

	public static final int[] emptyIds = {
			R.drawable.zmjf_rim_empty_1,
			R.drawable.zmjf_rim_empty_2,
			R.drawable.zmjf_rim_empty_3,
			R.drawable.zmjf_rim_empty_4
	};

	/**
	 * One Random instance is shared by all four pickers below.
	 */
	private static Random random = new Random();

	public static int randomBanner(){
		// nextInt(4) yields 0 to 3, which matches the four entries in each array, so this bound
		// must change with the array size in every helper.
		return bannerIds[random.nextInt(4)];
	}

	public static int randomAvatar(){
		return avatarIds[random.nextInt(4)];
	}

	public static int randomEmpty(){
		return emptyIds[random.nextInt(4)];
	}

	public static int randomPlaceholder(){
		return placeholderIds[random.nextInt(4)];
	}

	public static String howToUseUrl = "http://www.houseapp.example/mweb/how_to_use.html";
	public static String aboutUrl = "http://www.houseapp.example/mweb/about.html";
}
