package com.pritalia.helper;

import android.content.Context;
import android.util.Log;

import com.pritalia.datas.bean.User;

/**
 * Stand-in for the third-party SDKs that the app tells who signed in and which language was
 * chosen; those SDKs are outside services that this project does not hold. It logs what it is told.
 */
public class SDKUtils {

    private static final String TAG = SDKUtils.class.getSimpleName();

    public static void connectUser(String accessToken, User user, Context context) {
        Log.i(TAG, "connectUser " + accessToken);
    }

    public static void updateSdksLanguage(String language) {
        Log.i(TAG, "updateSdksLanguage " + language);
    }
}
