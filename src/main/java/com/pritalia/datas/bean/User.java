package com.pritalia.datas.bean;

/**
 * The signed-in customer, stored as JSON by UBSharedPreferencesHelper.
 */
public class User {
}
