package com.evdetor.tracker.adapters;

/**
 * Callback that delivers the selected language as a string.
 */
public interface OnLanguageSelect {
    public void onSelect(String lang);
}
