/*
 * Gson target for the IP location reply, nested as content, then address_detail, then the province
 * and city strings.
 */
package com.daldavo.tvgo.model;

/**
 * IP定位返回的地址
 */
public class Address {
    private Content content;

    public Content getContent() {
        return content;
    }

    public static class Content {
        /**
         * Null when absent from the reply, like content above it.
         */
        private AddressDetail address_detail;

        public AddressDetail getAddress_detail() {
            return address_detail;
        }
    }

    public static class AddressDetail {
        private String province;
        private String city;

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }
    }
}
