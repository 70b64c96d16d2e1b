/*
 * Covers the people screens under Robolectric, starting from the user's own page on tab 2 and
 * checking visible text, toasts, and what PeopleRoutes and FileHost recorded. ownPage opens that
 * page and waits for its list to reach one row. avatar runs the avatar chooser end to end: it
 * launches the chooser intent the edit screen started, clicks one button in it, hands the
 * chooser's result code and intent back to the edit screen, and returns the camera or gallery
 * intent the edit screen starts next. The tests depend on fixed account ids in PeopleRoutes, with
 * 10001 as the signed-in user.
 */
package com.drabera.weibo.activities;

import static com.drabera.weibo.activities.PeopleFlow.click;
import static com.drabera.weibo.activities.PeopleFlow.list;
import static com.drabera.weibo.activities.PeopleFlow.more;
import static com.drabera.weibo.Steps.button;
import static com.drabera.weibo.activities.PeopleFlow.row;
import static com.drabera.weibo.activities.PeopleFlow.rows;
import static com.drabera.weibo.activities.PeopleFlow.text;
import static com.drabera.weibo.activities.PeopleFlow.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.drabera.weibo.Host;
import com.drabera.weibo.MediaStoreStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.FileOutputStream;
import java.io.OutputStream;

import backend.FileHost;
import backend.PeopleRoutes;

/** 关注和粉丝列表、编辑资料、资料详情、私信 */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest
{
	/** 自己的主页（微博 Tab 2），头部已加载 */
	private static Activity ownPage() throws Exception
	{
		Activity own = PeopleFlow.tab(2);
		rows(list(own), 1);
		return own;
	}

	/** 点头像，在弹出的选择界面点 button，把它的结果交回，返回应用接着请求启动的界面（相机或图库） */
	private static Intent avatar(Activity edit, int button) throws Exception
	{
		edit.findViewById(R.id.layout_upload_image).performClick();
		// getNextStartedActivity removes the intent from the queue, so the call at the end of this
		// helper returns the camera or gallery request, not the chooser again.
		Intent choose = shadowOf(edit).getNextStartedActivity();
		Activity popup = Host.launch(choose);
		popup.findViewById(button).performClick();
		// Passing back the popup's own result code and intent makes the edit screen react as it
		// would to a real chooser.
		shadowOf(edit).receiveResult(choose, shadowOf(popup).getResultCode(), shadowOf(popup).getResultIntent());
		return shadowOf(edit).getNextStartedActivity();
	}

	@Test
	public void fansListPagesFollowsBackAndOpensUser() throws Exception
	{
		Activity own = ownPage();
		own.findViewById(R.id.layout_fans_num).performClick();
		Activity fans = Host.follow(3000);
		assertEquals("粉丝", ((AttenFansListActivity) fans).titleView.getText().toString());
		ListView list = list(fans);
		// The first page has 10 rows; loading more adds one, so the second page holds a single
		// row.
		assertEquals(10, rows(list, 10));
		assertEquals("蒋五", text(row(list, 0), R.id.user_name));
		more(list);
		assertEquals(11, rows(list, 11));
		assertEquals("李四", text(row(list, 10), R.id.user_name));
		// 李四 is already followed, so his row offers to unfollow.
		assertEquals("取消关注", text(row(list, 10), R.id.btn_attent));

		// 行上的关注按钮：关注回去
		row(list, 1).findViewById(R.id.btn_attent).performClick();
		Host.idle(1000);
		// Clicking row 1's button makes 10001 follow 10012 on the server and flips that row's
		// label.
		assertTrue(PeopleRoutes.follows("10001", "10012"));
		assertEquals("取消关注", text(row(list, 1), R.id.btn_attent));

		// 点一行打开那人的主页，在那里关注；回到列表，行上仍是“加关注”，再点服务器答失败
		click(list, 0);
		Activity page = Host.follow(3000);
		assertEquals("10013", page.getIntent().getStringExtra("UserId_Object"));
		rows(list(page), 0);
		Host.idle(500);
		page.findViewById(R.id.btn_addfocus).performClick();
		Host.idle(1000);
		assertEquals("取消关注", text(page, R.id.btn_addfocus));
		// Following from the user page does not update the list row, which still offers to follow.
		assertEquals("＋加关注", text(row(list, 0), R.id.btn_attent));
		row(list, 0).findViewById(R.id.btn_attent).performClick();
		Host.idle(1000);
		// The stale row then sends a follow that the server refuses; the earlier follow stays
		// recorded.
		assertEquals("操作失败", toast());
		assertTrue(PeopleRoutes.follows("10001", "10013"));
	}

	@Test
	public void editProfileTakesPhotoSetsTagAndSignatureAndSaves() throws Exception
	{
		ownPage().findViewById(R.id.btn_edit_focus).performClick();
		EditPerInfoActivity edit = (EditPerInfoActivity) Host.follow(3000);
		// Tag and signature start from the account's stored values.
		assertEquals("Java", text(edit, R.id.txt_tag_content));
		assertEquals("写代码的张三", text(edit, R.id.txt_sign_content));

		// 头像：选“拍照”，相机把照片写到给它的文件
		Intent camera = avatar(edit, R.id.btn_take_photo);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// 照片文件不对别的程序开放：相机经授权的 content 地址写入
		assertEquals("content", output.getScheme());
		assertTrue((camera.getFlags() & Intent.FLAG_GRANT_WRITE_URI_PERMISSION) != 0);
		OutputStream out = edit.getContentResolver().openOutputStream(output);
		// A 40 by 30 JPEG written through the output URI acts as the captured photo.
		Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		shadowOf(edit).receiveResult(camera, Activity.RESULT_OK, new Intent());
		// 换了头像没保存，返回时要确认；取消则留下
		edit.onBackPressed();
		assertEquals("确定要放弃保存吗？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// The neutral button cancels the discard prompt, so the screen stays open with the new
		// avatar unsaved.
		button(DialogInterface.BUTTON_NEUTRAL);
		assertTrue(!edit.isFinishing());

		edit.findViewById(R.id.layout_change_tag).performClick();
		// The shared input dialog's EditText and title are read through the activity's fields for
		// both tag and signature.
		edit.inputEdit.setText("移动开发");
		button(DialogInterface.BUTTON_POSITIVE);
		assertEquals("移动开发", text(edit, R.id.txt_tag_content));
		edit.findViewById(R.id.layout_change_sign).performClick();
		edit.inputEdit.setText("认真写好每一行");
		button(DialogInterface.BUTTON_POSITIVE);

		edit.getRightButton().performClick();
		Host.idle(1500);
		assertEquals("提交成功", toast());
		assertTrue(edit.isFinishing());
		PeopleRoutes.Account me = PeopleRoutes.account("10001");
		assertEquals("移动开发", me.tag);
		assertEquals("认真写好每一行", me.signature);
		// A faceUrl whose path FileHost can serve shows the photo was uploaded along with the text
		// fields.
		assertNotNull(FileHost.get(Uri.parse(me.faceUrl).getPath()));
	}

	@Test
	public void editRulesSpecialCharactersLengthAndUnsavedAvatar() throws Exception
	{
		ownPage().findViewById(R.id.btn_edit_focus).performClick();
		EditPerInfoActivity edit = (EditPerInfoActivity) Host.follow(3000);

		// 签名、标签不能有特殊字符
		edit.findViewById(R.id.layout_change_sign).performClick();
		edit.inputEdit.setText("a<b>");
		button(DialogInterface.BUTTON_POSITIVE);
		// Angle brackets are refused and the displayed signature keeps its old value.
		assertEquals("个性签名不能存在特殊字符", toast());
		assertEquals("写代码的张三", text(edit, R.id.txt_sign_content));
		edit.findViewById(R.id.layout_change_tag).performClick();
		edit.inputEdit.setText("R&D");
		button(DialogInterface.BUTTON_POSITIVE);
		// The ampersand is refused for the tag as well.
		assertEquals("标签签名不能存在特殊字符", toast());

		// 标签最多 20 字：多打的字被删掉
		edit.findViewById(R.id.layout_change_tag).performClick();
		edit.inputEdit.setText("");
		// Appending 21 characters leaves 20: the last one is dropped and the title shows 20 of 20.
		edit.inputEdit.getText().append("一二三四五六七八九十一二三四五六七八九十多");
		assertEquals(20, edit.inputEdit.getText().length());
		assertEquals("标签 (20/20)", edit.inputTitle.getText().toString());

		// 头像从相册选；没保存就返回，确认放弃后什么也不提交
		String picked = new java.io.File(edit.getCacheDir(), "picked.jpg").getPath();
		// A 30 by 30 JPEG in the cache dir is the file the gallery pick will point at.
		FileOutputStream out = new FileOutputStream(picked);
		Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		// install() is called before add(picked) supplies the URI handed back as the gallery
		// result's data.
		MediaStoreStandIn.install();
		Intent gallery = avatar(edit, R.id.btn_pick_photo);
		assertEquals(Intent.ACTION_PICK, gallery.getAction());
		shadowOf(edit).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(MediaStoreStandIn.add(picked)));
		edit.onBackPressed();
		assertEquals("确定要放弃保存吗？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// Here the positive button confirms discarding, so the screen finishes.
		button(DialogInterface.BUTTON_POSITIVE);
		assertTrue(edit.isFinishing());
		// 退出动画里头像框不再画已回收的图
		assertNull(((ImageView) edit.findViewById(R.id.img_photo_cache)).getDrawable());
		// Nothing was submitted: the face URL stays empty and the tag keeps its value, since the
		// overlong tag was never confirmed.
		assertEquals("", PeopleRoutes.account("10001").faceUrl);
		assertEquals("Java", PeopleRoutes.account("10001").tag);
	}

	@Test
	public void detailAndPrivateLetterReachTheReceiver() throws Exception
	{
		Activity own = ownPage();
		own.findViewById(R.id.layout_foucs_num).performClick();
		Activity follows = Host.follow(3000);
		rows(list(follows), 1);
		click(list(follows), 0);
		Activity lisi = Host.follow(3000);
		// Row 0 of the follows list is 李四's page; detail and letter both start from it.
		rows(list(lisi), 1);

		lisi.findViewById(R.id.btn_detail).performClick();
		Activity detail = Host.follow(3000);
		Host.idle(1000);
		// The detail screen shows the stored fields of the opened user.
		assertEquals("李四", text(detail, R.id.text_per_name));
		assertEquals("X集团", text(detail, R.id.text_per_company));
		assertEquals("信息科技部", text(detail, R.id.text_per_apart));
		assertEquals("项目经理", text(detail, R.id.text_per_position));
		assertEquals("lisi@x.example", text(detail, R.id.text_per_mail));
		assertEquals("13800000002", text(detail, R.id.text_per_mobile));
		assertEquals("按时交付", text(detail, R.id.text_per_sign));

		// On another user's page the same button id opens the private letter screen instead of
		// profile editing.
		lisi.findViewById(R.id.btn_edit_focus).performClick();
		SendMessageActivity letter = (SendMessageActivity) Host.follow(3000);
		letter.getRightButton().performClick();
		// An empty letter is refused before any request.
		assertEquals("内容不能为空", toast());
		((TextView) letter.findViewById(R.id.edit_weibo_content)).setText("周五一起吃饭");
		letter.getRightButton().performClick();
		Host.idle(1500);
		assertEquals("提交成功", toast());
		assertTrue(letter.isFinishing());
		// The letter is stored for 李四's id with the signed-in user as sender.
		PeopleRoutes.Letter got = (PeopleRoutes.Letter) PeopleRoutes.lettersTo("10002").get(0);
		assertEquals("10001", got.from);
		assertEquals("周五一起吃饭", got.content);
	}
}
