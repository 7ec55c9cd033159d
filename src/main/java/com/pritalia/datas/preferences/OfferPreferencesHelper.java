/*
 * Persists per-offer "burned" state and a back-to-favorites flag in the private preferences file
 * named "com.pritalia.rosny2", which is the same name UBSharedPreferencesHelper uses as APP_NAME.
 * Burned ids live under one key as a single string. Every read splits that string, and every write
 * joins the whole list back together. Callers add one id through addBurnedOfferId or replace the
 * full list with updateBurnedOffersIds.
 */
package com.pritalia.datas.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.pritalia.injection.ApplicationContext;
import com.pritalia.ui.utils.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

public class OfferPreferencesHelper {

    private static final String PREF_FILE_NAME = "com.pritalia.rosny2";
    private static final String OFFERS_BURNED = "burntOffers";
    private static final String BACK_TO_FAVORITES = "backToFavorites";

    private static final String OFFERS_BOOKMARKED = "myOffers";

    private final SharedPreferences mPref;

    @Inject
    public OfferPreferencesHelper(@ApplicationContext Context context) {
        mPref = context.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE);
    }

    public boolean isOfferBurned(String offerId){
        List<String> offerIds = getBurnedOffersIds();
        return offerIds.contains(offerId);
    }

    // Burned offer ids are stored as a single ";"-separated string
    public ArrayList<String> getBurnedOffersIds() {
        // With nothing stored, splitting "" gives a one-element list holding the empty string, not
        // an empty list; a stored "a;b" gives [a, b].
        return new ArrayList<>(Arrays.asList(mPref.getString(OFFERS_BURNED, "").split(";")));
    }

    public void addBurnedOfferId(String offerId){
        // Reads, changes and rewrites the full list; an id that is already present is appended a
        // second time.
        List<String> burnedOffersIds = getBurnedOffersIds();
        burnedOffersIds.add(offerId);
        updateBurnedOffersIds(burnedOffersIds);
    }

    public void updateBurnedOffersIds(List<String> offersIds){
        mPref.edit().putString(OFFERS_BURNED, StringUtils.join(";", offersIds)).apply();
    }

    public void updateGoBackToFavorite(boolean goBackToFavorite){
        mPref.edit().putBoolean(BACK_TO_FAVORITES, goBackToFavorite).apply();
    }

    public boolean shouldGoBackToFavorite(){
        return mPref.getBoolean(BACK_TO_FAVORITES, false);
    }

    public void removeShouldGoBackToFavorite(){
        remove(BACK_TO_FAVORITES);
    }

    public void clear(){
        // Removes every key in this preferences file, not only the keys this class defines.
        mPref.edit().clear().apply();
    }

    public void remove(final String key) {
        mPref.edit().remove(key).apply();
    }

}
