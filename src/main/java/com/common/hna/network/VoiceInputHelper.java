/*
 * Turns a view into a voice input button. One recognizer dialog at a 16 kHz sample rate is built,
 * its text reaches the callback through VoiceResultListener, and each click opens it.
 */
package com.common.hna.network;

import android.view.View;

import com.iflytek.speech.SpeechConfig.RATE;
import com.iflytek.ui.RecognizerDialog;

public final class VoiceInputHelper {
  public static void setupVoiceInput(View anchor, TextResultCallback callback) {
    final RecognizerDialog voiceInputDlg = new RecognizerDialog(anchor.getContext(),
        "appid=YOUR_APP_ID");
    voiceInputDlg.setEngine("sms", "asr_ptt=0", null);
    voiceInputDlg.setSampleRate(RATE.rate16k);
    voiceInputDlg.showErrorView(true, false);
    voiceInputDlg.setListener(new VoiceResultListener(callback));

    anchor.setOnClickListener(new VoiceButtonClickListener(voiceInputDlg));
  }
}
