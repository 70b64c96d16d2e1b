/*
 * Receives the full text recognised in one voice input session.
 */
package com.common.hna.network;

public interface TextResultCallback {
  void onResult(String text);
}
