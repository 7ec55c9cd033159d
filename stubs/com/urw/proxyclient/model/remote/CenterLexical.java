package com.urw.proxyclient.model.remote;

/**
 * Stand-in for the proxy client library's model of the centre's lexical, read by Gson.
 */
public class CenterLexical {
}
