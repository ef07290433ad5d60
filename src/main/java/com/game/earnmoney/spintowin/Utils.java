/*
 * Holds AdMob app and ad unit ID strings as public static finals, so other classes can refer to
 * them by name.
 */
package com.game.earnmoney.spintowin;

public class Utils {

	public static final String app_ID="YOUR_ADMOB_APP_ID";
	public static final String video_unit_ID_normal="YOUR_BANNER_AD_UNIT_ID";
	public static final String unit_ID="YOUR_BANNER_AD_UNIT_ID";
	public static final String add_spin="YOUR_SPIN_REWARDED_AD_UNIT_ID";
	public static final String add_coin="YOUR_COIN_REWARDED_AD_UNIT_ID";
}
