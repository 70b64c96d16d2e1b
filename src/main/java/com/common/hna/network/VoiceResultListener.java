/*
 * Collects the text recognised over one dialog session and passes it to the callback when the
 * session ends.
 */
package com.common.hna.network;

import com.iflytek.speech.RecognizerResult;
import com.iflytek.speech.SpeechError;
import com.iflytek.ui.RecognizerDialogListener;

import java.util.ArrayList;

final class VoiceResultListener implements RecognizerDialogListener {
  private final TextResultCallback callback;

  /**
   * Holds partial text between onResults and onEnd; it is emptied at every onEnd, so sessions do
   * not mix.
   */
  private StringBuilder resultBuffer;

  VoiceResultListener(TextResultCallback callback) {
    this.callback = callback;
    resultBuffer = new StringBuilder();
  }

  @Override
  public void onEnd(SpeechError error) {
    // The text is delivered only when the session ends without an error; the buffer is cleared either way.
    if (error == null) {
      String result = resultBuffer.toString();

      resultBuffer.setLength(0);

      if (callback != null) {

        callback.onResult(result);
      }
    } else {
      resultBuffer.setLength(0);
    }
  }

  @Override
  public void onResults(ArrayList<RecognizerResult> results, boolean isLast) {
    // Each batch is appended in arrival order with no separator; delivery waits for onEnd rather
    // than isLast.
    for (RecognizerResult result : results) {
      resultBuffer.append(result.text);
    }
  }
}
