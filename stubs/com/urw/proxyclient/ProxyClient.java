package com.urw.proxyclient;

/**
 * Stand-in for the outside proxy client library, which can't be had here: it keeps the language
 * that the app sets.
 */
public final class ProxyClient {

    public static final ProxyClient INSTANCE = new ProxyClient();

    private String lang;

    private ProxyClient() {
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }
}
