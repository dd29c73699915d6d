package com.allerio.rajshreecouponandroid.RajshreeInternal;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends one request to the results server, the params URL-encoded as the query string. Returns the
 * reply as a JSONObject, or null when the server answers with an error status or with a body that
 * is not a JSON object. Throws when the server can't be reached.
 */
public class HttpParser {

    public JSONObject makeHttpRequest(String url, String method, List<NameValuePair> params) throws IOException {
        StringBuilder query = new StringBuilder();
        for (NameValuePair param : params) {
            if (query.length() > 0) {
                query.append('&');
            }
            query.append(URLEncoder.encode(param.getName(), "UTF-8"))
                    .append('=')
                    .append(URLEncoder.encode(param.getValue(), "UTF-8"));
        }

        HttpURLConnection connection = (HttpURLConnection) new URL(url + "?" + query).openConnection();
        try {
            connection.setRequestMethod(method);
            if (connection.getResponseCode() / 100 != 2) {
                return null;
            }
            StringBuilder body = new StringBuilder();
            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                body.append(line).append('\n');
            }
            reader.close();
            try {
                return new JSONObject(body.toString());
            } catch (JSONException e) {
                return null;
            }
        } finally {
            connection.disconnect();
        }
    }
}
