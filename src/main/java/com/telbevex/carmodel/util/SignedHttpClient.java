/*
 * Builds the signature string and the query string from the same params map, then issues one GET
 * through Commons HttpClient and reads the body as UTF-8 text. The endless loop appends one
 * parameter per pass and performs the request once the iterator is exhausted. Keys and values must
 * be Strings, since both are cast.
 */
package com.telbevex.carmodel.util;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;

import org.apache.commons.codec.binary.Hex;
import org.apache.commons.codec.digest.DigestUtils;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpMethod;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.params.HttpClientParams;
import org.apache.commons.httpclient.util.URIUtil;

/**
 * Sends a GET request signed with the SHA-1 of appkey, the sorted parameters
 * and the secret, and returns the response body.
 */
public final class SignedHttpClient {

    public static String sendSignedRequest(String url, String appkey, String secret,
                                           Map params) {
        String[] keys = (String[]) params.keySet().toArray(new String[0]);
        // Keys are sorted only for the signature: with appkey K, secret S and params {b=2, a=1},
        // the signed text is Ka1b2S.
        Arrays.sort(keys);
        StringBuilder signBuilder = new StringBuilder();
        signBuilder.append(appkey);
        for (String key : keys) {
            String value = (String) params.get(key);
            signBuilder.append(key).append(value);
        }
        signBuilder.append(secret);
        char[] hexDigest = Hex.encodeHex(DigestUtils.sha(signBuilder.toString()));
        // The hex digits are upper-cased, giving 40 characters for the 20-byte SHA-1 digest.
        String sign = new String(hexDigest).toUpperCase();
        StringBuilder queryBuilder = new StringBuilder();
        queryBuilder.append("appkey=").append(appkey).append("&sign=")
                .append(sign);
        // Query parameters follow the map's own iteration order, not the sorted order used for
        // signing.
        Iterator<?> iterator = params.entrySet().iterator();
        while (true) {
            if (!iterator.hasNext()) {
                String queryStr = queryBuilder.toString();
                StringBuffer resultBuffer = new StringBuffer();
                HttpClientParams clientParams = new HttpClientParams();
                // Limits to 1000 ms the wait for a free connection from the connection manager.
                clientParams.setConnectionManagerTimeout(1000);
                HttpClient httpClient = new HttpClient(clientParams);
                HttpMethod getMethod = new GetMethod(url);
                // Any exception stops the request, and the method returns whatever was read so
                // far, possibly an empty string. releaseConnection runs in every case.
                try {
                    if (queryStr != null && !queryStr.isEmpty()) {
                        String queryString = URIUtil.encodeQuery(queryStr, "UTF-8");
                        getMethod.setQueryString(queryString);
                    }

                    httpClient.executeMethod(getMethod);
                    BufferedReader reader = new BufferedReader(new InputStreamReader(
                            getMethod.getResponseBodyAsStream(), "UTF-8"));
                    String line;
                    while ((line = reader.readLine()) != null) {
                        // Each line is followed by the platform line separator, so the result ends
                        // with one even when the body did not.
                        resultBuffer.append(line).append(
                                System.getProperty("line.separator"));
                    }
                    reader.close();
                } catch (Exception e) {
                } finally {
                    getMethod.releaseConnection();
                }

                return resultBuffer.toString();
            }

            Map.Entry<?, ?> entry = (Map.Entry<?, ?>) iterator.next();
            queryBuilder.append('&').append((String) entry.getKey())
                    .append('=').append((String) entry.getValue());
        }

    }

}
