/*
 * Exercises the square tab, which is tab 3, through the PeopleFlow helpers. It covers searching
 * posts and then people, hot topics with a period sort and a topic's posts, influence rankings for
 * people, teams and organisations, and suggested people with follow. Grid items are opened by
 * index through open(), which clicks a freshly built cell view and follows the activity it starts.
 * Backend state is seeded or read through the backend routes (WeiboRoutes, PeopleRoutes, Gateway),
 * so assertions can check both the screen and the requests sent.
 */
package com.drabera.weibo.activities;

import static com.drabera.weibo.Steps.choose;
import static com.drabera.weibo.activities.PeopleFlow.click;
import static com.drabera.weibo.activities.PeopleFlow.column;
import static com.drabera.weibo.activities.PeopleFlow.list;
import static com.drabera.weibo.activities.PeopleFlow.row;
import static com.drabera.weibo.activities.PeopleFlow.rows;
import static com.drabera.weibo.activities.PeopleFlow.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;

import com.drabera.weibo.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import backend.Gateway;
import backend.Directory;
import backend.PeopleRoutes;
import backend.WeiboRoutes;

/** 广场（微博 Tab 3）：搜微博和人、热门话题和话题的微博、影响力排行、可能感兴趣的人 */
@RunWith(RobolectricTestRunner.class)
public class SquareTest
{
	/** 登录后点广场格子的第 index 项，返回打开的界面 */
	private static Activity square(int index) throws Exception
	{
		// As the tests use it, index 0 opens influence, 1 opens hot topics and 2 opens suggested
		// people.
		return open(PeopleFlow.tab(3), index);
	}

	private static Activity open(Activity square, int index) throws Exception
	{
		GridView grid = (GridView) square.findViewById(R.id.search_square_gridview);
		// getView builds the item view for the click, and both position and id are passed as
		// index, so the grid listener receives exactly the position asked for.
		grid.performItemClick(grid.getAdapter().getView(index, null, grid), index, index);
		return Host.follow(3000);
	}

	@Test
	public void searchPostsThenPeople() throws Exception
	{
		Activity square = PeopleFlow.tab(3);
		square.findViewById(R.id.img_search).performClick();
		// Searching with an empty box starts no activity.
		assertNull(PeopleFlow.started());

		// The query is padded with spaces to check trimming: the search screen shows it without
		// them.
		PeopleFlow.type(square, R.id.searchEditText, " 年会 ");
		square.findViewById(R.id.img_search).performClick();
		Activity search = Host.follow(3000);
		assertEquals("年会", text(search, R.id.searchEditText));
		ListView posts = list(search);
		assertEquals(2, rows(posts, 2));
		assertTrue(text(row(posts, 0), R.id.user_weibo_content).contains("节目报名开始了"));
		assertEquals("赵六", text(row(posts, 1), R.id.user_name));
		Host.idle(700);
		// Once the search screen is open, the square's own search box is cleared after the delayed
		// work runs during the 700 ms idle.
		assertEquals("", text(square, R.id.searchEditText));

		PeopleFlow.type(search, R.id.searchEditText, "李");
		// Switching to the person flag reruns the current text as a people search, so the single
		// match for the typed character is listed.
		search.findViewById(R.id.btn_square_person_flag).performClick();
		ListView people = list(search);
		assertEquals(1, rows(people, 1));
		assertEquals("李四", text(row(people, 0), R.id.user_name));
		click(people, 0);
		Intent page = PeopleFlow.started();
		assertEquals(PersonalHomePageActivity.class.getName(), page.getComponent().getClassName());
		// The profile page receives the user id through the UserId_Object extra.
		assertEquals("10002", page.getStringExtra("UserId_Object"));
	}

	@Test
	public void hotTopicsByPeriodFromThePostsAndATopicsPosts() throws Exception
	{
		Activity square = PeopleFlow.tab(3);
		// One more tagged post is published before the list opens, which shows that the topic
		// counts come from the current posts.
		WeiboRoutes.publish(Directory.user("wangwu"), "#招聘# 内推有奖", "Android", null, null);
		Activity topics = open(square, 1);
		ListView list = list(topics);
		assertEquals(4, rows(list, 4));
		assertEquals("周一加油,招聘,报销流程,年会", column(list, R.id.txt_content));
		assertEquals("(3)", text(row(list, 0), R.id.txt_relate_weiboCount));

		((Weibo_HotTopicListActivity) topics).sortButton.performClick();
		// choose(2) picks the third entry of the sort menu, which the button label then shows as
		// the month sort, widening the list from 4 to 6 topics.
		choose(2);
		list = list(topics);
		assertEquals(6, rows(list, 6));
		assertEquals("按月排序", ((Weibo_HotTopicListActivity) topics).sortButton.getText().toString());
		assertEquals("周一加油,年会,新系统上线,招聘,报销流程,安全生产", column(list, R.id.txt_content));
		assertEquals("(2)", text(row(list, 1), R.id.txt_relate_weiboCount));

		click(list, 1);
		Activity topic = Host.follow(3000);
		ListView posts = list(topic);
		assertEquals(2, rows(posts, 2));
		assertEquals("李四,赵六", column(posts, R.id.user_name));
	}

	@Test
	public void influenceOfPeopleTeamsAndOrganisationsByPeriod() throws Exception
	{
		Weibo_InfluenceActivity influence = (Weibo_InfluenceActivity) square(0);
		ListView list = list(influence);
		rows(list, 4);
		// Only the first 11 characters are compared because the list may hold more rows: four
		// two-character names and three commas make 4*2+3=11.
		assertEquals("张三,李四,王五,赵六", column(list, R.id.user_name).substring(0, 11));
		assertEquals("1", text(row(list, 0), R.id.user_ranking));

		influence.findViewById(R.id.btn_square_team).performClick();
		list = list(influence);
		assertEquals(2, rows(list, 2));
		assertEquals("信息科技部,财务部", column(list, R.id.user_name));
		influence.sortButton.performClick();
		choose(1);
		list = list(influence);
		assertEquals(2, rows(list, 2));
		// After menu entry 1 is picked, the team order reverses and the latest BL_GetInfluence
		// request carries the week period and the group user type.
		assertEquals("财务部,信息科技部", column(list, R.id.user_name));
		// Gateway.received gives the logged requests for that method, so the last one reflects the
		// latest filter.
		List sent = Gateway.received("BL_GetInfluence");
		assertEquals("Week", ((Map) sent.get(sent.size() - 1)).get("DateTimeType"));
		assertEquals("Group", ((Map) sent.get(sent.size() - 1)).get("UserType"));

		influence.findViewById(R.id.btn_square_org).performClick();
		list = list(influence);
		assertEquals(1, rows(list, 1));
		assertEquals("X集团", text(row(list, 0), R.id.user_name));
		click(list, 0);
		// Clicking an organisation opens a page with its id, the same way as for a person.
		assertEquals("20001", PeopleFlow.started().getStringExtra("UserId_Object"));
	}

	@Test
	public void interestedPeopleWithReasonsAndFollow() throws Exception
	{
		Activity interested = square(2);
		ListView list = list(interested);
		assertEquals(10, rows(list, 10));
		assertEquals("wangwu", text(row(list, 0), R.id.user_name));
		assertEquals("你关注的李四也关注了TA", text(row(list, 0), R.id.user_description));
		assertEquals("TA关注了你", text(row(list, 2), R.id.user_description));
		// Follows the first suggested person, and the 1000 ms idle lets the request reach
		// PeopleRoutes before the follow from 10001 to 10003 and the toggled button label are
		// checked.
		row(list, 0).findViewById(R.id.btn_attent).performClick();
		Host.idle(1000);
		assertTrue(PeopleRoutes.follows("10001", "10003"));
		assertEquals("取消关注", text(row(list, 0), R.id.btn_attent));

		// The team filter narrows suggestions to people in the same department and shows that
		// reason as the description.
		interested.findViewById(R.id.btn_square_team).performClick();
		list = list(interested);
		assertEquals(1, rows(list, 1));
		assertEquals("同在信息科技部", text(row(list, 0), R.id.user_description));
	}
}
