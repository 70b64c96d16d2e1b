// Stand-in for the iFlytek voice SDK (com.iflytek.speech): session error, written from its callers.
package com.iflytek.speech;

public class SpeechError extends Exception {

	/** type：错误类别，code：错误码 */
	public SpeechError(int type, int code) {
		super("SpeechError type=" + type + " code=" + code);
	}

	public SpeechError(Exception e) {
		super(e);
	}
}
