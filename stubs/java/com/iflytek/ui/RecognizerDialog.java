// Stand-in for the iFlytek voice SDK (com.iflytek.ui): the recogniser service is not rebuilt, so this dialog
// takes typed text instead of speech and reports it the way the SDK does. Written from its callers.
package com.iflytek.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iflytek.speech.RecognizerResult;
import com.iflytek.speech.SpeechConfig;
import com.iflytek.speech.SpeechError;

import java.util.ArrayList;

public class RecognizerDialog extends Dialog {
	private RecognizerDialogListener listener;
	private final EditText input;

	public RecognizerDialog(Context context, String initParams) {
		// initParams（appid）只对真实识别服务有用
		super(context);
		setTitle("语音输入");
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		input = new EditText(context);
		layout.addView(input);
		Button ok = new Button(context);
		ok.setText("确定");
		ok.setOnClickListener(new OkClick());
		layout.addView(ok);
		// SDK 的链接行，调用方按 tag "link" 查找并隐藏
		TextView link = new TextView(context);
		link.setTag("link");
		layout.addView(link);
		setContentView(layout);
		setOnCancelListener(new CancelEnd());
	}

	// 引擎、采样率和错误页只对语音识别有意义，文字输入不需要
	public void setEngine(String engine, String params, String grammar) {
	}

	public void setSampleRate(SpeechConfig.RATE rate) {
	}

	public void showErrorView(boolean show, boolean retry) {
	}

	public void setListener(RecognizerDialogListener listener) {
		this.listener = listener;
	}

	/** 确定：把输入的文字作为识别结果交出，然后正常结束 */
	private final class OkClick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			RecognizerResult result = new RecognizerResult();
			result.text = input.getText().toString();
			input.setText("");
			ArrayList<RecognizerResult> list = new ArrayList<RecognizerResult>();
			list.add(result);
			dismiss();
			if (listener != null) {
				// All the typed text comes back as one result in a single onResults call with
				// isLast true, whereas the SDK's dialog can hand results over in several calls and
				// marks only the final one with isLast.
				listener.onResults(list, true);
				listener.onEnd(null);
			}
		}
	}

	/** 取消：以错误结束，调用方不插入文字 */
	private final class CancelEnd implements DialogInterface.OnCancelListener {
		@Override
		public void onCancel(DialogInterface dialog) {
			input.setText("");
			if (listener != null) {
				listener.onEnd(new SpeechError(new Exception("canceled")));
			}
		}
	}
}
