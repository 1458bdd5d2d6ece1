/*
 * Single-method callback that reports a keyword and its list position for removal.
 */
package com.calnolix.interfacemodule;

public interface keywordListener {
    public void onRemoveKeyword(int position, String keyword);
}
