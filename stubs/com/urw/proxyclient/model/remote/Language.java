package com.urw.proxyclient.model.remote;

/**
 * Stand-in for the proxy client library's language model, read by Gson from code and
 * defaultLanguage.
 */
public class Language {

    private String code;
    private boolean defaultLanguage;

    public String getCode() {
        return code;
    }

    public boolean getDefaultLanguage() {
        return defaultLanguage;
    }
}
