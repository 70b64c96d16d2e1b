/*
 * Drives the compose screen from the home tab under Robolectric, checks the edit box, the
 * remaining-character counter and toasts, then checks what the backend classes recorded
 * (WeiboRoutes posts, Gateway requests, FileHost images). The helpers open, search and type are
 * shared by all three tests: open gets a CommentActivity from the home button, search opens the
 * mention or topic picker and types into its search box, type sets text with the caret at the end.
 * Each picker is followed by deliver(compose, picker) before the edit box is checked for the
 * inserted text.
 */
package com.drabera.weibo.activities;

import static com.drabera.weibo.activities.WeiboFlow.clickItem;
import static com.drabera.weibo.activities.WeiboFlow.deliver;
import static com.drabera.weibo.activities.WeiboFlow.find;
import static com.drabera.weibo.activities.WeiboFlow.ids;
import static com.drabera.weibo.activities.WeiboFlow.pull;
import static com.drabera.weibo.Steps.settle;
import static com.drabera.weibo.activities.WeiboFlow.tab;
import static com.drabera.weibo.activities.WeiboFlow.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.drabera.weibo.Host;
import com.drabera.weibo.javabean.CommentBean2;
import com.drabera.weibo.javabean.NewsItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import backend.Directory;
import backend.FileHost;
import backend.Gateway;
import backend.WeiboRoutes;

/** 发新微博：文字、表情、@某人、#话题#、语音、拍照，后台发送、通知与广播，之后出现在新鲜事中 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ComposeTest
{
	@Test
	public void composeWithEmotionMentionTopicVoiceAndPhotoThenSendsInBackground() throws Exception
	{
		HnaWeibo_MainTabActivity tabs = WeiboFlow.tabs();
		Activity home = tab(tabs, 0);
		CommentActivity compose = open(home);
		assertEquals("发表新微博", compose.titleView.getText().toString());
		EditText edit = type(compose, "今天天气不错");
		// 表情
		compose.findViewById(R.id.img_emotion).performClick();
		((GridView) compose.findViewById(R.id.blog_sendmsg_gvemotion)).performItemClick(null, 0, 0);
		// @：常用联系人中找到李四；#：热门话题中找到“周一加油”
		Activity contacts = search(compose, R.id.img_mention, "李");
		find(contacts, ListView.class).performItemClick(null, 0, 0);
		deliver(compose, contacts);
		Activity topics = search(compose, R.id.img_topic, "周一");
		find(topics, ListView.class).performItemClick(null, 0, 0);
		deliver(compose, topics);
		// 语音输入（替身对话框：输入的文字即识别结果）
		compose.findViewById(R.id.img_voiceinput).performClick();
		Dialog voice = ShadowDialog.getLatestDialog();
		find(voice.getWindow().getDecorView(), EditText.class, null).setText("语音说的话");
		text(voice.getWindow().getDecorView(), "确定").performClick();
		// Expected text is the typed text, then in click order the emotion tag, the mention with
		// its id in brackets and a trailing space, the topic between hash signs with a trailing
		// space, and the voice text.
		String content = "今天天气不错[微笑]@李四(lisi) #周一加油# 语音说的话";
		assertEquals(content, edit.getText().toString());
		// The counter shows 140 minus the text length: this content is 32 characters, so it reads
		// 108.
		assertEquals(String.valueOf(140 - content.length()), ((TextView) compose.findViewById(R.id.text_num_count)).getText().toString());

		// 拍照：选图弹窗 → 相机把照片写到给它的地址
		compose.findViewById(R.id.img_getphoto).performClick();
		Activity picker = Host.follow(3000);
		picker.findViewById(R.id.btn_take_photo).performClick();
		// The picker's take-photo result must reach compose before the camera request appears in
		// the queue read on the next line.
		deliver(compose, picker);
		// This Robolectric call removes the intent from the started-for-result queue, so a later
		// call returns the next request.
		ShadowActivity.IntentForResult camera = shadowOf(compose).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// The test writes the photo itself through the URI that compose put in EXTRA_OUTPUT, as a
		// camera app would.
		OutputStream out = compose.getContentResolver().openOutputStream(output);
		// 相机拍下的照片：用服务器上现成的一张 JPEG（第 3 条微博的图）
		out.write(FileHost.get("/weibo/original/3.jpg"));
		out.close();
		// The result data is null, so compose has to find the photo through the output URI it
		// chose and not through the result intent.
		shadowOf(compose).receiveResult(camera.intent, Activity.RESULT_OK, null);
		assertEquals(View.VISIBLE, compose.findViewById(R.id.img_photo_cache).getVisibility());

		// Compose finishes and shows the queued toast at once; the notification and the broadcast
		// are checked only after settling.
		compose.getRightButton().performClick();
		assertTrue(compose.isFinishing());
		assertEquals("发送内容已进入队列", ShadowToast.getTextOfLatestToast());
		settle(1500);
		NotificationManager nm = (NotificationManager) Host.app().getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals("发送成功！", shadowOf(nm).getAllNotifications().get(0).tickerText.toString());
		assertEquals("send_success", shadowOf(Host.app()).getBroadcastIntents().get(0).getAction());
		// 服务器存下了微博与图片，@李四、#周一加油# 都已记下
		WeiboRoutes.Post post = (WeiboRoutes.Post) WeiboRoutes.posts().get(0);
		assertEquals(content, post.content);
		assertTrue(WeiboRoutes.mentioned(post.content).contains(Directory.user("lisi")));
		assertEquals(4, WeiboRoutes.topicCount("周一加油"));
		// ImageIO.read returns null for bytes it cannot decode, so this checks that a readable
		// image was stored under the new post id.
		assertNotNull(ImageIO.read(new ByteArrayInputStream(FileHost.get("/weibo/original/" + post.id + ".jpg"))));
		// 下拉刷新后排在新鲜事第一条
		pull(find(home, ListView.class));
		settle(1000);
		assertEquals(post.id, ids(find(home, ListView.class)).get(0));
	}

	@Test
	public void emptyOrOverlongTextIsRefused() throws Exception
	{
		CommentActivity compose = open(tab(WeiboFlow.tabs(), 0));
		// Taking the request count before any clicks lets the final check show that neither
		// refused click added a BL_SendMicroBlog request.
		int sent = Gateway.received("BL_SendMicroBlog").size();
		compose.getRightButton().performClick();
		assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
		StringBuilder text = new StringBuilder();
		// 141 characters is one over the limit: 140 minus 141 gives the counter its -1 and the red
		// colour.
		for (int i = 0; i < 141; i++)
		{
			text.append('字');
		}
		type(compose, text.toString());
		TextView count = (TextView) compose.findViewById(R.id.text_num_count);
		assertEquals("-1", count.getText().toString());
		assertEquals(Color.RED, count.getCurrentTextColor());
		compose.getRightButton().performClick();
		assertEquals("字数超出限制", ShadowToast.getTextOfLatestToast());
		settle(500);
		// Equal counts after settling mean neither refused click reached the gateway.
		assertEquals(sent, Gateway.received("BL_SendMicroBlog").size());
		assertTrue(!compose.isFinishing());
	}

	@Test
	public void mentionFoundByIntranetSearchAndTypedTopic() throws Exception
	{
		CommentActivity compose = open(tab(WeiboFlow.tabs(), 0));
		// 常用联系人中没有，只剩“在内网中搜索”
		Activity contacts = search(compose, R.id.img_mention, "Zhao");
		ListView list = find(contacts, ListView.class);
		assertEquals("在内网中搜索", ((NewsItem) list.getAdapter().getItem(0)).title);
		list.performItemClick(null, 0, 0);
		Activity found = Host.follow(3000);
		settle(1000);
		clickItem(find(found, ListView.class), 0);
		deliver(contacts, found);
		deliver(compose, contacts);
		// 热门话题中没有的：就用输入的文字作话题
		Activity topics = search(compose, R.id.img_topic, "新话题");
		list = find(topics, ListView.class);
		// In the topic picker the intranet search item sits at position 1; clicking position 0
		// inserts the typed text as the topic.
		assertEquals("在内网中搜索", ((CommentBean2) list.getAdapter().getItem(1)).content);
		list.performItemClick(null, 0, 0);
		deliver(compose, topics);
		// Both insertions land at the caret in order: the contact found by intranet search, then
		// the typed topic.
		assertEquals("@赵六(zhaoliu) #新话题# ", ((EditText) compose.findViewById(R.id.edit_weibo_content)).getText().toString());
		List searches = Gateway.received("BL_SearchContact");
		// The last contact search sent carries the text typed in the picker as its "Key" value.
		assertEquals("Zhao", ((Map) searches.get(searches.size() - 1)).get("Key"));
	}

	/** 打开选人或选话题的界面，在搜索框中输入 key */
	static Activity search(Activity compose, int button, String key) throws Exception
	{
		compose.findViewById(button).performClick();
		Activity picker = Host.follow(3000);
		// The pause comes before setText, so the search text is set only after the picker has
		// settled.
		settle(800);
		((EditText) picker.findViewById(R.id.searchEditText)).setText(key);
		return picker;
	}

	/** 首页“写微博”按钮打开编辑界面 */
	static CommentActivity open(Activity home) throws Exception
	{
		home.findViewById(R.id.button_left_2).performClick();
		// The cast fails with ClassCastException if the button opens any other activity.
		return (CommentActivity) Host.follow(3000);
	}

	/** 像键盘输入一样：文字进编辑框，光标在末尾 */
	static EditText type(Activity compose, String text)
	{
		EditText edit = (EditText) compose.findViewById(R.id.edit_weibo_content);
		edit.setText(text);
		// Putting the caret at the end makes later emotion, mention, topic and voice insertions
		// append in click order.
		edit.setSelection(edit.length());
		return edit;
	}
}
