/*
 * Holds the response model for the shortening call. The outer class has no fields and only nests
 * the per-link result type, which Gson fills from each array element by field name. Each item
 * reports success along with either the short URL or an error code and message.
 */
package com.selterel.uclink;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class ShortResponse implements Serializable {
    @Keep
    public static class ShortResponseItem {

        /**
         * Field names match the JSON keys Gson reads, which is why they keep their underscored
         * spelling.
         */
        private String short_code;
        private String url_short;
        private String url_long;
        private boolean success;//是否短链生成成功
        private String error_code;//短链生成失败的错误码
        private String error_mes;//短链生成失败的提示信息
        private String name;


        /**
         * Builds a result without a network call, as VivaSLink does for cache hits; short_code,
         * name and the error fields stay null.
         */
        public static ShortResponseItem newSuccessInstance(String longLink, String shortLink) {
            ShortResponseItem item = new ShortResponseItem();
            item.url_long = longLink;
            item.url_short = shortLink;
            item.success = true;
            return item;
        }

        public String getError_code() {
            return error_code;
        }

        public String getError_mes() {
            return error_mes;
        }

        public String getName() {
            return name;
        }

        public String getShort_code() {
            return short_code;
        }

        /**
         * When this is false, getError_code and getError_mes hold the failure details.
         */
        public boolean getSuccess() {
            return success;
        }

        public String getUrl_long() {
            return url_long;
        }

        public String getUrl_short() {
            return url_short;
        }

        public void setError_code(String error_code) {
            this.error_code = error_code;
        }

        public void setError_mes(String error_mes) {
            this.error_mes = error_mes;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setShort_code(String short_code) {
            this.short_code = short_code;
        }

        public void setSuccess(boolean success) {
            this.success = success;
        }

        public void setUrl_long(String url_long) {
            this.url_long = url_long;
        }

        public void setUrl_short(String url_short) {
            this.url_short = url_short;
        }

        @Override
        public String toString() {
            // Every field is listed, and null fields appear as null in the text.
            return "ShortResponseItem{" +
                    "short_code='" + short_code + '\'' +
                    ", url_short='" + url_short + '\'' +
                    ", url_long='" + url_long + '\'' +
                    ", success=" + success +
                    ", error_code='" + error_code + '\'' +
                    ", error_mes='" + error_mes + '\'' +
                    ", name='" + name + '\'' +
                    '}';
        }
    }
}
