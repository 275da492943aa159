package com.beldelin.platform.android.tstorev13;

/**
 * The T store plugin's answer: result code ("0000" when paid) and the store's transaction id.
 */
class Response {
  /**
   * Never null, so fromJson only has to fill the fields.
   */
  final Result result = new Result();

  static class Result {
    String code;
    String txid;
  }
}
