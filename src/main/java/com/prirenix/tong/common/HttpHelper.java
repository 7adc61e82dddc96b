/*
 * Performs blocking HTTP GET and form-encoded POST requests and returns the response body as a
 * single string. Each relative path is appended to a base address: HttpGetStatic uses the static
 * copy, the instance methods the instance field. Response lines are joined without separators. Any
 * IOException is printed and yields an empty string, and a connection that was opened is
 * disconnected in finally. Calls block the calling thread until a response arrives or a timeout
 * fires.
 */
package com.prirenix.tong.common;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.Map;

public class  HttpHelper {

    /**
     * The path is appended with no separator, and since the base ends with a slash, callers pass
     * paths without a leading one.
     */
    String base_url = "http://api.vehicle-tracker.example/";
    /**
     * Separate copy read only by HttpGetStatic; changing one field does not change the other.
     */
    static String s_base_url = "http://api.vehicle-tracker.example/";


    public static  String HttpGetStatic(String url) {
        String strResp = "";
        HttpURLConnection conn = null;

        try {
            URL u = new URL(s_base_url+url);

            conn = (HttpURLConnection)u.openConnection();

            conn.setRequestMethod("GET");

            // Twenty seconds each for connecting and for reading.
            conn.setConnectTimeout(20000);

            conn.setReadTimeout(20000);

            // HttpURLConnection throws an IOException here for error status codes, so those also
            // end in the catch and return an empty string.
            InputStream ris = conn.getInputStream();
            InputStreamReader line = new InputStreamReader(ris, StandardCharsets.UTF_8);

            BufferedReader br = new BufferedReader(line);
            StringBuilder result = new StringBuilder();
            // readLine drops line terminators, so a multi-line body comes back as one joined line.
            for(String temp;;) {
                temp = br.readLine();
                if(temp == null) {
                    break;
                }

                result.append(temp);
            }
            strResp = result.toString();

            Log.d("HTTP-GET-JSON", strResp);
        } catch (IOException e1) {
            e1.printStackTrace();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }

        // An empty return may mean either a failure or an empty body.
        return strResp;


    }



    /**
     * Same steps as HttpGetStatic, but the base comes from the instance field.
     */
    public String HttpGet(String url) {
        String strResp = "";
        HttpURLConnection conn = null;

        try {
            URL u = new URL(base_url+url);

            conn = (HttpURLConnection)u.openConnection();

            conn.setRequestMethod("GET");

            conn.setConnectTimeout(20000);

            conn.setReadTimeout(20000);

            InputStream ris = conn.getInputStream();
            InputStreamReader line = new InputStreamReader(ris, StandardCharsets.UTF_8);

            BufferedReader br = new BufferedReader(line);
            StringBuilder result = new StringBuilder();
            for(String temp;;) {
                temp = br.readLine();
                if(temp == null) {
                    break;
                }

                result.append(temp);
            }
            strResp = result.toString();

            Log.d("HTTP-GET-JSON", strResp);
        } catch (IOException e1) {
            e1.printStackTrace();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }

        return strResp;
    }

    public String HttpPost(String url, Map<String, String> paramsMap) {
        String strResp = "";
        HttpURLConnection conn = null;

        try {
            // The body begins with an ampersand before the pairs; e.g. a=1 and b="x y" give
            // "&a=1&b=x+y", with pair order following the map's iteration.
            String param = "&" + getRequestData(paramsMap, "UTF-8").toString();
            Log.d("Post params", param);

            byte[] postData = param.getBytes();

            URL u = new URL(base_url+url);

            conn = (HttpURLConnection) u.openConnection();
            // Only a connect timeout is set for POST.
            conn.setConnectTimeout(10000);
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setUseCaches(false);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            // Length is taken from the byte array, matching the bytes written on the next line.
            conn.setRequestProperty("Content-Length", String.valueOf(postData.length));
            conn.getOutputStream().write(postData);
            // Any status other than 200 leaves the result empty without reading a body.
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                InputStream ris = conn.getInputStream();
                InputStreamReader line = new InputStreamReader(ris, StandardCharsets.UTF_8);

                BufferedReader br = new BufferedReader(line);
                StringBuilder result = new StringBuilder();
                for (String temp; ; ) {
                    temp = br.readLine();
                    if (temp == null) {
                        break;
                    }

                    result.append(temp);
                }
                strResp = result.toString();

                Log.d("HTTP-POST-JSON", strResp);
            }
        } catch (IOException e1) {
            e1.printStackTrace();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }

        return strResp;
    }


    /**
     * Keys are appended as is while values are URL-encoded. On an empty map, deleteCharAt(-1)
     * throws and the catch returns the empty buffer; a null value throws inside encode, returning
     * whatever pairs were already built.
     */
    private StringBuffer getRequestData(Map<String, String> paramsMap, String encode) {
        StringBuffer stringBuffer = new StringBuffer();
        try {

            Iterator iterator = paramsMap.entrySet().iterator();//获得map集合的迭代器
            while (iterator.hasNext()) {
                Map.Entry<String, String> element = (Map.Entry<String, String>) iterator.next();
                stringBuffer.append(element.getKey())
                        .append("=")
                        .append(URLEncoder.encode(element.getValue(), encode))
                        .append("&");
            }
            stringBuffer.deleteCharAt(stringBuffer.length() - 1);//删除最后的一个"&"
        } catch (Exception e) {
            e.printStackTrace();
        }
        return stringBuffer;
    }




}
