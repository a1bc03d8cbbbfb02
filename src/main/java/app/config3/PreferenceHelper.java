/*
 * Wraps MMKV key-value storage in static helpers with two ways to pick a store: the ...In methods
 * take an explicit store name, while the others spread keys over a fixed set of stores chosen from
 * the key's hash by storeFor. Objects are written as Gson JSON strings and read back with Gson,
 * giving null on missing, empty or unparsable data. clearAllKeys wipes every hashed store, and
 * isImported reads a one-time import flag from a private store and caches it.
 */
package app.config3;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.tencent.mmkv.MMKV;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class PreferenceHelper {

 public static final String TAG = "MMKVUtil";

// -- MMKV化 --------------------------------------------------------------------------
 public static final String KEY_PREFIX = "MMKV_KEY_";
 public static final String PRIVATE_STORE_NAME = "MMKV_PRIVATE";

 /**
  * Number of buckets for storeFor; changing it sends existing keys to other store names, so values
  * written before can no longer be found by key.
  */
 public static final int KEY_COUNT = 20;

 /**
  * Null until isImported first runs; after that the cached value is returned and the stored flag
  * is not read again.
  */
 public static volatile Boolean importCache = null;

 static public MMKV openStore(String name) {
  // Every store access goes through here, looking the store up by id on each call.
  return MMKV.mmkvWithID(name, 2);
 }

// put 指定名称方式
 static public void putStringIn(String name, String key, String value) {
  openStore(name).putString(key, value);
 }

 static public void putIntIn(String name, String key, int value) {
  openStore(name).putInt(key, value);
 }

 static public void putLongIn(String name, String key, long value) {
  openStore(name).putLong(key, value);
 }

 static public void putFloatIn(String name, String key, float value) {
  openStore(name).putFloat(key, value);
 }

 static public void putBooleanIn(String name, String key, boolean value) {
  openStore(name).putBoolean(key, value);
 }

 static public void putStringSetIn(String name, String key, @Nullable Set<String> value) {
  openStore(name).putStringSet(key, value);
 }

 /**
  * Stored as a JSON string, so the same key also reads back as plain text through getStringIn.
  */
 static public void putObjectIn(String name, String key, Object value) {
  Gson gson = new Gson();
  String json = gson.toJson(value);
  openStore(name).putString(key, json);
 }

// 获取指定名称方式
 static public String getStringIn(String name, String key, String defaultValue) {
  return openStore(name).getString(key, defaultValue);
 }

 static public int getIntIn(String name, String key, int defaultValue) {
  return openStore(name).getInt(key, defaultValue);
 }

 static public long getLongIn(String name, String key, long defaultValue) {
  return openStore(name).getLong(key, defaultValue);
 }

 static public float getFloatIn(String name, String key, float defaultValue) {
  return openStore(name).getFloat(key, defaultValue);
 }

 static public boolean getBooleanIn(String name, String key, boolean defaultValue) {
  return openStore(name).getBoolean(key, defaultValue);
 }

 /**
  * Like getObjectIn but takes a full Type, so generic targets such as lists keep their element
  * type.
  */
 static public <T> T getObjectInType(String name, String key, Type type) {
  // A missing key reads as the empty default, so missing and empty values both return null without
  // calling Gson.
  String cacheIn = getStringIn(name, key, "");
  if (TextUtils.isEmpty(cacheIn)) {
   return null;
  }
  try {
   Gson gson = new Gson();
   // 没有匹配到的 object 反序列化后是空的数据
   return gson.fromJson(cacheIn, type);
  } catch (Exception e) {
   // 序列化数据结构不一致
   return null;
  }
 }

 @Nullable
 static public Set<String> getStringSetIn(String name, String key, @Nullable Set<String> defaultValue) {
  return openStore(name).decodeStringSet(key, defaultValue);
 }

 static public <T> T getObjectIn(String name, String key, Class<T> clazz) {
  String cacheIn = getStringIn(name, key, "");
  if (TextUtils.isEmpty(cacheIn)) {
   return null;
  }
  try {
   Gson gson = new Gson();
   // 没有匹配到的 object 反序列化后是空的数据
   return gson.fromJson(cacheIn, clazz);
  } catch (Exception e) {
   // 序列化数据结构不一致
   return null;
  }
 }

 /**
  * Returns the shared immutable empty map, so callers cannot add to it.
  */
 static public Map<String, Object> emptyMap() {
  return Collections.emptyMap();
 }

// put
 static public void putString(String key, String value) {
  storeFor(key).putString(key, value);
 }

 static public void putInt(String key, int value) {
  storeFor(key).putInt(key, value);
 }

 static public void putLong(String key, long value) {
  storeFor(key).putLong(key, value);
 }

 static public void putFloat(String key, float value) {
  storeFor(key).putFloat(key, value);
 }

 static public void putBoolean(String key, boolean value) {
  storeFor(key).putBoolean(key, value);
 }

 static public void putStringSet(String key, @Nullable Set<String> value) {
  storeFor(key).putStringSet(key, value);
 }

 static public void putObject(String key, Object value) {
  Gson gson = new Gson();
  String json = gson.toJson(value);
  storeFor(key).putString(key, json);
 }

// get
 static public String getString(String key, String defaultValue) {
  return storeFor(key).getString(key, defaultValue);
 }

 static public int getInt(String key, int defaultValue) {
  return storeFor(key).getInt(key, defaultValue);
 }

 static public long getLong(String key, long defaultValue) {
  return storeFor(key).getLong(key, defaultValue);
 }

 static public float getFloat(String key, float defaultValue) {
  return storeFor(key).getFloat(key, defaultValue);
 }

 static public boolean getBoolean(String key, boolean defaultValue) {
  return storeFor(key).getBoolean(key, defaultValue);
 }

 @Nullable
 static public Set<String> getStringSet(String key, @Nullable Set<String> defaultValue) {
  // Passes LinkedHashSet.class so MMKV decodes into that set type, unlike getStringSetIn.
  return storeFor(key).decodeStringSet(key, defaultValue, LinkedHashSet.class);
 }

 /**
  * Reads through getString, so it looks in the same hashed store that putObject wrote to.
  */
 static public <T> T getObject(String key, Class<T> clazz) {
  String cacheIn = getString(key, "");
  if (TextUtils.isEmpty(cacheIn)) {
   return null;
  }
  try {
   Gson gson = new Gson();
   // 没有匹配到的 object 反序列化后是空的数据
   return gson.fromJson(cacheIn, clazz);
  } catch (Exception e) {
   // 序列化数据结构不一致
   return null;
  }
 }

// contains & removeKeyIn
 static public void removeKeyIn(String name, String key) {
  openStore(name).removeValueForKey(key);
 }

 static public void removeKey(String key) {
  storeFor(key).removeValueForKey(key);
 }

 static public boolean containsKeyIn(String name, String key) {
  return openStore(name).containsKey(key);
 }

 static public boolean containsKey(String key) {
  return storeFor(key).containsKey(key);
 }

// StoreName-列表均摊方式
 @NonNull
 static public MMKV storeFor(String key) {
  // String.hashCode() can be negative and Java's remainder keeps the sign, so names run from
  // MMKV_KEY_-19 to MMKV_KEY_19, 39 stores; e.g. a hash of -45 gives -5 and the store MMKV_KEY_-5.
  String name = KEY_PREFIX + (key.hashCode() % KEY_COUNT);
  // name 用 hashCode 取模的方式 缓存到不同的 MMKV
  return openStore(name);
 }

 // The store that holds key, under the names callers use for it
 @NonNull
 static public MMKV getPreferences(String key) {
  return storeFor(key);
 }

 @NonNull
 static public MMKV getPrefs(String key) {
  return storeFor(key);
 }

 @NonNull
 static public MMKV prefs(String key) {
  return storeFor(key);
 }

 static public void remove(String key) {
  removeKey(key);
 }

 static public void saveString(String key, String value) {
  putString(key, value);
 }

 /**
  * Called with the refer-page key at app start: the page recorded in the last session is dropped,
  * so a new session starts without a refer page.
  */
 static public void setReferPage(String key) {
  removeKey(key);
 }

 @NonNull
 static public String buildKeyName(int i, String prefix) {
  // Builds names the same way storeFor does, which clearAllKeys depends on to reach the same
  // stores.
  return prefix + i;
 }

// StoreName-清除方式
 static public void clearAllKeys() {
  int al = KEY_COUNT;
  // Runs i from -19 to 19 so the stores for negative remainders are cleared too.
  for (int i = -(al - 1); i < al; i++) {
   String name = buildKeyName(i, KEY_PREFIX);
   MMKV s = MMKV.mmkvWithID(name);
   s.clearAll();
  }
 }

 static public void clearStore(String name) {
  MMKV s = MMKV.mmkvWithID(name);
  s.clearAll();
 }

// 是否已从SP移动数据到MMKV
 static public boolean isImported() {
  if (importCache != null) {
   return importCache;
  }
  // The private store's name carries no bucket number, so storeFor never picks it.
  boolean imported = MMKV.mmkvWithID(PRIVATE_STORE_NAME).getBoolean("hasImportSharePreference", false);
  importCache = imported;
  return imported;
 }
}
