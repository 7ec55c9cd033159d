package com.urw.proxyclient.model.remote;

/**
 * Stand-in for the proxy client library's model of the app's configuration, read by Gson.
 */
public class ConfigurationData {
}
