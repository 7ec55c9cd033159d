package com.pritalia.datas.bean;

/**
 * The centre's infos, cached as JSON by UBSharedPreferencesHelper.
 */
public class CenterInfo {
}
