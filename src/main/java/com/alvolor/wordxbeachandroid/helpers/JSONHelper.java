/*
 * Loads JSON text from the app's private files directory or from the packaged assets and parses it
 * into a JSONObject or JSONArray. It also offers lenient getters that fall back to a default, and
 * a recursive conversion into plain Maps and Lists. The loaders print failures and return null
 * rather than throwing. readStreamToString and the map/list converters do throw, and callers must
 * handle that.
 */
package com.alvolor.wordxbeachandroid.helpers;

import android.content.Context;

import com.alvolor.sharedlibs.utils.StringUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Helps to get JSON object for raw/extracted JSON
 */

public class JSONHelper {

    /**
     * GET_FROM_CACHE and getJSONString's File under getFilesDir() read the same directory that
     * openFileInput uses.
     */
    public enum JSONHelperMode {
        GET_FROM_CACHE,         // Get JSON content from the app's files (read with openFileInput)
        GET_FROM_BINARY         // JSON data must be packed into the assets
    }
    
    /**
     * Never throws: the result is null both for null input and for text that is not a JSON object.
     */
    public static JSONObject convertToJSONObject(String JsonStringData) {
        JSONObject jsonObject = null;
        if (JsonStringData != null) {
            try {
                jsonObject = new JSONObject(JsonStringData);
            } catch (JSONException e) {
                e.printStackTrace();
                jsonObject = null;
            }
        }
        return jsonObject;
    }

    /**
     * Reads the whole stream as UTF-8 in 2048-char chunks, keeping line breaks. The finally block
     * closes the stream even when a read fails, and the IOException still reaches the caller.
     */
    public static String readStreamToString(InputStream inputStream) throws IOException {
        StringWriter writer = new StringWriter();
        char[] buffer = new char[2048];
        try {

            Reader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
            int n;
            while ((n = reader.read(buffer)) != -1) {
                writer.write(buffer, 0, n);
            }


        } finally {
            /*
             * Close the InputStream when we're done with it
             */
            inputStream.close();
        }

        /*
         * Return the data from the InputStream
         */
        return writer.toString();
    }

    /**
     * Unlike readStreamToString, this uses the platform default charset and drops line
     * terminators, so the lines "a" and "b" come back as "ab". The result is null for a null
     * stream or when no line was read. An IOException is printed and the text read so far is kept.
     */
    public static String readFileStreamToString(FileInputStream inputStream){
        if (inputStream == null) return null;

        String resultString  =  "";
        BufferedReader reader = null;

        try {
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream);

            reader = new BufferedReader(inputStreamReader);

            String nextLine = reader.readLine();
            while (nextLine != null) {
                resultString  += nextLine;
                nextLine = reader.readLine();
            }

            inputStreamReader.close();

        } catch (IOException ex) {
            ex.printStackTrace();
        }

        if (resultString != "") {
            return resultString;
        } else {
            return null;
        }

    }

    /**
     * jsonPath must be non-empty, or charAt(0) throws. One leading slash is removed because
     * openFileInput rejects names containing a separator and asset paths are relative, so
     * "/levels.json" becomes "levels.json".
     */
    public static JSONArray convertJSONStringToJSONArray(Context context, String jsonPath, JSONHelperMode mode){
        if(jsonPath.charAt(0) == '/') jsonPath = jsonPath.substring(1);
        JSONArray jsonArrayObj = null;
        // Each failure in this branch returns null at once: a missing file, an empty file, or text
        // that is not a JSON array.
        if (mode == JSONHelperMode.GET_FROM_CACHE){
            FileInputStream cacheJSONInputStream = null;
            try {
                cacheJSONInputStream = context.openFileInput(jsonPath);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return null;
            }
            String cacheJSONString = readFileStreamToString(cacheJSONInputStream);
            if (cacheJSONString != null) {
                try {
                    jsonArrayObj = new JSONArray(cacheJSONString);
                } catch (JSONException e) {
                    e.printStackTrace();
                    return null;
                }
            } else{
                return null;
            }
        } else if (mode == JSONHelperMode.GET_FROM_BINARY){
            InputStream pathJSONInputStream = null;
            try {
                pathJSONInputStream = context.getResources().getAssets().open(jsonPath);
            } catch (IOException e) {
                e.printStackTrace();
            }
            String pathJSONString = null;
            if (pathJSONInputStream != null) {
                try {
                    pathJSONString = readStreamToString(pathJSONInputStream);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (pathJSONString != null) {
                try {
                    jsonArrayObj = new JSONArray(pathJSONString);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        return jsonArrayObj;
    }

    /**
     * Same flow as convertJSONStringToJSONArray, but the text must parse as an object. Array text
     * such as "[1]" gives null.
     */
    public static JSONObject convertJSONStringToJSONObject(Context context, String jsonPath, JSONHelperMode mode){
        if(jsonPath.charAt(0) == '/') jsonPath = jsonPath.substring(1);
        JSONObject jsonObject = null;
        if (mode == JSONHelperMode.GET_FROM_CACHE){
            FileInputStream cacheJSONInputStream = null;
            try {
                cacheJSONInputStream = context.openFileInput(jsonPath);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return null;
            }
            String cacheJSONString = readFileStreamToString(cacheJSONInputStream);
            if (cacheJSONString != null) {
                try {
                    jsonObject = new JSONObject(cacheJSONString);
                } catch (JSONException e) {
                    e.printStackTrace();
                    return null;
                }
            } else{
                return null;
            }
        } else if (mode == JSONHelperMode.GET_FROM_BINARY){
            InputStream pathJSONInputStream = null;
            try {
                pathJSONInputStream = context.getResources().getAssets().open(jsonPath);
            } catch (IOException e) {
                e.printStackTrace();
            }
            String pathJSONString = null;
            if (pathJSONInputStream != null) {
                try {
                    pathJSONString = readStreamToString(pathJSONInputStream);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (pathJSONString != null) {
                try {
                    jsonObject = new JSONObject(pathJSONString);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        return jsonObject;
    }

    /**
     * Returns the raw text without parsing it. Unlike the two converters, the cache branch reads
     * through readStreamToString, so it decodes as UTF-8 and keeps line breaks. Any open or read
     * failure is printed and gives null.
     */
    public  static String getJSONString(String jsonPath, Context context, final JSONHelperMode mode) {

        if(jsonPath.charAt(0) == '/') jsonPath = jsonPath.substring(1);

        String jsonSting = null;

        if(mode == JSONHelperMode.GET_FROM_BINARY){
            InputStream pathJSONInputStream = null;
            try {
                pathJSONInputStream = context.getResources().getAssets().open(jsonPath);
            } catch (IOException e) {
                e.printStackTrace();
            }
            if(pathJSONInputStream!=null) {

                try {
                    jsonSting = readStreamToString(pathJSONInputStream);
                } catch (IOException e) {
                    e.printStackTrace();
                }


            }
        } else if(mode == JSONHelperMode.GET_FROM_CACHE){
            File f = new File(context.getFilesDir(), jsonPath);
            FileInputStream cacheJSONInputStream = null;
            try {
                cacheJSONInputStream = new FileInputStream(f);
            } catch (IOException e) {
                e.printStackTrace();
            }
            if(cacheJSONInputStream!=null) {

                try {
                    jsonSting = readStreamToString(cacheJSONInputStream);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return jsonSting;
    }

    /**
     * Linear scan that returns the first element whose string at key equals value, or null if none
     * does. A JSONException, for example from an element lacking the key, ends the whole scan. For
     * [{"id":"a"},{"x":1},{"id":"b"}] with id=b the result is null, because the second element
     * throws first.
     */
    public static JSONObject getJSONbjectWithKeyValueFromJSONArray(JSONArray array, String key, String value) {

        JSONObject returnObject = null;
        try {
            for (int i = 0; i < array.length(); i++) {
                JSONObject json_data = array.getJSONObject(i);
                if(json_data.getString(key).equals(value)){
                    returnObject = json_data;
                    break;
                }
            }
        } catch (JSONException e) {
        }
        return returnObject;
    }

    /**
     * Returns defaultValue when the key is missing or its value cannot be read as a string.
     */
    public static String getStringWithJsonObjectOrDefaultValue(JSONObject object, String key, String defaultValue){
        String returnValue = defaultValue;

        try {
            returnValue = object.getString(key);
        } catch (JSONException e) {

        }

        return returnValue;
    }

    /**
     * Returns defaultValue when the key is missing or the value cannot be read as an int.
     */
    public static int getIntWithJsonObjectOrDefaultValue(JSONObject object, String key, int defaultValue){
        int returnValue = defaultValue;

        try {
            returnValue = object.getInt(key);
        } catch (JSONException e) {

        }

        return returnValue;
    }

    /**
     * The int default is widened to long. It is returned when the key is missing or the value
     * cannot be read as a long.
     */
    public static long getLongWithJsonObjectOrDefaultValue(JSONObject object, String key, int defaultValue){
        long returnValue = defaultValue;

        try {
            returnValue = object.getLong(key);
        } catch (JSONException e) {

        }

        return returnValue;
    }

    /**
     * The key's value is read as text and converted by StringUtil. A missing key gives an empty
     * set rather than null.
     */
    public static ConcurrentSkipListSet getConcurrentSkipListSetWithJsonObjectOrDefaultValue(JSONObject object, String key){
        ConcurrentSkipListSet concurrentSkipListSetReturnValue = new ConcurrentSkipListSet<String>();

        try {
            String jsonArrayString = object.getString(key);
            concurrentSkipListSetReturnValue = StringUtil.convertJSONArrayStringToConcurrentSkipListSet(jsonArrayString);
        } catch (JSONException e) {

        }

        return concurrentSkipListSetReturnValue;
    }

    /**
     * Returns defaultValue when the key is missing or the value cannot be read as a boolean.
     */
    public static boolean getBooleanWithJsonObjectOrDefaultValue(JSONObject object, String key, boolean defaultValue){
        boolean booleanReturnValue = defaultValue;

        try {
            booleanReturnValue = object.getBoolean(key);
        } catch (JSONException e) {

        }

        return booleanReturnValue;
    }

    /**
     * Delegates to convertJSONObjectToMap. A JSONException from reading a key propagates to the
     * caller.
     */
    public static Map<String, Object> jsonToMap(JSONObject json) throws JSONException {
        Map<String, Object> retMap = new HashMap<String, Object>();

        if(json != JSONObject.NULL) {
            retMap = convertJSONObjectToMap(json);
        }

        return retMap;
    }

    /**
     * Walks every key and recurses: nested objects become HashMaps, arrays become Lists, and other
     * values are stored as they are. For example {"a":[1,{"b":2}]} becomes a=[1,{b=2}]. HashMap
     * does not keep the JSON key order.
     */
    public static HashMap convertJSONObjectToMap(JSONObject object) throws JSONException {
        HashMap map = new HashMap<>();
        Iterator keysItr = object.keys();
        while(keysItr.hasNext()) {
            String key = (String) keysItr.next();
            Object value = object.get(key);

            if(value instanceof JSONArray) {
                value = toList((JSONArray) value);
            }

            else if(value instanceof JSONObject) {
                value = convertJSONObjectToMap((JSONObject) value);
            }
            map.put(key, value);
        }
        return map;
    }

    /**
     * Same recursion as convertJSONObjectToMap, applied per index, so list order matches array
     * order.
     */
    public static List<Object> toList(JSONArray array) throws JSONException {
        List<Object> list = new ArrayList<Object>();
        for(int i = 0; i < array.length(); i++) {
            Object value = array.get(i);
            if(value instanceof JSONArray) {
                value = toList((JSONArray) value);
            }

            else if(value instanceof JSONObject) {
                value = convertJSONObjectToMap((JSONObject) value);
            }
            list.add(value);
        }
        return list;
    }

}
