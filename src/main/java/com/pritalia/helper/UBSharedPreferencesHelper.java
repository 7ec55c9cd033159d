/*
 * Gives static access to app-wide preferences: the SSO redirect and gateway tokens, the connected
 * user and Cognito tokens, push tokens, the language choice and cached center configuration.
 * Nearly every getter and setter goes through the Utils-region wrappers, which pass the
 * URApplication instance and the file name APP_NAME to the BaseSharedPreferencesHelper methods of
 * the same name. Object values are stored as JSON strings and parsed with Gson on each read, so a
 * missing key or unparsable JSON yields null. Language resolution prefers the stored selection,
 * then the stored language list, then "en".
 */
package com.pritalia.helper;

import android.content.Context;

import com.URApplication;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.pritalia.datas.bean.CenterInfo;
import com.pritalia.datas.bean.CognitoAuthentication;
import com.pritalia.datas.bean.User;
import com.pritalia.injection.ApplicationContext;
import com.urw.proxyclient.ProxyClient;
import com.urw.proxyclient.model.remote.CenterLexical;
import com.urw.proxyclient.model.remote.CenterLoyaltyConfig;
import com.urw.proxyclient.model.remote.ConfigurationData;
import com.urw.proxyclient.model.remote.Language;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

public class UBSharedPreferencesHelper extends BaseSharedPreferencesHelper {

    private static final String APP_NAME = "com.pritalia.rosny2";

    private static final String AUTH_REDIRECT_IN_APP_URL = "auth_redirect_in_app_url";

    // User
    private static final String COGNITO_ACCESS_TOKEN = "cognito_access_token";
    private static final String COGNITO_REFRESH_TOKEN = "cognito_refresh_token";
    private static final String INFOS_KEY = "infos";
    private static final String LANGUAGES = "languages";
    private static final String CONFIG_KEY = "config_5.86.9";
    private static final String CONFIG_LP = "config_lp";
    private static final String LEXICAL_KEY = "lexical";

    private static final String SELECTED_LANGUAGE = "module_selected_language";

    private static final String LOCAL_FIREBASE_PUSH_TOKEN = "local_firebase_push_token";
    private static final String REMOTE_FIREBASE_PUSH_TOKEN = "remote_firebase_push_token";

    public static final String NEW_STORES_SEEN_FLAG = "new_stores_flag";
    public static final String NEW_RESTAURANTS_SEEN_FLAG = "new_restaurants_flag";

    public static final String NEW_STORES_IDS    = "new_stores_ids";
    public static final String NEW_RESTAURANTS_IDS = "new_restaurants_ids";

    private static final Logger LOGGER = Logger.getLogger(UBSharedPreferencesHelper.class);
    private static final String TAG = UBSharedPreferencesHelper.class.getSimpleName();

    // region SSO Preferences

    @ApplicationContext
    @Inject
    Context mContext;


    public static void setAuthRedirectInAppUrl(final String url) {
        putString(AUTH_REDIRECT_IN_APP_URL, url);
    }

    public static String getAuthRedirectInAppUrl() {
        // Returns null when no redirect has been stored, unlike getGatewayToken, whose default is
        // the empty string.
        return getString(AUTH_REDIRECT_IN_APP_URL, null);
    }

    public static void setGatewayToken(String token){
        putString("gatewayJWT", token);
    }

    public static String getGatewayToken(){
        return getString("gatewayJWT", "");
    }
    // endregion SSO Preferences

    // region Users

    public static void disconnectUser() {
        // Clears the stored user, both Cognito tokens and the remote push token; the local push
        // token is kept.
        remove("com.pritalia.fidelite.SHARED_PREF_USER");
        remove(COGNITO_ACCESS_TOKEN);
        remove(COGNITO_REFRESH_TOKEN);
        remove(REMOTE_FIREBASE_PUSH_TOKEN);
    }

    public static void connectUser(CognitoAuthentication cognitoAuthentication, Context context){
        // A null authentication leaves everything unchanged; otherwise the user and both tokens
        // are stored before the SDKs are connected with the same access token and customer.
        if(cognitoAuthentication != null) {
            setConnectedUser(cognitoAuthentication.getCustomer());
            setCognitoAccessToken(cognitoAuthentication.getTokens().getAccessToken());
            setCognitoRefreshToken(cognitoAuthentication.getTokens().getRefreshToken());

            SDKUtils.connectUser(cognitoAuthentication.getTokens().getAccessToken(), cognitoAuthentication.getCustomer(), context);
        }
    }

    public static User getConnectedUser() {
        try {
            String userJson = getString("com.pritalia.fidelite.SHARED_PREF_USER", null);
            if(userJson != null) {
                // Returns null when no user is stored or when the stored JSON fails to convert;
                // the failure is logged, not thrown.
                return new Gson().fromJson(userJson, User.class);
            }
        } catch (Exception e) {
            LOGGER.e("Error converting stored json user to user object", e);
        }
        return null;
    }

    public static void setConnectedUser(User user) {
        try {
            // Gson writes a null user as the text "null", which getConnectedUser later reads back
            // as null.
            String userJson = new Gson().toJson(user);
            putString("com.pritalia.fidelite.SHARED_PREF_USER", userJson);
        } catch (Exception e) {
            LOGGER.e("Error converting user to json", e);
        }
    }

    public static String getCognitoAccessToken() {
        return getString(COGNITO_ACCESS_TOKEN, null);
    }

    public static void setCognitoAccessToken(String cognitoAccessToken) {
        putString(COGNITO_ACCESS_TOKEN, cognitoAccessToken);
    }

    public static String getCognitoRefreshToken() {
        return getString(COGNITO_REFRESH_TOKEN, null);
    }

    public static void setCognitoRefreshToken(String cognitoRefreshToken) {
        putString(COGNITO_REFRESH_TOKEN, cognitoRefreshToken);
    }

    public static void setLocalFirebasePushToken(String token) {
        putString(LOCAL_FIREBASE_PUSH_TOKEN, token);
    }

    public static String getLocalFirebasePushToken() {
        return getString(LOCAL_FIREBASE_PUSH_TOKEN, null);
    }

    public static void setRemoteFirebasePushToken(String token) {
        putString(REMOTE_FIREBASE_PUSH_TOKEN, token);
    }

    public static String getRemoteFirebasePushToken() {
        return getString(REMOTE_FIREBASE_PUSH_TOKEN, null);
    }

    //endregion Users

    // region Configs

    public static String getLanguages() {
        return getString(LANGUAGES, null);
    }

    /**
     * Stores the raw JSON list that getDefaultLanguage later parses into Language entries.
     */
    public static void setLanguages(String languages) {
        putString(LANGUAGES, languages);
    }

    private static String getSelectedLanguage() {
        return getString(SELECTED_LANGUAGE, null);
    }

    public static void setSelectedLanguage(String selectedLanguage) {
        // The same code goes to the SDKs, then to the stored preference, then to the proxy client,
        // in that order.
        SDKUtils.updateSdksLanguage(selectedLanguage);
        putString(SELECTED_LANGUAGE, selectedLanguage);
        ProxyClient.INSTANCE.setLang(selectedLanguage);
    }

    public static String getSelectedOrDefaultLanguageShort() {
        // Takes the first two characters, so "fr-FR" or "fr" gives "fr"; a code shorter than two
        // characters makes substring throw.
        return getSelectedOrDefaultLanguage().substring(0, 2);
    }

    private static String getDefaultLanguage() {
        // Fallback language when no usable language list is stored
        String defaultLang = "en";

        try {
            Type listType = new TypeToken<ArrayList<Language>>() {}.getType();
            // With no stored list, getLanguages() returns null and Gson yields null, so the method
            // falls through to "en".
            List<Language> languages = new Gson().fromJson(getLanguages(), listType);
            if(languages != null && !languages.isEmpty()) {
                for(Language language : languages) {
                    // The first entry flagged as default wins; if no entry is flagged, the first
                    // entry is used, so [de, fr(default)] gives "fr" and [de, fr] gives "de".
                    if(language.getDefaultLanguage()) {
                        return language.getCode();
                    }
                }
                return languages.get(0).getCode();
            }
        } catch (JsonSyntaxException e) {
            LOGGER.e("No language found, or not in the good format", e);
        }
        return defaultLang;
    }

    public static String getSelectedOrDefaultLanguage(){
        String selectedLanguage = getSelectedLanguage();
        // A stored selection is returned as is; only when none is stored does the method look in
        // the stored language list.
        if(selectedLanguage == null) {
            return getDefaultLanguage();
        }
        else {
            return selectedLanguage;
        }
    }

    public static ConfigurationData getConfig() {
        try {
            String configString = getString(CONFIG_KEY, null);
            // A missing key passes null to Gson, which returns null; malformed JSON also gives
            // null after the stack trace is printed. getConfigLP, getInfos and getLexical follow
            // the same pattern with their own keys.
            return new Gson().fromJson(configString, ConfigurationData.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void setConfig(String config) {
        putString(CONFIG_KEY, config);
    }

    public static CenterLoyaltyConfig getConfigLP() {
        try {
            String configString = getString(CONFIG_LP, null);
            return new Gson().fromJson(configString, CenterLoyaltyConfig.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void setConfigLP(String config) {
        putString(CONFIG_LP, config);
    }

    public static CenterInfo getInfos() {
        try {
            String infosString = getString(INFOS_KEY, null);
            return new Gson().fromJson(infosString, CenterInfo.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void setInfos(String infos) {
        putString(INFOS_KEY, infos);
    }

    public static String getAccessToken() {
        try {
            // Reads a different preferences file from the rest of this class. An absent
            // authorization yields "", while any exception during the read yields null, so callers
            // may see either value.
            return URApplication.Companion.getInstance().getSharedPreferences("com.pritalia.fidelite.SHARED_PREF", Context.MODE_PRIVATE)
                    .getString("com.pritalia.fidelite.SHARED_PREF_AUTHORIZATION", "");
        } catch (Exception e) {
            LOGGER.e("CATCH - Error getting access token");
            return null;
        }
    }

    public static CenterLexical getLexical() {
        try {
            String lexicalString = getString(LEXICAL_KEY, null);
            return new Gson().fromJson(lexicalString, CenterLexical.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void setLexical(String lexical) {
        putString(LEXICAL_KEY, lexical);
    }

    //endregion Configs


    // region Utils

    public static Boolean getBoolean(final String key, final Boolean defaultValue) {
        // The wrappers below bind each key to APP_NAME in the application instance, so every
        // static accessor above except getAccessToken targets the same APP_NAME file.
        return getBoolean(URApplication.Companion.getInstance(), APP_NAME, key, defaultValue);
    }

    public static void putBoolean(final String key, final Boolean value) {
        putBoolean(URApplication.Companion.getInstance(), APP_NAME, key, value);
    }

    public static int getInt(final String key, final int defaultValue) {
        return getInt(URApplication.Companion.getInstance(), APP_NAME, key, defaultValue);
    }

    public static void putInt(final String key, final int value) {
        putInt(URApplication.Companion.getInstance(), APP_NAME, key, value);
    }

    public static String getString(final String key, final String defaultValue) {
        return getString(URApplication.Companion.getInstance(), APP_NAME, key, defaultValue);
    }

    public static void putString(final String key, final String value) {
        putString(URApplication.Companion.getInstance(), APP_NAME, key, value);
    }

    public static void remove(final String key) {
        remove(URApplication.Companion.getInstance(), APP_NAME, key);
    }

    public static boolean isOfferBurned(String offerId){
        // Reads the same "burntOffers" key and ";"-separated format that OfferPreferencesHelper
        // writes under the same file name; with nothing stored, the list holds only "".
        List<String> offerIds = new ArrayList<>(Arrays.asList(getString("burntOffers", "").split(";")));
        return offerIds.contains(offerId);
    }

    // endregion Utils
}
