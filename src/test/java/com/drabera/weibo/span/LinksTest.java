/*
 * Checks the clickable spans in post text and on a colleague's profile page. post searches by
 * keyword and returns the content TextView of the first result row. Each check then finds a span
 * by its visible text through PeopleFlow.link, clicks it, and inspects the activity or intent that
 * follows, or the dialog it opens.
 */
package com.drabera.weibo.span;

import static com.drabera.weibo.activities.PeopleFlow.link;
import static com.drabera.weibo.activities.PeopleFlow.list;
import static com.drabera.weibo.activities.PeopleFlow.row;
import static com.drabera.weibo.activities.PeopleFlow.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.drabera.weibo.Host;
import com.drabera.weibo.Steps;
import com.drabera.weibo.activities.PeopleFlow;
import com.drabera.weibo.activities.PersonalHomePageActivity;
import com.drabera.weibo.activities.R;
import com.drabera.weibo.activities.Weibo_SearchActivity;
import com.drabera.weibo.activities.Weibo_TopicWeiboActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import backend.Directory;
import backend.WeiboRoutes;

/** 微博文字中的链接：@人打开他的主页，#话题#打开话题，网址交给浏览器；同事主页上的电话可拨打或发短信 */
@RunWith(RobolectricTestRunner.class)
public class LinksTest
{
	/** 搜索 key 的第一条微博的正文 */
	private static TextView post(String key) throws Exception
	{
		Intent intent = new Intent(Host.app(), Weibo_SearchActivity.class);
		intent.putExtra("searchflag", "0");
		intent.putExtra("KEY_Object", key);
		ListView posts = list(Host.launch(intent));
		// rows is asked for one row before row 0 is read, so the first result exists.
		rows(posts, 1);
		return (TextView) row(posts, 0).findViewById(R.id.user_weibo_content);
	}

	@Test
	public void mentionTopicAndUrlInPostText() throws Exception
	{
		PeopleFlow.login("zhangsan");
		TextView text = post("报名");
		assertEquals("#年会# 节目报名开始了，想参加的找@张三 报名", text.getText().toString());

		// The mention span starts the personal home page, passing the mentioned user's id.
		link(text, "@张三").onClick(text);
		Intent page = PeopleFlow.started();
		assertEquals(PersonalHomePageActivity.class.getName(), page.getComponent().getClassName());
		assertEquals("10001", page.getStringExtra("UserId_Object"));

		link(text, "#年会#").onClick(text);
		Activity topic = Host.follow(3000);
		assertTrue(topic instanceof Weibo_TopicWeiboActivity);
		// The topic page is expected to list two posts, which the tab helper returns as the row
		// count.
		assertEquals(2, rows(list(topic), 2));

		// 话题前的文字带分号：原样显示
		WeiboRoutes.publish(Directory.user("lisi"), "今晚彩排; #年会# 七点开始", "Android", null, null);
		assertEquals("今晚彩排; #年会# 七点开始", post("彩排").getText().toString());

		TextView hr = post("招聘会");
		// The span's text is the whole address, and clicking it starts a view intent whose data is
		// that address.
		link(hr, "http://apps.example/hr/jobs.html").onClick(hr);
		Intent browse = PeopleFlow.started();
		assertEquals(Intent.ACTION_VIEW, browse.getAction());
		assertEquals("http://apps.example/hr/jobs.html", browse.getDataString());
	}

	@Test
	public void colleaguePhoneNumbersCallOrMessage() throws Exception
	{
		PeopleFlow.login("zhangsan");
		Intent intent = new Intent(Host.app(), com.drabera.weibo.activities.Tongren_PersonalHomePageActivity.class);
		intent.putExtra("Boolean_Object", false);
		intent.putExtra("UserId_Object", "10002");
		intent.putExtra("UserName_Object", "李四");
		Activity lisi = Host.launch(intent);
		// Gives the profile time to load, so the phone fields are filled before their spans are
		// looked up.
		Host.idle(1000);

		TextView mobile = (TextView) lisi.findViewById(R.id.text_per_mobile);
		link(mobile, "13800000002").onClick(mobile);
		// The mobile number offers a choice dialog whose first item is a call.
		ShadowAlertDialog choice = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("请选择", choice.getTitle().toString());
		assertEquals("拨打电话", choice.getItems()[0].toString());
		// The second item sends a text message, giving a SENDTO intent with an smsto address.
		Steps.choose(1);
		Intent sms = PeopleFlow.started();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals("smsto:13800000002", sms.getDataString());

		TextView phone = (TextView) lisi.findViewById(R.id.text_per_phone);
		link(phone, "0898-66000002").onClick(phone);
		// The landline number asks for confirmation instead, and the positive button starts a CALL
		// intent with a tel address.
		Steps.button(DialogInterface.BUTTON_POSITIVE);
		Intent call = PeopleFlow.started();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:0898-66000002", call.getDataString());
	}
}
