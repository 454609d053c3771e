/*
 * Wraps the injected SharedPreferences with typed getters and setters, Gson-backed JSON storage
 * for objects and lists, and properties for fixed keys. Every write uses apply(), so the in-memory
 * store updates at once while the disk write happens later. Each property reads its key once at
 * construction and afterwards serves its backing field, writing through on assignment.
 */
package com.galdalor.payment.data.local

import android.content.SharedPreferences

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.lang.reflect.Type

import javax.inject.Inject

class PreferencesUtils @Inject constructor(
    private val sharedPreferences: SharedPreferences,
    private val gson: Gson
) {
    fun putString(key: String, value: String) {
        val editor = sharedPreferences.edit()
        editor.putString(key, value)
        editor.apply()
    }

    fun putInt(key: String, value: Int) {
        val editor = sharedPreferences.edit()
        editor.putInt(key, value)
        editor.apply()
    }

    fun putFloat(key: String, value: Float) {
        val editor = sharedPreferences.edit()
        editor.putFloat(key, value)
        editor.apply()
    }

    fun putBoolean(key: String, value: Boolean) {
        val editor = sharedPreferences.edit()
        editor.putBoolean(key, value)
        editor.apply()
    }

    fun getString(key: String, defValue: String): String? {
        return sharedPreferences.getString(key, defValue)
    }

    fun getInt(key: String, defValue: Int): Int {
        return sharedPreferences.getInt(key, defValue)
    }

    fun getBoolean(key: String, defValue: Boolean): Boolean {
        return sharedPreferences.getBoolean(key, defValue)
    }

    /**
     * A null model removes the key, so getObject then returns null for it.
     */
    fun putObject(key: String, model: Any?) {
        if (model != null) {
            val json = gson.toJson(model)
            sharedPreferences.edit().putString(key, json).apply()
        } else {
            sharedPreferences.edit().remove(key).apply()
        }
    }

    /**
     * A missing key gives null; otherwise the stored JSON is parsed into classType.
     */
    fun <T> getObject(key: String, classType: Class<T>): T? {
        val isObjExist = sharedPreferences.contains(key)
        return if (isObjExist) {
            gson.fromJson(sharedPreferences.getString(key, ""), classType)
        } else {
            null
        }
    }

    fun <T> putList(key: String, value: List<T>) {
        // Stored as JSON array text, the form getList reads back.
        val objectsJsonArray = gson.toJsonTree(value).asJsonArray
        sharedPreferences.edit().putString(key, objectsJsonArray.toString()).apply()
    }

    fun <T> getList(key: String, classType: Class<T>): List<T> {
        // Builds ArrayList<classType> at runtime so Gson creates classType elements rather than
        // generic maps.
        val arrayObjectType: Type = TypeToken.getParameterized(
            java.util.ArrayList::class.java, classType
        ).type
        // A missing key reads as "[]", giving an empty list.
        return gson.fromJson(sharedPreferences.getString(key, "[]"), arrayObjectType)
    }

    /**
     * Cached property fields keep their old values after this until the object is rebuilt.
     */
    fun clear() {
        sharedPreferences.edit().clear().apply()
    }

    /**
     * Assigning null changes only the field; the stored token stays as it was.
     */
    var authToken: String? = sharedPreferences.getString("token", null)
        set(value) {
            field = value
            if (value != null) {
                putString("token", value)
            }
        }

    var language: String? = sharedPreferences.getString("language", "en")
        set(language) {
            field = language
            if (language != null) {
                putString("language", language)
            }
        }

    /**
     * A missing key reads as 0, so this is never null until null is assigned.
     */
    var profileId : Int? = sharedPreferences.getInt("profileid", 0)
        set(value) {
            field = value
            if (value != null) {
                putInt("profileid", value)
            }
        }

    var adjustAdvertiseId : String? = sharedPreferences.getString("adjustadvertisingid", "")
        set(id) {
            field = id
            if (id != null)
                putString("adjustadvertisingid", id)
        }


    var adjustAdId : String? = sharedPreferences.getString("adjustadid", "")
        set(id) {
            field = id
            if (id != null)
                putString("adjustadid", id)
        }
    /**
     * Non-null, so every assignment is written to storage.
     */
    var blockPayment : Int = sharedPreferences.getInt("blockpayment", 0)
        set(id) {
            field = id
            putInt("blockpayment", id)
        }

}
