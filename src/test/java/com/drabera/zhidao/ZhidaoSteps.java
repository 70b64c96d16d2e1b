/*
 * Gathers the UI steps that the Zhidao tests share; each step ends with a Host.idle or Host.follow
 * wait, so the caller can read the screen right after. open logs in through Steps and taps the
 * home grid tile. tab and childTab switch the bottom TabHost and a fragment's TabHost by tag.
 * rows, rowWith and clickRow read and click ListView rows through the adapter. voice, addImage,
 * ask and submit drive the ask form's dialogs with Robolectric shadows, and photo writes a real
 * JPEG with javax.imageio so that image uploads have data to resize.
 */
package com.drabera.zhidao;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TabHost;

import com.drabera.weibo.Host;
import com.drabera.weibo.Steps;
import com.drabera.weibo.activities.R;
import com.drabera.weibo.activities._3_SylatoLauncher;

import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;


/** 知道各测试共用的步骤：登录并从主页网格进入海航知道、切标签、读列表行、语音输入、选图、提问 */
public class ZhidaoSteps
{
	/** 登录（密码都是 123456），从主页网格点“海航知道”，返回打开的 ZhidaoActivity */
	static ZhidaoActivity open(String user) throws Exception
	{
		Activity home = Steps.login(user);
		assertTrue(home instanceof _3_SylatoLauncher);
		Activity zhidao = Steps.tile(home, "海航知道");
		assertTrue(zhidao instanceof ZhidaoActivity);
		// Gives the new activity 800 ms to load its first tab before the caller reads it.
		Host.idle(800);
		return (ZhidaoActivity) zhidao;
	}

	/** 切到底部的某个标签（home / questions / me / ranking） */
	static void tab(ZhidaoActivity activity, String tag) throws Exception
	{
		((TabHost) activity.findViewById(android.R.id.tabhost)).setCurrentTabByTag(tag);
		Host.idle(800);
	}

	/** 切到 fragment（我的、排行）里面的某个子标签 */
	static void childTab(ZhidaoActivity activity, String tab, String child) throws Exception
	{
		View root = activity.getSupportFragmentManager().findFragmentByTag(tab).getView();
		((TabHost) root.findViewById(android.R.id.tabhost)).setCurrentTabByTag(child);
		Host.idle(1000);
	}

	/** 列表各行的文字（按适配器取行视图） */
	static List<List<String>> rows(ListView list)
	{
		List<List<String>> out = new ArrayList<List<String>>();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
		{
			// Builds a fresh row view for every adapter position with no convertView, so rows off
			// screen are read too, unlike getChildAt.
			out.add(Host.texts(list.getAdapter().getView(i, null, list)));
		}
		return out;
	}

	/** 第一个含 text 的行号，没有时为 -1 */
	static int rowWith(ListView list, String text)
	{
		List<List<String>> rows = rows(list);
		for (int i = 0; i < rows.size(); i++)
		{
			for (String s : rows.get(i))
			{
				if (s.contains(text))
				{
					// Matches any substring of any text in the row, so a short text can match an
					// earlier row than intended.
					return i;
				}
			}
		}
		return -1;
	}

	/** 点列表的一行 */
	static void clickRow(ListView list, int position) throws Exception
	{
		// The position also serves as the row id.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		Host.idle(0);
	}

	/** 点语音按钮，在语音替身的对话框里输入 text 并确定 */
	static void voice(View button, String text) throws Exception
	{
		button.performClick();
		// Takes the latest dialog, so it must be the one this click opened.
		Dialog dialog = ShadowDialog.getLatestDialog();
		View root = dialog.getWindow().getDecorView();
		((EditText) Steps.find(root, EditText.class)).setText(text);
		Steps.find(root, Button.class).performClick();
		Host.idle(0);
	}

	/** 相册里的一张 JPEG（w x h 的渐变），返回文件 */
	static File photo(Context context, int w, int h) throws Exception
	{
		BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < w; x++)
		{
			for (int y = 0; y < h; y++)
			{
				// Red grows with x and green with y from 0 toward 255, while blue stays at 0x40;
				// at 640x480, pixel (320, 240) gets red 127 and green 127.
				image.setRGB(x, y, (x * 255 / w) << 16 | (y * 255 / h) << 8 | 0x40);
			}
		}
		// The file name depends only on the size, so two photos of the same size share one file.
		File file = new File(context.getCacheDir(), "photo_" + w + "x" + h + ".jpg");
		ImageIO.write(image, "jpg", file);
		return file;
	}

	/** 在提问界面选“添加图片”的第 which 项，把 data 作为选图或拍照的结果交回 */
	static void addImage(Activity asking, int which, Intent data) throws Exception
	{
		asking.findViewById(R.id.zd_ask_image_add).performClick();
		// which is the dialog item: the tests use 0 for the gallery and 1 for the camera.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(which);
		ShadowActivity.IntentForResult started = shadowOf(asking).getNextStartedActivityForResult();
		// Hands data back as an OK result for the activity that was started for a result, as if
		// the picker or the camera had returned it.
		shadowOf(asking).receiveResult(started.intent, Activity.RESULT_OK, data);
	}

	/** 从知道主界面提问：内容、悬赏（下拉框的第 reward 项）、相册里的图片（可为 null），确认提交 */
	static AskingActivity ask(ZhidaoActivity zhidao, String content, int reward, File image) throws Exception
	{
		zhidao.findViewById(R.id.zd_ask_button_large).performClick();
		AskingActivity asking = (AskingActivity) Host.follow(3000);
		((EditText) asking.findViewById(R.id.zd_question_content)).setText(content);
		((Spinner) asking.findViewById(R.id.zd_reward_spinner)).setSelection(reward);
		// With no image, the add-image dialog is skipped.
		if (image != null)
		{
			addImage(asking, 0, new Intent().setData(Uri.fromFile(image)));
		}
		submit(asking);
		return asking;
	}

	/** 点提交并在确认框里确定，等提交完成 */
	static void submit(Activity asking) throws Exception
	{
		asking.findViewById(R.id.zd_button_submit).performClick();
		// Confirms with the positive button of the latest AlertDialog, then waits 1.5 s for the
		// request and its toast.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Host.idle(1500);
	}
}
