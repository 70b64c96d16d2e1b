// Stand-in for the iFlytek voice SDK (com.iflytek.ui): recognizer dialog callback, written from its callers.
package com.iflytek.ui;

import com.iflytek.speech.RecognizerResult;
import com.iflytek.speech.SpeechError;

import java.util.ArrayList;

public interface RecognizerDialogListener {

	void onResults(ArrayList<RecognizerResult> results, boolean isLast);

	/** error 为 null 表示正常结束 */
	void onEnd(SpeechError error);
}
