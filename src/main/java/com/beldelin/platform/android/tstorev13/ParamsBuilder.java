package com.beldelin.platform.android.tstorev13;

/**
 * Builds the T store payment request body as "key=value" pairs joined by '&'. A null value leaves
 * its key out.
 */
class ParamsBuilder {
  private final StringBuilder body = new StringBuilder();

  void put(String key, String value) {
    if (value != null) {
      // For example, put("a","1"), put("b",null) and put("c","2") build "a=1&c=2"; values are
      // appended as given.
      body.append(body.length() > 0 ? "&" : "").append(key).append('=').append(value);
    }
  }

  String build() {
    return body.toString();
  }
}
