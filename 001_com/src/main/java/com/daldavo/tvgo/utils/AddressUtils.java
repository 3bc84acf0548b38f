/*
 * Fetches the IP location JSON over HTTP in one blocking call and parses it into an Address with
 * Gson.
 */
package com.daldavo.tvgo.utils;

import com.daldavo.tvgo.model.Address;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 根据IP获取所在地址
 */
public class AddressUtils {

    private static final String LOCATION_URL = "http://location.example/location/ip";

    /**
     * 请求失败时抛出异常
     */
    public Address getAddresses() throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(LOCATION_URL).openConnection();
        // Ten seconds each for connecting and for reading; on Android this call must run off the
        // main thread.
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        try {
            // getInputStream throws for error statuses; the exception leaves through the throws
            // clause after disconnect runs.
            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
            StringBuilder json = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                json.append(line);
            }
            reader.close();
            return new Gson().fromJson(json.toString(), Address.class);
        } finally {
            connection.disconnect();
        }
    }
}
