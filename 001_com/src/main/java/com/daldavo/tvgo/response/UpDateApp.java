/*
 * Update reply whose data object carries the newest version's code, name, HTML summary and
 * download url; getAppDate returns null when data is absent.
 */
package com.daldavo.tvgo.response;

/**
 * Description: App更新信息
 */
public class UpDateApp extends BaseResponse {
    /**
     * The field is named data so Gson maps the JSON key; the getter uses another name.
     */
    AppDate data;

    public AppDate getAppDate() {
        return data;
    }

    public static class AppDate {
        private int version_code;
        private String version_name;
        /**
         * 更新内容(HTML)
         */
        private String summary;
        private String download_url;

        public int getVersion_code() {
            return version_code;
        }

        public String getVersion_name() {
            return version_name;
        }

        public String getSummary() {
            return summary;
        }

        public String getDownload_url() {
            return download_url;
        }
    }
}
