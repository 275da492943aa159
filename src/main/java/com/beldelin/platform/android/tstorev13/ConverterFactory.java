package com.beldelin.platform.android.tstorev13;

import org.json.JSONObject;

/**
 * Reads the T store plugin's JSON answer into a Response.
 */
class ConverterFactory {
  /**
   * A new instance is made for each call; it keeps no state.
   */
  static ConverterFactory getConverter() {
    return new ConverterFactory();
  }

  /** Returns null for an answer that is not JSON or has no "result". */
  Response fromJson(String json) {
    try {
      JSONObject result = new JSONObject(json).getJSONObject("result");
      Response response = new Response();
      // optString gives "" rather than null for a missing code or txid.
      response.result.code = result.optString("code");
      response.result.txid = result.optString("txid");
      return response;
    } catch (Exception e) {
      return null;
    }
  }
}
