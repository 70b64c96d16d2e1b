/*
 * Checks voice input on the compose and search screens. speak() clicks the mic button, finds the
 * RecognizerDialog, types into its edit field and either confirms or cancels. The tests then check
 * whether the text was inserted at the cursor.
 */
package com.drabera.weibo.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.drabera.weibo.Host;
import com.drabera.weibo.Steps;
import com.iflytek.ui.RecognizerDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** 语音输入：麦克风按钮打开语音对话框（替身：输入文字），识别结果插入光标处；取消时不插入 */
@RunWith(RobolectricTestRunner.class)
public class VoiceInputTest
{
	@Test
	public void micButtonsInsertRecognisedTextAtTheCursor() throws Exception
	{
		Host.start();
		// 发微博：插在光标处
		Activity compose = Host.launch(new Intent(Host.app(), CommentActivity.class));
		EditText content = (EditText) compose.findViewById(R.id.edit_weibo_content);
		content.setText("今天开会");
		// The cursor sits after the second character, so the result goes between the two words.
		content.setSelection(2);
		speak(compose, "下午", true);
		assertEquals("今天下午开会", content.getText().toString());
		// 取消：什么也不插入；同一对话框再用一次
		speak(compose, "作废", false);
		assertEquals("今天下午开会", content.getText().toString());
		// After the earlier insertion the cursor sits at 4, so the new text follows it.
		speak(compose, "三点", true);
		assertEquals("今天下午三点开会", content.getText().toString());

		// 广场的搜索框
		Activity square = Host.launch(new Intent(Host.app(), SearchActivity.class));
		EditText search = (EditText) square.findViewById(R.id.searchEditText);
		speak(square, "年度报告", true);
		assertEquals("年度报告", search.getText().toString());
	}

	/** 点麦克风，在语音对话框里说（输入）text，确定或取消 */
	private static void speak(Activity activity, String text, boolean ok) throws Exception
	{
		activity.findViewById(R.id.img_voiceinput).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof RecognizerDialog);
		assertTrue(dialog.isShowing());
		ViewGroup root = (ViewGroup) dialog.findViewById(android.R.id.content);
		// The view tagged "link" stays invisible in the dialog.
		assertEquals(View.INVISIBLE, root.findViewWithTag("link").getVisibility());
		EditText input = (EditText) Steps.find(root, EditText.class);
		input.setText(text);
		if (ok)
		{
			((Button) Steps.find(root, Button.class)).performClick();
		}
		else
		{
			// cancel() takes the dialog's cancel path instead of the confirm button.
			dialog.cancel();
		}
		// idle(0) runs the posted work so the insertion and the dismissal are visible.
		Host.idle(0);
		assertTrue(!dialog.isShowing());
	}
}
