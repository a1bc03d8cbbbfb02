/*
 * Request payload for the shortening call, holding an optional callback URL and a list of long
 * URLs. Gson serializes the fields under their own names, and @Keep preserves those names.
 */
package com.selterel.uclink;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

@Keep
public class ShortRequestBody {
    private String callback_url;
    private List<ShortRequestItem> data;

    private ShortRequestBody() {
    }

    /**
     * Wraps exactly one long link in a one-element list; callback_url stays null.
     */
    public static ShortRequestBody newInstance(String longLink) {
        ShortRequestBody body = new ShortRequestBody();
        List<ShortRequestItem> itemList = new ArrayList<>(1);
        itemList.add(new ShortRequestItem(longLink));
        body.setData(itemList);
        return body;
    }

    public String getCallback_url() {
        return callback_url;
    }

    public List<ShortRequestItem> getData() {
        return data;
    }

    public void setCallback_url(String callback_url) {
        this.callback_url = callback_url;
    }

    public void setData(List<ShortRequestItem> data) {
        this.data = data;
    }

    @Keep
    public static class ShortRequestItem

    {
        /**
         * Serialized as url_long, so renaming the field changes the JSON key.
         */
        String url_long;

        private ShortRequestItem(String url_long) {
            this.url_long = url_long;
        }

        public String getUrlLong() {
            return url_long;
        }

        public void setUrlLong(String url_long) {
            this.url_long = url_long;
        }
    }
}
