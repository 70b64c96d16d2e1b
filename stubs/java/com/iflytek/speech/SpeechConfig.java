// Stand-in for the iFlytek voice SDK (com.iflytek.speech): config constants, written from its callers.
package com.iflytek.speech;

public class SpeechConfig {

	/** 录音采样率 */
	public enum RATE {
		rate8k, rate11k, rate16k, rate22k
	}
}
