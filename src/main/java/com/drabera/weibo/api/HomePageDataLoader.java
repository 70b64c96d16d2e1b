// Stand-in for the app's loader com.drabera.weibo.api.HomePageDataLoader: written from its callers
// (HnaWeibo_MainTabActivity, HomePageLoadThread, CommentActivity, RichText).
package com.drabera.weibo.api;

import android.content.Context;
import android.graphics.Bitmap;

import com.common.hna.config.UserSession;
import com.common.hna.net.NetRequest;
import com.common.hna.net.SoapRequestFactory;
import com.drabera.weibo.activities.HomePageActivity;
import com.drabera.weibo.activities.MessagesActivity;
import com.drabera.weibo.activities.PersonalHomePageActivity;
import com.drabera.weibo.activities.R;
import com.drabera.weibo.activities.SearchActivity;
import com.drabera.weibo.api2.PollingRequest;
import com.drabera.weibo.helper.ImageLoader;

import java.util.ArrayList;

/**
 * 微博主界面数据：四个 Tab、表情表，以及首页启动时的消息获取
 */
public final class HomePageDataLoader {

	/** Tab 名称 */
	public static String[] tabNames = { "首页", "消息", "个人主页", "广场" };

	/** Tab 图标 */
	public static int[] tabIcons = { R.drawable.tab_icon_home, R.drawable.tab_icon_message,
			R.drawable.tab_icon_personal, R.drawable.tab_icon_square };

	/** Tab 对应的界面 */
	public static Class[] tabActivities = { HomePageActivity.class, MessagesActivity.class,
			PersonalHomePageActivity.class, SearchActivity.class };

	/** 表情图片，与 R.array.expression 的顺序一致 */
	private static int[] emotionIcons = { R.drawable.emotion_01, R.drawable.emotion_02,
			R.drawable.emotion_03, R.drawable.emotion_04, R.drawable.emotion_05,
			R.drawable.emotion_06, R.drawable.emotion_07, R.drawable.emotion_08,
			R.drawable.emotion_09, R.drawable.emotion_10, R.drawable.emotion_11,
			R.drawable.emotion_12 };

	/**
	 * 触发消息获取：立即查询一次新微博数
	 */
	public static void load(HomePageActivity activity) {
		// Names and values are parallel arrays: UserID from the session, and LastRefreshTime from
		// the static HomePageActivity.currentDate.
		NetRequest request = SoapRequestFactory.buildRequest(activity, "BL_PollNewBlog",
				new String[] { "UserID", "LastRefreshTime" },
				new String[] { UserSession.getInstance().accountNo, HomePageActivity.currentDate });
		// The reply is delivered to the activity as a PollingRequest.
		activity.executeRequest(new PollingRequest(request, activity));
	}

	/**
	 * 表情列表（Bitmap），顺序同 R.array.expression
	 */
	public static ArrayList loadEmotions(Context context) {
		ArrayList emotions = new ArrayList();
		// List index i matches emotionIcons[i], and each bitmap comes from ImageLoader's
		// default-bitmap cache.
		for (int i = 0; i < emotionIcons.length; i++) {
			emotions.add(ImageLoader.getCachedDefaultBitmap(context, emotionIcons[i]));
		}
		return emotions;
	}

	/**
	 * 根据表情文字（如 "[微笑]"）取表情图片，没有该表情时返回 null
	 */
	public static Bitmap getEmojiBitmap(Context context, String name) {
		String[] names = context.getResources().getStringArray(R.array.expression);
		// Names are matched by position and the loop stops at the shorter array. For example, the
		// third name in R.array.expression returns emotion_03, and names past the twelfth never
		// match.
		for (int i = 0; i < names.length && i < emotionIcons.length; i++) {
			// The match is exact and case-sensitive, including any brackets.
			if (names[i].equals(name)) {
				return ImageLoader.getCachedDefaultBitmap(context, emotionIcons[i]);
			}
		}
		return null;
	}
}
