/*
 * On click, shows the recognizer dialog first, then makes the view tagged link in its content
 * invisible while keeping its space.
 */
package com.common.hna.network;

import android.view.View;

import com.iflytek.ui.RecognizerDialog;

final class VoiceButtonClickListener implements View.OnClickListener {
  private final RecognizerDialog dialog;

  VoiceButtonClickListener(RecognizerDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View view) {
    dialog.show();
    dialog.findViewById(android.R.id.content).findViewWithTag("link")
        .setVisibility(View.INVISIBLE);
  }
}
