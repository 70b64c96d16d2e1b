/*
 * Tests the colleague directory screen opened from the home grid tile. Test one covers paging, the
 * side menu's organisation tree, keyword search and the department filter dialog. Test two opens a
 * colleague page and covers follow/unfollow, the fans and posts links, and adding to contacts.
 * Requests reach the backend routes, whose recorded parameters the assertions read.
 */
package com.drabera.weibo.activities;

import static com.drabera.weibo.activities.PeopleFlow.click;
import static com.drabera.weibo.activities.PeopleFlow.column;
import static com.drabera.weibo.activities.PeopleFlow.list;
import static com.drabera.weibo.activities.PeopleFlow.more;
import static com.drabera.weibo.activities.PeopleFlow.row;
import static com.drabera.weibo.activities.PeopleFlow.rows;
import static com.drabera.weibo.activities.PeopleFlow.text;
import static com.drabera.weibo.activities.PeopleFlow.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.drabera.weibo.Host;
import com.drabera.weibo.Steps;
import com.drabera.weibo.sliding.SlidingMenu;
import com.drabera.weibo.subview.InputSearchDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import backend.Gateway;
import backend.PeopleRoutes;

/** 同仁：侧滑菜单中的组织树、同事列表、关键字和筛选、同事主页 */
@RunWith(RobolectricTestRunner.class)
public class ColleagueTest
{
	/** 点组织树第 position 行 */
	private static void node(ListView tree, int position) throws Exception
	{
		// The row view comes from the adapter so the click passes a real view; 800 ms of real time
		// lets the tree request return and the adapter refresh.
		tree.performItemClick(tree.getAdapter().getView(position, null, tree), position, position);
		Host.idle(800);
	}

	@Test
	public void orgTreeColleaguesKeywordAndFilter() throws Exception
	{
		Tongren_ListActivity colleagues = (Tongren_ListActivity) Steps.tile(PeopleFlow.login("zhangsan"), "海航同仁");
		ListView all = list(colleagues);
		// The first page shows 10 rows; more() loads the next page, bringing the total to 13.
		assertEquals(10, rows(all, 10));
		assertEquals("张三", text(row(all, 0), R.id.user_name));
		assertEquals("信息科技部", text(row(all, 0), R.id.user_org));
		assertEquals("13800000001", text(row(all, 0), R.id.user_mobile));
		more(all);
		assertEquals(13, rows(all, 13));

		// 侧滑菜单：组织树从根“1”的下级开始；有下级的展开，末级按机构列出同事
		((ViewGroup) colleagues.findViewById(R.id.search_wrapper_view)).getChildAt(0).performClick();
		SlidingMenu menu = (SlidingMenu) colleagues.findViewById(R.id.slidingmenu);
		assertEquals(View.VISIBLE, menu.getVisibility());
		ListView tree = (ListView) colleagues.findViewById(R.id.listview_tongren_tree);
		// Five children of the root. Expanding row 3 adds its single child right under it, so the
		// count becomes 6 and the child sits at row 4.
		assertEquals(5, tree.getAdapter().getCount());
		assertEquals("财务部", text(tree.getAdapter().getView(3, null, tree), R.id.textview_tongren_tree_label));
		node(tree, 3);
		assertEquals(6, tree.getAdapter().getCount());
		assertEquals("会计科", text(tree.getAdapter().getView(4, null, tree), R.id.textview_tongren_tree_label));
		node(tree, 4);
		assertEquals("赵六", column(list(colleagues), R.id.user_name));
		List sent = Gateway.received("BL_GetHnaColleagueListByCompanyID");
		// Clicking a leaf requests that branch's colleagues by its company id.
		assertEquals("131", ((java.util.Map) sent.get(sent.size() - 1)).get("CompanyID"));

		// 关键字；空关键字不搜
		int before = Gateway.received("BL_GetHnaColleagueList").size();
		colleagues.searchImage.performClick();
		Host.idle(300);
		assertEquals(before, Gateway.received("BL_GetHnaColleagueList").size());
		PeopleFlow.type(colleagues, R.id.searchEditText, "市场");
		colleagues.searchImage.performClick();
		ListView found = list(colleagues);
		assertEquals(4, rows(found, 4));
		// column joins the names in list order, separated by commas.
		assertEquals("钱七,孙八,周九,蒋五", column(found, R.id.user_name));

		// 筛选：清空关键字回到全部，再按部门筛
		PeopleFlow.type(colleagues, R.id.searchEditText, "");
		// The right title button opens the filter dialog.
		colleagues.getRightButton().performClick();
		InputSearchDialog dialog = (InputSearchDialog) ShadowDialog.getLatestDialog();
		PeopleFlow.type(dialog.getWindow().getDecorView(), R.id.edit_search_dept, "人力");
		dialog.findViewById(R.id.btn_search_completed).performClick();
		ListView filtered = list(colleagues);
		assertEquals(1, rows(filtered, 1));
		assertEquals("王五", column(filtered, R.id.user_name));

		// The single filtered row opens the colleague page with the user id, department and
		// position id as string extras.
		click(filtered, 0);
		Intent page = PeopleFlow.started();
		assertEquals(Tongren_PersonalHomePageActivity.class.getName(), page.getComponent().getClassName());
		assertEquals("10003", page.getStringExtra("UserId_Object"));
		assertEquals("人力资源部", page.getStringExtra("pageDept"));
		assertEquals("12", page.getStringExtra("positionID"));
	}

	@Test
	public void colleaguePageFollowFansPostsAndAddContact() throws Exception
	{
		Tongren_ListActivity colleagues = (Tongren_ListActivity) Steps.tile(PeopleFlow.login("zhangsan"), "海航同仁");
		ListView all = list(colleagues);
		rows(all, 10);
		// Row 3, the fourth colleague, opens that colleague's page.
		click(all, 3);
		Activity zhaoliu = Host.follow(3000);
		Host.idle(1000);
		assertEquals("赵六", text(zhaoliu, R.id.user_page_name));
		assertEquals("X集团", text(zhaoliu, R.id.text_per_company));
		assertEquals("会计科", text(zhaoliu, R.id.text_per_apart));
		assertEquals("会计", text(zhaoliu, R.id.text_per_position));
		assertEquals("zhaoliu@x.example", text(zhaoliu, R.id.text_per_mail));
		assertEquals("13800000004", text(zhaoliu, R.id.text_per_mobile));
		assertEquals("预算", text(zhaoliu, R.id.text_per_tag));
		// Starting values: 1 fan and 5 posts.
		assertEquals("1", text(zhaoliu, R.id.txt_fans_num));
		assertEquals("5", text(zhaoliu, R.id.txt_weibo_num));

		// Following flips the button label and makes the backend record a follow from 10001 to
		// 10004.
		zhaoliu.findViewById(R.id.btn_addfocus).performClick();
		Host.idle(1000);
		assertEquals("取消关注", text(zhaoliu, R.id.btn_addfocus));
		assertTrue(PeopleRoutes.follows("10001", "10004"));
		((Tongren_PersonalHomePageActivity) zhaoliu).getRightButton().performClick();
		Host.idle(1000);
		// After the right title button is pressed, the fan count is one more than before the
		// follow.
		assertEquals("2", text(zhaoliu, R.id.txt_fans_num));
		// Pressing again unfollows, and the backend drops the relation.
		zhaoliu.findViewById(R.id.btn_addfocus).performClick();
		Host.idle(1000);
		assertFalse(PeopleRoutes.follows("10001", "10004"));

		// Clears queued activity starts, so started() returns the fans-list intent from the next
		// click.
		Steps.clearStarted();
		zhaoliu.findViewById(R.id.layout_fans_num).performClick();
		Intent fans = PeopleFlow.started();
		assertEquals(AttenFansListActivity.class.getName(), fans.getComponent().getClassName());
		assertEquals("true", fans.getStringExtra("isFans_String"));
		zhaoliu.findViewById(R.id.layout_weibo_num).performClick();
		Activity posts = Host.follow(3000);
		assertEquals(5, rows(list(posts), 5));
		assertTrue(text(row(list(posts), 0), R.id.user_weibo_content).contains("月底结账"));

		zhaoliu.findViewById(R.id.btn_add_contact).performClick();
		assertEquals("添加成功", toast());
		// Adding the contact applies one batch of 5 operations on the contacts authority.
		assertEquals(5, shadowOf(zhaoliu.getContentResolver()).getContentProviderOperations(ContactsContract.AUTHORITY).size());
	}
}
