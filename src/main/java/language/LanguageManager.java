/*
 * Manages the app's language choice, kept as string tags in PreferenceHelper under the sp_key_*
 * keys, along with community tags for users. Two static LanguageInfo lists, all supported
 * languages and an Indian subset, are cleared and rebuilt on every load call. Lookups, support
 * checks and JSON export all go through those loads. Tags are turned into Locale objects with
 * country IN before being applied. Methods take a Context but read and write through
 * PreferenceHelper alone.
 */
package language;

import android.content.Context;
import android.text.TextUtils;

import com.dordeno.vivashow.language.LanguageInfo;

import app.config3.PreferenceHelper;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.Locale;

import appcontext.AppContextHolder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LanguageManager {
    public static final String tag = "a";
    /**
     * Only set and read through setEnabled and isEnabled and never persisted, so it starts false
     * in every process.
     */
    public static boolean enabled = false;
    public static final String langTagKey = "sp_key_lan_tag";
    public static final String langCommunityTagKey = "sp_key_lan_community_tag";
    public static final String newUserCommunityTagKey = "sp_key_new_user_community_tag";
    public static LinkedList<LanguageInfo> allLanguages = new LinkedList<>();
    public static LinkedList<LanguageInfo> indianLanguages = new LinkedList<>();

    /**
     * Falls back to en when the stored system_language tag is empty or absent from
     * loadAllLanguages; zh has names below but is not in that list, so it resolves to en.
     */
    public static String getSystemLanguage(Context context) {
        String lanTag = PreferenceHelper.getString("system_language", "");
        if (TextUtils.isEmpty(lanTag) || !LanguageManager.isSupportedTag(lanTag)) {
            lanTag = "en";
        }

        return lanTag;
    }

    public static String getLanTag(Context context) {
        return PreferenceHelper.getString(langTagKey, "");
    }

    /**
     * Any tag not listed gives an empty string, and a null tag throws NullPointerException from
     * the string switch.
     */
    public static String getEnglishName(String langTag) {
        switch (langTag) {
            case "en":
                return "English";
            case "hi":
                return "Hindi";
            case "te":
                return "Telugu";
            case "ta":
                return "Tamil";
            case "bn":
                return "Bengali";
            case "ml":
                return "Malayalam";
            case "gu":
                return "Gujarati";
            case "mr":
                return "Marathi";
            case "kn":
								return "Kannada";
            case "pa":
                return "Punjabi";
            case "zh":
                return "Chinese";
        }
        return "";
    }

    /**
     * Covers the same tags as getEnglishName, each written in its own script; unknown tags give an
     * empty string.
     */
    public static String getNativeName(String langTag) {
        switch (langTag) {
            case "en":
                return "English";
            case "hi":
                return "हिंदी";
            case "te":
                return "తెలుగు";
            case "ta":
                return "தமிழ்";
            case "bn":
								return "বাংলা";
            case "ml":
								return "മലയാളം";
						case "kn":
								return "ಕನ್ನಡ";
						case "gu":
                return "ગુજરાતી";
						case "mr":
                return "मराठी";
						case "pa":
                return "ਪੰਜਾਬੀ";
            case "zh":
                return "中文";
        }
        return "";
    }

    /**
     * The new tag is written before the comparison, so the preference always ends up holding
     * lanTag. The locale is applied and true returned only on a change: en to hi returns true, hi
     * to hi returns false.
     */
    public static boolean updateLanTag(Context context, String lanTag) {
        String tag = getLanTag(context);
        PreferenceHelper.putString(langTagKey, lanTag);
        if (lanTag.equals(tag)) {
            return false;
        } else {
            applyLocale(context, toLocale(lanTag));
            return true;
        }
    }

    /**
     * Reloads the list, then returns the tag's position in it. An unknown tag returns 0, the same
     * index as en, and a null tag throws on equals.
     */
    public static int indexOfTag(String tag) {
        allLanguages = loadAllLanguages();
        for (int i = 0; i < allLanguages.size(); ++i) {
            if (tag.equals(allLanguages.get(i).strLanTag)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Each entry becomes an object with strLanTag and strLanDesc; an entry whose put throws
     * JSONException is logged and left out.
     */
    public static String getAllLanguagesJson() {
        LinkedList<LanguageInfo> list = loadAllLanguages();
        JSONArray array = new JSONArray();
        for (LanguageInfo i : list) {
            JSONObject jObj = new JSONObject();
            try {
                jObj.put("strLanTag", i.strLanTag);
                jObj.put("strLanDesc", i.strLanDesc);
                array.put(jObj);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return array.toString();

    }

    /**
     * Synchronized because it empties and refills the shared static list in place and returns that
     * same object. Its order, with en at 0, is the index order indexOfTag reports.
     */
    public synchronized static LinkedList<LanguageInfo> loadAllLanguages() {
        if (!allLanguages.isEmpty()) {
            allLanguages.clear();
        }

        LanguageInfo itemInfo = new LanguageInfo("en", "English");
        allLanguages.add(itemInfo);
        itemInfo = new LanguageInfo("hi", "हिंदी");
        allLanguages.add(itemInfo);
        itemInfo = new LanguageInfo("te", "తెలుగు");
        allLanguages.add(itemInfo);
        itemInfo = new LanguageInfo("ta", "தமிழ்");
        allLanguages.add(itemInfo);
        itemInfo = new LanguageInfo("mr", "मराठी");
        allLanguages.add(itemInfo);
        itemInfo = new LanguageInfo("ml", "മലയാളം");
        allLanguages.add(itemInfo);
        itemInfo = new LanguageInfo("kn", "ಕನ್ನಡ");
        allLanguages.add(itemInfo);
        itemInfo = new LanguageInfo("gu", "ગુજરાતી");
        allLanguages.add(itemInfo);
        itemInfo = new LanguageInfo("bn", "বাংলা");
        allLanguages.add(itemInfo);
        itemInfo = new LanguageInfo("pa", "ਪੰਜਾਬੀ");
        allLanguages.add(itemInfo);

        return allLanguages;
    }

	public static String getIndianLanguagesJson() {
		LinkedList<LanguageInfo> list = loadIndianLanguages();
		JSONArray array = new JSONArray();
		for (LanguageInfo i : list) {
			JSONObject jObj = new JSONObject();
			try {
				jObj.put("strLanTag", i.strLanTag);
				jObj.put("strLanDesc", i.strLanDesc);
				array.put(jObj);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return array.toString();
	}

	/**
	 * Only hi, ta, ml, te and mr are listed; kn, gu, bn and pa are in the full list but not here,
	 * so isIndianLanguage returns false for them.
	 */
	public synchronized static LinkedList<LanguageInfo> loadIndianLanguages() {
		if (!indianLanguages.isEmpty()) {
			indianLanguages.clear();
		}
		LanguageInfo itemInfo = new LanguageInfo("hi", "हिंदी");
		indianLanguages.add(itemInfo);
		itemInfo = new LanguageInfo("ta", "தமிழ்");
		indianLanguages.add(itemInfo);
		itemInfo = new LanguageInfo("ml", "മലയാളം");
		indianLanguages.add(itemInfo);
		itemInfo = new LanguageInfo("te", "తెలుగు");
		indianLanguages.add(itemInfo);
		itemInfo = new LanguageInfo("mr", "मराठी");
		indianLanguages.add(itemInfo);
		return indianLanguages;
	}

	/**
	 * For an empty or null tag the inner do-while advances the iterator until it runs out, then
	 * returns false. Otherwise it returns true at the first entry whose strLanTag equals tag.
	 */
	public static boolean isSupportedTag(String tag) {
        LinkedList<LanguageInfo> languages = loadAllLanguages();
        if (languages != null && !languages.isEmpty()) {
            Iterator iter = languages.iterator();
            while (true) {
                LanguageInfo item;
                do {
                    if (!iter.hasNext()) {
                        return false;
                    }
                    item = (LanguageInfo) iter.next();
                } while (TextUtils.isEmpty(tag));

                if (tag.equals(item.strLanTag)) {
                    return true;
                }
            }
        } else {
            return false;
        }
    }

    /**
     * Maps hi, te, ta and ml to alternate codes and returns any other tag unchanged; a null tag
     * throws NullPointerException.
     */
    public static String toCodeAlias(String tag) {

        switch (tag){
            case "hi":
                return "hie";
            case "te":
                return "tee";
            case "ta":
                return "tae";
            case "ml":
                return "mle";
            default:
                return tag;
        }
    }

    /**
     * Every tag gets country IN, so en becomes en_IN.
     */
    public static Locale toLocale(String tag) {
        return new Locale(tag,"IN");
    }

    /**
     * With no saved tag it applies the system language without saving it, so hasLanTag stays
     * false; a saved tag is applied and written back unchanged.
     */
    public static void applySavedLanguage(Context context) {
        String lanTag = getLanTag(context);
        if (TextUtils.isEmpty(lanTag)) {
            applyLocale(context, toLocale(getSystemLanguage(context)));
        } else {
            applyLocale(context, toLocale(lanTag));
            PreferenceHelper.putString(langTagKey,lanTag);
        }

    }

    public static void updateLocale(Context context, Locale locale){
    }

    public static void applyLocale(Context context, Locale locale) {
        AppContextHolder.get();
    }

    /**
     * An empty saved tag yields a locale with empty language and country IN, not a default
     * language.
     */
    public static Locale getLocale() {
        AppContextHolder.get();
        String lanTag = PreferenceHelper.getString(langTagKey, "");
        return toLocale(lanTag);
    }

    public static boolean hasLanTag(Context context) {
        String lanTag = getLanTag(context);
        return !TextUtils.isEmpty(lanTag);
    }


    /**
     * An empty tag is rejected before any write. Otherwise the tag is stored first, and true is
     * returned only when it differs from the previous one.
     */
    public static boolean setCommunityTag(Context context, String communityTag) {
        if (TextUtils.isEmpty(communityTag)){
            return false;
        }
        String oldTag = getCommunityTag(context);
        PreferenceHelper.putString(langCommunityTagKey, communityTag);
        if (!communityTag.equals(oldTag)){
            return true;
        } else {
            return false;
        }

    }

    public static String getCommunityTag(Context context) {
        return PreferenceHelper.getString(langCommunityTagKey, "");
    }

    public static String getNewUserCommunityTag(Context context) {
        return PreferenceHelper.getString(newUserCommunityTagKey, "");
    }

    public static void setNewUserCommunityTag(Context context, String newUserCommunityTag) {
        PreferenceHelper.putString(newUserCommunityTagKey, newUserCommunityTag);
    }

    //如果是印度语言返回true
    public static boolean isIndianLanguage(String tag) {
        // After this early return the inner do-while condition is always false, so the loop below
        // is a plain scan of the Indian list.
        if (TextUtils.isEmpty(tag)) {
            return false;
        }

        LinkedList<LanguageInfo> languages = loadIndianLanguages();
		if (languages != null && !languages.isEmpty()) {
            Iterator iter = languages.iterator();
            while (true) {
                LanguageInfo item;
                do {
                    if (!iter.hasNext()) {
                        return false;
                    }
                    item = (LanguageInfo) iter.next();
                } while (TextUtils.isEmpty(tag));

                if (tag.equals(item.strLanTag)) {
                    return true;
                }
            }
        } else {
            return false;
        }
    }

    public static boolean hasNewUserCommunityTag(Context context){
        // A missing key reads as the default empty string, so an absent tag and a stored empty one
        // both give false.
        String s = PreferenceHelper.getString(newUserCommunityTagKey, "");
        if ("".equals(s)){
            return false;
        } else {
            return true;
        }
    }

    public static void setEnabled(boolean enabled) {
        LanguageManager.enabled = enabled;
    }

    public static boolean isEnabled() {
        return enabled;
    }

	/**
	 * True only for a saved tag of exactly en; with no saved tag this returns false even when
	 * getSystemLanguage resolves to en.
	 */
	public static boolean isEnglish(Context context) {
		String lanTag = getLanTag(context);
		if ("en".equals(lanTag)) {
			return true;
		}
		return false;
	}
}
