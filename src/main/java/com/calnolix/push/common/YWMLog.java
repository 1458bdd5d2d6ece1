/*
 * Wraps android.util.Log with a per-instance tag and a minimum level. Each method logs only when
 * its own level is at or above logLevel, and otherwise returns -1 without calling Log. Overloads
 * taking arguments build the message with String.format, and Throwable overloads pass the
 * exception on so Log records its stack trace. The level starts at Log.DEBUG, so verbose calls are
 * dropped until setLogLevel lowers it.
 */
package com.calnolix.push.common;

import android.util.Log;

public class YWMLog {
	private int logLevel = Log.DEBUG;
	private final String EMPTY = "";
	private String tag;

	public YWMLog() {}

	/**
	 * The tag is the class's canonical name; the no-arg constructor leaves it null.
	 */
	public YWMLog(Class<?> object) {
		tag = object.getCanonicalName();
	}

	public int getLogLevel() {
		return logLevel;
	}

	public void setLogLevel(int logLevel) {
		this.logLevel = logLevel;
	}

	public int v(String format, Object... args) {
		// With logLevel set to Log.WARN, v, d and i return -1, while w and e still log.
		return logLevel > Log.VERBOSE ? -1 : Log.v(tag, format(format, args));
	}

	public int v(String msg, Throwable e) {
		return logLevel > Log.VERBOSE ? -1 : Log.v(tag, msg, e);
	}

	public int v(String format, Throwable e, Object... args) {
		return logLevel > Log.VERBOSE ? -1 : Log.v(tag, format(format, args), e);
	}

	public int d(String format, Object... args) {
		return logLevel > Log.DEBUG ? -1 : Log.d(tag, format(format, args));
	}

	public int d(String msg, Throwable e) {
		return logLevel > Log.DEBUG ? -1 : Log.d(tag, msg, e);
	}

	public int d(String format, Throwable e, Object... args) {
		return logLevel > Log.DEBUG ? -1 : Log.d(tag, format(format, args), e);
	}

	public int w(String format, Object... args) {
		return logLevel > Log.WARN ? -1 : Log.w(tag, format(format, args));
	}

	public int w(String msg, Throwable e) {
		return logLevel > Log.WARN ? -1 : Log.w(tag, msg, e);
	}

	public int w(String format, Throwable e, Object... args) {
		return logLevel > Log.WARN ? -1 : Log.w(tag, format(format, args), e);
	}

	public int i(String format, Object... args) {
		return logLevel > Log.INFO ? -1 : Log.i(tag, format(format, args));
	}

	public int i(String msg, Throwable e) {
		return logLevel > Log.INFO ? -1 : Log.i(tag, msg, e);
	}

	public int i(String format, Throwable e, Object... args) {
		return logLevel > Log.INFO ? -1 : Log.i(tag, format(format, args), e);
	}

	public int e(String format, Object... args) {
		return logLevel > Log.ERROR ? -1 : Log.e(tag, format(format, args));
	}

	public int e(String msg, Throwable e) {
		return logLevel > Log.ERROR ? -1 : Log.e(tag, msg, e);
	}

	public int e(String format, Throwable e, Object... args) {
		return logLevel > Log.ERROR ? -1 : Log.e(tag, format(format, args), e);
	}

	private String format(String format, Object... args) {
		try {
			// A null format is treated as empty, and arguments beyond the format's placeholders
			// are ignored.
			return String.format(format == null ? EMPTY : format, args);
		} catch (RuntimeException e) {
			// A bad pattern, e.g. "%d" given a String, logs a warning and yields an empty message.
			// The warning's own two %s placeholders accept any values, so this nested format call
			// does not fail again.
			w("format error. reason=%s, format=%s", e.getMessage(), format);
			return String.format(EMPTY, format);
		}
	}
}
