/*
 * Caches one preferences store per sanitized key and keeps two entries in each: a JSON string and
 * the time it was last written. setContext must be called before a new key is first looked up,
 * because getPref opens new stores with the stored context.
 */
package app.cache;

import android.content.Context;
import android.text.TextUtils;

import com.elnerex.mobile.component.sharedpref.IVivaSharedPref;
import com.elnerex.mobile.component.sharedpref.VivaSharedPref;

import java.util.HashMap;

public class SharedPrefStore
{
    public static final String keyInfo="info";
    public static final String keyTime="time";

    public Context context;
    /**
     * Static, so every instance shares one map of open stores.
     */
    public static HashMap<String, IVivaSharedPref> prefs=new HashMap<>();

    public SharedPrefStore(){}

    public String getInfo(String key)
    {
        return getPref(key).getString(keyInfo, null);
    }

    public long getTime(String key)
    {
        return getPref(key).getLong(keyTime, 0);
    }

    public IVivaSharedPref getPref(String key)
    {
        String para=key.replace("/", "").replace(".","").replace(":","");
        IVivaSharedPref pref = prefs.get(para);

        if (pref == null)
        {
            pref = VivaSharedPref.newInstance(context, para );
            prefs.put(para,pref);
        }

        return pref;
    }

    public boolean hasInfo(String key)
    {
        return !TextUtils.isEmpty(getPref(key).getString(keyInfo, null));
    }

    public void setContext(Context context)
    {
        this.context=context;
    }

    public void updateTime(String url)
    {
        if (TextUtils.isEmpty(url))
            throw new IllegalStateException("key=" + url + " must not null;");

        getPref(url).setLong(keyTime, System.currentTimeMillis());
    }

    public void saveInfo(String url,String jsonStr)
    {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(jsonStr))
            throw new IllegalStateException("url=" + url + ",jsonStr=" + jsonStr + " must not null;");

        getPref(url).setString(keyInfo, jsonStr);
        // The second getPref call returns the store cached by the first.
        getPref(url).setLong(keyTime, System.currentTimeMillis());
    }

    public SharedPrefStore(int i){}
}
