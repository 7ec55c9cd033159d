/*
 * Holds a sign-in answer that Gson fills by field name from JSON: the customer plus a nested pair
 * of tokens. Any field absent from the JSON stays null.
 */
package com.pritalia.datas.bean;

/**
 * The answer of a Cognito sign-in, read by Gson: the customer and their tokens.
 */
public class CognitoAuthentication {

    private User customer;
    private Tokens tokens;

    public User getCustomer() {
        return customer;
    }

    public Tokens getTokens() {
        return tokens;
    }

    public static class Tokens {

        private String accessToken;
        private String refreshToken;

        public String getAccessToken() {
            return accessToken;
        }

        public String getRefreshToken() {
            return refreshToken;
        }
    }
}
