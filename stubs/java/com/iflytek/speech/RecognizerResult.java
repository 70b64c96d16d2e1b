// Stand-in for the iFlytek voice SDK (com.iflytek.speech): one recognition result, written from its callers.
package com.iflytek.speech;

public class RecognizerResult {
	/** 识别出的文字 */
	public String text;
}
