/*
 * Exercises the preference helpers under Robolectric, which builds the app's Application for each
 * test. URApplication's onCreate has therefore already set the static instance that
 * UBSharedPreferencesHelper and OfferPreferencesHelper use, and each test starts with empty
 * preferences. The tests write through one helper and read through the other, or straight from the
 * preferences files, which pins the file names and keys. SDK calls are checked by reading back
 * what SDKUtils logged through ShadowLog.
 */
package com.pritalia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.URApplication;
import com.google.gson.Gson;
import com.pritalia.datas.bean.CognitoAuthentication;
import com.pritalia.datas.preferences.OfferPreferencesHelper;
import com.pritalia.helper.UBSharedPreferencesHelper;
import com.urw.proxyclient.ProxyClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.Collections;

/** One test a job of ../shared/JOBS.md, with the rules that the job rests on. */
@RunWith(RobolectricTestRunner.class)
public class PreferencesHelpersTest {

    /**
     * Key under which the user JSON is kept; signIn writes broken JSON to it directly.
     */
    private static final String USER_KEY = "com.pritalia.fidelite.SHARED_PREF_USER";

    /**
     * Built over the same Application, so its values land where UBSharedPreferencesHelper reads
     * them, as start and burnedOffers check.
     */
    private OfferPreferencesHelper offers() {
        return new OfferPreferencesHelper(URApplication.Companion.getInstance());
    }

    /**
     * True if any captured Log call under the tag SDKUtils has exactly this message.
     */
    private static boolean sdkLogged(String message) {
        return ShadowLog.getLogsForTag("SDKUtils").stream().anyMatch(log -> log.msg.equals(message));
    }

    @Test
    public void start() {
        URApplication app = (URApplication) RuntimeEnvironment.getApplication();
        // Pins that the static instance is the live Application the helpers must use.
        assertSame(app, URApplication.Companion.getInstance());
        UBSharedPreferencesHelper.putString("key", "value");
        // Reads the file com.pritalia.rosny2 directly to show that a plain put from
        // UBSharedPreferencesHelper lands there.
        assertEquals("value", app.getSharedPreferences("com.pritalia.rosny2", Context.MODE_PRIVATE).getString("key", null));
        // OfferPreferencesHelper writes backToFavorites into the same file that
        // UBSharedPreferencesHelper reads.
        offers().updateGoBackToFavorite(true);
        assertTrue(UBSharedPreferencesHelper.getBoolean("backToFavorites", false));
    }

    @Test
    public void signIn() {
        // A null authentication stores neither a user nor a token, and does not throw.
        UBSharedPreferencesHelper.connectUser(null, URApplication.Companion.getInstance());
        assertNull(UBSharedPreferencesHelper.getString(USER_KEY, null));
        assertNull(UBSharedPreferencesHelper.getCognitoAccessToken());

        // Gson's fromJson parses leniently, so unquoted names and single quotes are accepted;
        // customer becomes an empty User.
        CognitoAuthentication authentication = new Gson().fromJson(
                "{customer:{},tokens:{accessToken:'access',refreshToken:'refresh'}}", CognitoAuthentication.class);
        UBSharedPreferencesHelper.connectUser(authentication, URApplication.Companion.getInstance());
        assertNotNull(UBSharedPreferencesHelper.getConnectedUser());
        assertEquals("access", UBSharedPreferencesHelper.getCognitoAccessToken());
        assertEquals("refresh", UBSharedPreferencesHelper.getCognitoRefreshToken());
        // Signing in hands the access token on to SDKUtils.
        assertTrue(sdkLogged("connectUser access"));

        UBSharedPreferencesHelper.setLocalFirebasePushToken("local");
        UBSharedPreferencesHelper.setRemoteFirebasePushToken("remote");
        // Disconnecting clears the user, both Cognito tokens and the remote push token, but keeps
        // the local push token, as the asserts below check.
        UBSharedPreferencesHelper.disconnectUser();
        assertNull(UBSharedPreferencesHelper.getConnectedUser());
        assertNull(UBSharedPreferencesHelper.getCognitoAccessToken());
        assertNull(UBSharedPreferencesHelper.getCognitoRefreshToken());
        assertNull(UBSharedPreferencesHelper.getRemoteFirebasePushToken());
        assertEquals("local", UBSharedPreferencesHelper.getLocalFirebasePushToken());

        // Broken JSON under the user key reads back as null rather than throwing.
        UBSharedPreferencesHelper.putString(USER_KEY, "{");
        assertNull(UBSharedPreferencesHelper.getConnectedUser());
    }

    @Test
    public void sso() {
        // With nothing stored, the redirect URL is null but the gateway token is the empty string.
        assertNull(UBSharedPreferencesHelper.getAuthRedirectInAppUrl());
        assertEquals("", UBSharedPreferencesHelper.getGatewayToken());
        UBSharedPreferencesHelper.setAuthRedirectInAppUrl("app://back");
        UBSharedPreferencesHelper.setGatewayToken("jwt");
        assertEquals("app://back", UBSharedPreferencesHelper.getAuthRedirectInAppUrl());
        assertEquals("jwt", UBSharedPreferencesHelper.getGatewayToken());
    }

    @Test
    public void pushTokens() {
        // Local and remote push tokens use separate keys, so setting one leaves the other intact.
        UBSharedPreferencesHelper.setLocalFirebasePushToken("local");
        UBSharedPreferencesHelper.setRemoteFirebasePushToken("remote");
        assertEquals("local", UBSharedPreferencesHelper.getLocalFirebasePushToken());
        assertEquals("remote", UBSharedPreferencesHelper.getRemoteFirebasePushToken());
    }

    @Test
    public void languages() {
        String list = "[{code:'de-DE'},{code:'fr-FR',defaultLanguage:true}]";
        UBSharedPreferencesHelper.setLanguages(list);
        assertEquals(list, UBSharedPreferencesHelper.getLanguages());
        // The entry flagged defaultLanguage true wins over the first entry, de-DE.
        assertEquals("fr-FR", UBSharedPreferencesHelper.getSelectedOrDefaultLanguage());

        // A selected language overrides the list's default; the short form gives it for it-IT, and
        // selecting also passes the code to ProxyClient and to the SDKs.
        UBSharedPreferencesHelper.setSelectedLanguage("it-IT");
        assertEquals("it-IT", UBSharedPreferencesHelper.getSelectedOrDefaultLanguage());
        assertEquals("it", UBSharedPreferencesHelper.getSelectedOrDefaultLanguageShort());
        assertEquals("it-IT", ProxyClient.INSTANCE.getLang());
        assertTrue(sdkLogged("updateSdksLanguage it-IT"));
    }

    @Test
    public void defaultLanguageFallsBackToFirstEntryThenEnglish() {
        UBSharedPreferencesHelper.setLanguages("[{code:'de-DE'},{code:'fr-FR'}]");
        // With no entry flagged as default, the first entry, de-DE, is chosen.
        assertEquals("de-DE", UBSharedPreferencesHelper.getSelectedOrDefaultLanguage());
        UBSharedPreferencesHelper.setLanguages("not json");
        // Unparsable language JSON falls back to en instead of throwing.
        assertEquals("en", UBSharedPreferencesHelper.getSelectedOrDefaultLanguage());
        UBSharedPreferencesHelper.remove("languages");
        // A missing list also gives en, whose short form is en itself.
        assertEquals("en", UBSharedPreferencesHelper.getSelectedOrDefaultLanguageShort());
    }

    @Test
    public void centreData() {
        // Each centre value is stored as JSON text and parsed on read, so {} gives an empty
        // object.
        UBSharedPreferencesHelper.setConfig("{}");
        UBSharedPreferencesHelper.setConfigLP("{}");
        UBSharedPreferencesHelper.setInfos("{}");
        UBSharedPreferencesHelper.setLexical("{}");
        assertNotNull(UBSharedPreferencesHelper.getConfig());
        assertNotNull(UBSharedPreferencesHelper.getConfigLP());
        assertNotNull(UBSharedPreferencesHelper.getInfos());
        assertNotNull(UBSharedPreferencesHelper.getLexical());

        // Malformed JSON makes every getter return null instead of throwing.
        UBSharedPreferencesHelper.setConfig("{");
        UBSharedPreferencesHelper.setConfigLP("{");
        UBSharedPreferencesHelper.setInfos("{");
        UBSharedPreferencesHelper.setLexical("{");
        assertNull(UBSharedPreferencesHelper.getConfig());
        assertNull(UBSharedPreferencesHelper.getConfigLP());
        assertNull(UBSharedPreferencesHelper.getInfos());
        assertNull(UBSharedPreferencesHelper.getLexical());
    }

    @Test
    public void accessToken() {
        // The access token comes from the file com.pritalia.fidelite.SHARED_PREF and defaults to
        // the empty string.
        assertEquals("", UBSharedPreferencesHelper.getAccessToken());
        // Written straight into that file under the authorization key, to show that getAccessToken
        // reads it there.
        URApplication.Companion.getInstance().getSharedPreferences("com.pritalia.fidelite.SHARED_PREF", Context.MODE_PRIVATE)
                .edit().putString("com.pritalia.fidelite.SHARED_PREF_AUTHORIZATION", "bearer").apply();
        assertEquals("bearer", UBSharedPreferencesHelper.getAccessToken());
    }

    @Test
    public void plainValues() {
        // The given default comes back while the flag has never been set.
        assertTrue(UBSharedPreferencesHelper.getBoolean(UBSharedPreferencesHelper.NEW_STORES_SEEN_FLAG, true));
        UBSharedPreferencesHelper.putBoolean(UBSharedPreferencesHelper.NEW_STORES_SEEN_FLAG, false);
        UBSharedPreferencesHelper.putInt("count", 3);
        UBSharedPreferencesHelper.putString(UBSharedPreferencesHelper.NEW_STORES_IDS, "1;2");
        assertFalse(UBSharedPreferencesHelper.getBoolean(UBSharedPreferencesHelper.NEW_STORES_SEEN_FLAG, true));
        assertEquals(3, UBSharedPreferencesHelper.getInt("count", 0));
        assertEquals("1;2", UBSharedPreferencesHelper.getString(UBSharedPreferencesHelper.NEW_STORES_IDS, null));
        UBSharedPreferencesHelper.remove(UBSharedPreferencesHelper.NEW_STORES_IDS);
        assertNull(UBSharedPreferencesHelper.getString(UBSharedPreferencesHelper.NEW_STORES_IDS, null));
    }

    @Test
    public void burnedOffers() {
        OfferPreferencesHelper offers = offers();
        offers.addBurnedOfferId("1");
        offers.addBurnedOfferId("2");
        // The stored list begins with an empty entry, so two additions read back as three items in
        // insertion order.
        assertEquals(Arrays.asList("", "1", "2"), offers.getBurnedOffersIds());
        assertTrue(offers.isOfferBurned("2"));
        // UBSharedPreferencesHelper sees the ids that OfferPreferencesHelper stored.
        assertTrue(UBSharedPreferencesHelper.isOfferBurned("1"));

        // Updating replaces the whole list rather than appending to it, so id 1 is no longer
        // burned.
        offers.updateBurnedOffersIds(Collections.singletonList("3"));
        assertEquals(Collections.singletonList("3"), offers.getBurnedOffersIds());
        assertFalse(UBSharedPreferencesHelper.isOfferBurned("1"));
        assertTrue(UBSharedPreferencesHelper.isOfferBurned("3"));
    }

    @Test
    public void backToFavorites() {
        OfferPreferencesHelper offers = offers();
        // An unset flag reads as false.
        assertFalse(offers.shouldGoBackToFavorite());
        offers.updateGoBackToFavorite(true);
        assertTrue(offers.shouldGoBackToFavorite());
        // Removing the key brings back the default, false.
        offers.removeShouldGoBackToFavorite();
        assertFalse(offers.shouldGoBackToFavorite());
    }

    @Test
    public void clearing() {
        OfferPreferencesHelper offers = offers();
        UBSharedPreferencesHelper.putString("kept", "value");
        UBSharedPreferencesHelper.putString("removed", "value");
        // remove drops only the named key.
        offers.remove("removed");
        assertNull(UBSharedPreferencesHelper.getString("removed", null));
        assertEquals("value", UBSharedPreferencesHelper.getString("kept", null));
        // clear empties the whole file that UBSharedPreferencesHelper uses, not only the offer
        // keys.
        offers.clear();
        assertNull(UBSharedPreferencesHelper.getString("kept", null));
    }
}
