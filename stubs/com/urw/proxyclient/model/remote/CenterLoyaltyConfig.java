package com.urw.proxyclient.model.remote;

/**
 * Stand-in for the proxy client library's model of the centre's loyalty programme config, read by Gson.
 */
public class CenterLoyaltyConfig {
}
