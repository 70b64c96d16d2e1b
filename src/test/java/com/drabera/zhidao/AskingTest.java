/*
 * Drives the ask-a-question form from end to end. Each test logs in, opens the form from the
 * Zhidao home and submits through the confirmation dialog in ZhidaoSteps. The first test follows a
 * successful question through the request fields, the two stored image files, the lists and the
 * lowered integral. The second checks that rejected submits leave the form open and store nothing,
 * then covers a camera image, the image viewer and cancelling. ZhidaoRoutes is reset before every
 * test, so the integrals and the latest question id start from the same seeded data.
 */
package com.drabera.zhidao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.drabera.weibo.Host;
import com.drabera.weibo.Steps;
import com.drabera.weibo.activities.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import backend.FileHost;
import backend.ZhidaoRoutes;

/** 提问：内容、语音输入、悬赏、图片（相册或拍照），以及提交失败的情形 */
@RunWith(RobolectricTestRunner.class)
public class AskingTest
{
	@Before
	public void setUp() throws Exception
	{
		Host.start();
		ZhidaoRoutes.reset();
	}

	@Test
	public void askWithVoicePickedImageAndRewardAppearsInTheLists() throws Exception
	{
		ZhidaoActivity zhidao = ZhidaoSteps.open("zhangsan");
		zhidao.findViewById(R.id.zd_ask_button_large).performClick();
		AskingActivity asking = (AskingActivity) Host.follow(3000);
		EditText content = (EditText) asking.findViewById(R.id.zd_question_content);
		content.setText("打印机");
		// Moves the cursor to the end, so the voice text goes in after the typed word and the
		// joined sentence can be asserted.
		content.setSelection(content.length());
		// 语音输入插在光标处
		ZhidaoSteps.voice(asking.findViewById(R.id.zd_ask_voiceinput), "怎么连到无线网络？");
		assertEquals("打印机怎么连到无线网络？", content.getText().toString());
		((Spinner) asking.findViewById(R.id.zd_reward_spinner)).setSelection(2);
		// Item 0 of the add-image dialog is the gallery pick; its result carries the file Uri of a
		// 640x480 JPEG written by ZhidaoSteps.photo.
		ZhidaoSteps.addImage(asking, 0, new Intent().setData(Uri.fromFile(ZhidaoSteps.photo(asking, 640, 480))));
		assertEquals(View.VISIBLE, asking.findViewById(R.id.zd_ask_image).getVisibility());

		ZhidaoSteps.submit(asking);
		assertEquals("问题已提交", ShadowToast.getTextOfLatestToast());
		// A successful submit finishes the form, unlike the refused submits in the second test.
		assertTrue(asking.isFinishing());
		Map sent = Steps.last("BL_SubmitQuestion");
		assertEquals("打印机怎么连到无线网络？", sent.get("QuestionContent"));
		// Spinner position 2 is sent as a reward of 10; the same 10 later takes the me tab from an
		// integral of 30 to 20.
		assertEquals("10", sent.get("Reward"));
		assertEquals("否", sent.get("Anonymity"));
		// 图片存为原图和缩略图
		ZhidaoRoutes.Question q = ZhidaoRoutes.lastQuestion();
		assertEquals("打印机怎么连到无线网络？", q.content);
		assertNotNull(FileHost.get(q.image));
		// The small copy's path is the stored path with .jpg replaced by _small.jpg.
		assertNotNull(FileHost.get(q.image.replace(".jpg", "_small.jpg")));

		// 新问题在待回答列表的最前面；我的提问里也有，积分减去悬赏
		ZhidaoSteps.tab(zhidao, "questions");
		ListView list = (ListView) zhidao.findViewById(R.id.zd_ptr_list);
		assertEquals(0, ZhidaoSteps.rowWith(list, "打印机怎么连到无线网络？"));
		assertTrue(ZhidaoSteps.rows(list).get(0).contains("张三 提问"));
		ZhidaoSteps.tab(zhidao, "me");
		assertEquals("积分：20", ((TextView) zhidao.findViewById(R.id.zd_user_integral)).getText().toString());
		ZhidaoSteps.childTab(zhidao, "me", "tab_user_question");
		View me = zhidao.getSupportFragmentManager().findFragmentByTag("me").getView();
		// The list is looked up under the me fragment's tabcontent, because the activity also
		// holds the questions tab's list with the same id.
		ListView mine = (ListView) me.findViewById(android.R.id.tabcontent).findViewById(R.id.zd_ptr_list);
		assertEquals(0, ZhidaoSteps.rowWith(mine, "打印机怎么连到无线网络？"));
	}

	@Test
	public void submitFailsForEmptyTextAndRewardAboveIntegral_cameraImageAndCancel() throws Exception
	{
		ZhidaoActivity zhidao = ZhidaoSteps.open("zhangsan");
		zhidao.findViewById(R.id.zd_ask_button_large).performClick();
		AskingActivity asking = (AskingActivity) Host.follow(3000);
		// Records the latest question id before any attempt, so later asserts can show that no
		// refused or cancelled submit stored a question.
		String lastId = ZhidaoRoutes.lastQuestion().id;

		// 空问题：服务端拒绝，界面留着
		ZhidaoSteps.submit(asking);
		assertEquals("问题提交失败", ShadowToast.getTextOfLatestToast());
		assertFalse(asking.isFinishing());
		// 悬赏 50 超过积分 30
		((EditText) asking.findViewById(R.id.zd_question_content)).setText("班车改时间了吗？");
		((Spinner) asking.findViewById(R.id.zd_reward_spinner)).setSelection(4);
		// The content is set now, so the different toast shows that the reward check is what
		// refuses this submit.
		ZhidaoSteps.submit(asking);
		assertEquals("问题提交失败，请确认积分是否足够悬赏", ShadowToast.getTextOfLatestToast());
		assertFalse(asking.isFinishing());
		assertEquals(lastId, ZhidaoRoutes.lastQuestion().id);

		// 拍照：结果只带缩略图；点图片在查看器里看它
		Bitmap shot = Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888);
		// Item 1 is the camera; its result carries a Bitmap in the data extra instead of a Uri.
		ZhidaoSteps.addImage(asking, 1, new Intent().putExtra("data", shot));
		ImageView image = (ImageView) asking.findViewById(R.id.zd_ask_image);
		assertEquals(View.VISIBLE, image.getVisibility());
		image.performClick();
		Activity viewer = Host.follow(3000);
		assertTrue(viewer instanceof XFragmentActivity);
		assertEquals("查看图片", ((TextView) viewer.findViewById(R.id.zd_xfragment_title)).getText().toString());
		BitmapDrawable shown = (BitmapDrawable) ((ImageView) viewer.findViewById(R.id.zd_image)).getDrawable();
		// Width 160 matches the bitmap put in the extra, so the viewer shows that bitmap at its
		// own size.
		assertEquals(160, shown.getBitmap().getWidth());

		// 取消：不提交
		asking.findViewById(R.id.zd_button_cancel).performClick();
		assertTrue(asking.isFinishing());
		assertEquals(lastId, ZhidaoRoutes.lastQuestion().id);
	}
}
