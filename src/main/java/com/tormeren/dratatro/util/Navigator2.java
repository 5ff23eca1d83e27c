/*
 * Routes a navigation request from a fragment to a Navigator opener chosen by an action string and
 * a data key. Action "jump_dhc" hands extra and data to openNrWeb, and action "jump" picks a
 * screen by data. With "jump", an unknown key falls back to openNormalWeb with data as the last
 * argument. A null action or any other action does nothing.
 */
package com.tormeren.dratatro.util;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

/**
 * 根据跳转类型分发页面跳转
 */
public final class Navigator2 {

	/**
	 * 跳转
	 * @param fragment 当前片段
	 * @param action 跳转动作(目标类型)
	 * @param data 跳转数据(目标地址)
	 */
	public static void navigate(Fragment fragment, String action, String data) {
		// Sends an empty extra, so the targets that read extra receive "" rather than null.
		dispatch(fragment.getActivity(), action, data, "");
	}
	
	/**
	 * 跳转
	 * @param fragment 当前片段
	 * @param action 跳转动作(目标类型)
	 * @param data 跳转数据(目标地址)
	 * @param extra 其它信息(如跳转目标的名称)
	 */
	public static void navigateWithExtra(Fragment fragment, String action, String data, String extra) {
		dispatch(fragment.getActivity(), action, data, extra);
	}
	
	private static void dispatch(FragmentActivity activity, String action, String data, String extra) {
		if (action == null) return;
		//"jump_dhc"表示直接跳转网页
		if ("jump_dhc".equals(action)) {
			Navigator.openNrWeb(activity, extra, data);
			return;
		} else if (!"jump".equals(action)) {//先简单判断是否与跳转有关
			return;//未匹配到类型跳转无效
		}
		// A switch on a String throws NullPointerException if data is null. That can happen only
		// once action is "jump".
		switch (data) {
			case "video_latest":
				Navigator.openListFragment(activity);
				break;
			// The key itself is passed on, so a single opener serves both the story and song
			// lists.
			case "story_video_list":
			case "song_video_list":
				Navigator.openSinglesVideoList(activity, data);
				break;
			case "story_a_spec_list": // 音频
			case "song_a_spec_list":
			case "class_a_spec_list":
				Navigator.openBabyListenSpecial(activity, data);
				break;
			case "class_v_spec_list": // 视频
			case "song_v_spec_list":
			case "story_v_spec_list":
				Navigator.openBabySeeSpecialList(activity, data, "");
				break;
			case "video_spec_list":
				Navigator.openBabySeeCategary(activity);
				break;
			case "app_list":
				Navigator.openFindAppList(activity);
				break;
			case "game_list":
				Navigator.openFindGameList(activity);
				break;
			case "news_list":
				// These list openers are the only keyed cases that receive extra.
				Navigator.openCatSpeakList((Activity) activity, extra);
				break;
			case "activity_list":
				Navigator.openCatBroadcastList(activity, extra);
				break;
			case "sing_list":
				Navigator.openWantToSing(activity);
				break;
			// Any key not listed above is treated as a web target and opened with an empty first
			// string.
			default:
				//无指定跳转
				Navigator.openNormalWeb(activity, "", extra, data);
				break;
		}
	}

}
