// Stand-in for KT olleh market's API response (com.kt.olleh.inapp.net.Response); the stand-in sends none.
package com.kt.olleh.inapp.net;

public class Response {
}
