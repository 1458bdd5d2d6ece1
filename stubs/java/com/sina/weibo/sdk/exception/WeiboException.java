// Stand-in for the Sina Weibo SDK, which no registry serves: only the members this app calls.
package com.sina.weibo.sdk.exception;

public class WeiboException extends RuntimeException {
}
