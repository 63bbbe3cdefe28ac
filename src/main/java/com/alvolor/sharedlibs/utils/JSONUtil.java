/*
 * Loads JSON text from the app's private files or from bundled assets and parses it into org.json
 * arrays or objects. It also turns parsed JSON into plain Java maps and lists, and merges objects
 * and arrays into new instances. The two convert methods share one path: strip a leading slash,
 * open a stream chosen by JSONHelperMode, read it to a string, then parse it. Private files are
 * read through readFileToString and assets through readStreamToString, and both close the stream
 * they are given. Failures are printed and returned as null rather than thrown, so callers must
 * check for null.
 */
package com.alvolor.sharedlibs.utils;

import android.content.Context;

import androidx.annotation.NonNull;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONUtil {

    /**
     * Selects the source. GET_FROM_CACHE opens a name in the app's private files directory in the
     * convert methods, but a plain file-system path in getJSONString. GET_FROM_BINARY opens an
     * asset.
     */
    public enum JSONHelperMode{
        GET_FROM_CACHE,
        GET_FROM_BINARY
    }

    public static JSONArray convertJSONStringToJSONArray(final Context context, final String jsonPath, JSONHelperMode mode){
        String path = jsonPath;
        // An empty path throws here, because charAt(0) needs at least one character. "/data.json"
        // becomes "data.json", since both openFileInput and the asset manager take relative names.
        if(path.charAt(0) == '/'){
            path = jsonPath.substring(1);
        }

        // If mode is null, neither branch runs and the method falls through to return null.
        if(mode == JSONHelperMode.GET_FROM_CACHE) {
            FileInputStream inputStream = null;
            try {
                inputStream = context.openFileInput(path);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return null;
            }

            // Lines are joined without their line breaks. JSON needs no whitespace between tokens,
            // so valid input still parses. An empty file makes readFileToString return null, and
            // the result is then null.
            String jsonString = readFileToString(inputStream);

            if(jsonString != null) {
                try {
                    return new JSONArray(jsonString);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }else if(mode == JSONHelperMode.GET_FROM_BINARY){
            InputStream inputStream = null;
            try {
                // If the asset cannot be opened, inputStream stays null, the read and parse are
                // skipped, and null is returned.
                inputStream = context.getResources().getAssets().open(path);
            } catch (IOException e){
                e.printStackTrace();
            }

            String jsonString = null;
            if(inputStream != null) {
                try {
                    // readStreamToString closes the stream in its finally block, so no close is
                    // needed here.
                    jsonString = readStreamToString(inputStream);
                } catch (IOException e){
                    e.printStackTrace();
                }
            }

            if(jsonString != null) {
                try {
                    return new JSONArray(jsonString);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }

        return null;

    }

    /**
     * Decodes the whole stream as UTF-8 into one string. The stream is closed even when reading
     * throws, and the IOException still reaches the caller. An empty stream gives "" rather than
     * null.
     */
    public static String readStreamToString(InputStream inputStream) throws IOException{
        final int BUFFER_SIZE = 2048;
        char[] buffer  = new char[BUFFER_SIZE];

        Writer writer = new StringWriter();
        try {
            Reader reader = new BufferedReader(
                    new InputStreamReader(inputStream, "UTF-8"));
            int n;
            // read returns how many chars it filled, which can be fewer than 2048. Only those n
            // chars are written, so stale buffer contents never leak into the result. For example,
            // 5000 chars arrive as chunks of 2048, 2048 and 904.
            while ((n = reader.read(buffer)) != -1) {
                writer.write(buffer, 0, n);
            }
        } finally {
            inputStream.close();
        }
        return writer.toString();
    }


    /**
     * Same path as convertJSONStringToJSONArray, but parses into a JSONObject. A file whose top
     * level is an array fails to parse and gives null.
     */
    public static JSONObject convertJSONStringToJSONObject(Context context, final String jsonPath, JSONHelperMode mode){

        String path = jsonPath;
        if(path.charAt(0) == '/'){
            path = jsonPath.substring(1);
        }

        if(mode == JSONHelperMode.GET_FROM_CACHE) {
            FileInputStream inputStream = null;
            try {
                inputStream = context.openFileInput(path);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return null;
            }

            String jsonString = readFileToString(inputStream);

            if(jsonString != null) {
                try {
                    return new JSONObject(jsonString);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }else if(mode == JSONHelperMode.GET_FROM_BINARY){
            InputStream inputStream = null;
            try {
                inputStream = context.getResources().getAssets().open(path);
            } catch (IOException e){
                e.printStackTrace();
            }

            String jsonString = null;
            if(inputStream != null) {
                try {
                    jsonString = readStreamToString(inputStream);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if(jsonString != null) {
                try {
                    return new JSONObject(jsonString);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }


        return null;
    }

    /*
    ** Convert String to JSONObject
    */
    public static JSONObject convertToJSONObject(String JSONString) {
        // A null input and malformed text both give null, so the caller cannot tell the two cases
        // apart.
        if(JSONString != null) {
            try {
                return new JSONObject(JSONString);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return null;
    }



    /**
     * Returns the raw text without parsing it. In GET_FROM_CACHE mode the path is opened with
     * java.io.File rather than openFileInput, so absolute paths work. Both modes decode as UTF-8,
     * and the result is null when the source cannot be opened or read.
     */
    public static String getJSONString(String jsonPath, Context context, JSONHelperMode mode){

            String path = jsonPath;
            // The slash is stripped only for assets, so "/x.json" stays an absolute path in cache
            // mode. An empty path still throws at charAt(0).
            if(path.charAt(0) == '/' && mode == JSONHelperMode.GET_FROM_BINARY){
                path = jsonPath.substring(1);
            }

            String jsonString = null;

            if(mode == JSONHelperMode.GET_FROM_BINARY){
                InputStream inputStream = null;
                try {
                    inputStream = context.getResources().getAssets().open(path);
                } catch (IOException e) {
                    e.printStackTrace();
                }

                if (inputStream != null) {
                    try {
                        jsonString = readStreamToString(inputStream);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

            }else if(mode == JSONHelperMode.GET_FROM_CACHE){
                // Try to read from a File
                File f = new File(path);
                FileInputStream inputStream = null;
                try {
                    inputStream = new FileInputStream(f);
                } catch (IOException e) {
                    e.printStackTrace();
                }

                if(inputStream != null) {
                    try {
                        jsonString = readStreamToString(inputStream);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

            }

            // A file or asset that exists but is empty yields "" here, not null.
            return jsonString;
    }

    /**
     * Converts json to map.
     *
     * @param jsonObject - json object to be converted to map.
     * @return - map collection based on json object.
     * @throws JSONException - if json object is not valid.
     */
    public static Map<String, Object> jsonToMap(JSONObject jsonObject) throws JSONException {
        Map<String, Object> map = new HashMap<>();
        // For the JSONObject.NULL sentinel, the empty map is returned instead of converting.
        if (jsonObject != JSONObject.NULL) {
            map = toHashMap(jsonObject);
        }
        return map;
    }


    /**
     * Recursively replaces nested JSONObjects with HashMaps and JSONArrays with Lists, and stores
     * every other value as-is. For example, {"a":[1,{"b":2}]} becomes {a=[1,{b=2}]}.
     */
    public static HashMap toHashMap(JSONObject object) throws JSONException {
        HashMap<String, Object> map = new HashMap<String, Object>();

        Iterator keysItr = object.keys();
        while (keysItr.hasNext()) {
            String key = (String) keysItr.next();
            Object value = object.get(key);

            if (value instanceof JSONArray) {
                value = toList((JSONArray) value);
            } else if (value instanceof JSONObject) {
                value = toHashMap((JSONObject) value);
            }
            map.put(key, value);
        }
        return map;
    }

    /**
     * Uses the same recursion as toHashMap and keeps elements in index order.
     */
    public static List<Object> toList(JSONArray array) throws JSONException {
        List<Object> list = new ArrayList<Object>();
        for (int i = 0; i < array.length(); i++) {
            Object value = array.get(i);
            if (value instanceof JSONArray) {
                value = toList((JSONArray) value);
            } else if (value instanceof JSONObject) {
                value = toHashMap((JSONObject) value);
            }
            list.add(value);
        }
        return list;
    }


    /**
     * Returns null for a null input, for an empty file, or when the first read fails. It decodes
     * with the platform default charset, drops line breaks, and closes input in the finally block
     * whatever happens.
     */
    public static String readFileToString(FileInputStream input){

        if(input == null){
            return null;
        }

        String jsonString = "";

        try {
            InputStreamReader inputStreamReader = new InputStreamReader(input);
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            String readString = bufferedReader.readLine();
            while ( readString != null ) {
                jsonString += readString;
                readString = bufferedReader.readLine();
            }

            inputStreamReader.close();

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                input.close();
            } catch (IOException ignored) {
            }
        }

        if(jsonString != ""){
            return jsonString;
        }
        return null;
    }


    /**
     * Builds a new object and leaves both inputs unchanged. Keys from mergeThisObject are copied
     * first and keys from intoThisObject second, so on a duplicate key the later put wins. For
     * example, merging {a:1,b:2} into {b:3} gives {a:1,b:3}. Nested values are shared with the
     * inputs, not copied.
     */
    public static JSONObject mergeJSONObjects(JSONObject mergeThisObject,JSONObject intoThisObject){

        JSONObject  destinationJsonObject   =   new JSONObject();

        try {

            Iterator iterator = mergeThisObject.keys();
            String key;
            Object value;

            while (iterator.hasNext()){
                key     =   (String) iterator.next();
                value   =   mergeThisObject.get(key);
                destinationJsonObject.put(key,value);
            }

            iterator = intoThisObject.keys();
            while (iterator.hasNext()){
                key     =   (String) iterator.next();
                value   =   intoThisObject.get(key);
                destinationJsonObject.put(key,value);
            }

        } catch (JSONException e) {
            // If a lookup throws, the keys copied so far are kept and the partly filled object is
            // returned.
            e.printStackTrace();
        }

        return destinationJsonObject;
    }


    /**
     * Merges two json arrays objects.
     * @param firstJsonArray First json array.
     * @param secondJsonArray  Second json array.
     * @return Returns json array resulted after merging two arrays.
     */
    @NonNull
    public static JSONArray mergeTwoJsonArrays(@NonNull JSONArray firstJsonArray,
                                               @NonNull JSONArray secondJsonArray) {
        // The longer array becomes the master and the other is appended after it; on equal lengths
        // the first array leads. So the order depends on length: first [1] and second [2,3] give
        // [2,3,1].
        JSONArray masterJsonArray;
        JSONArray secondaryJsonArray;
        if (firstJsonArray.length() >= secondJsonArray.length()) {
            masterJsonArray = copyJsonArray(firstJsonArray);
            secondaryJsonArray = copyJsonArray(secondJsonArray);
        } else {
            masterJsonArray = copyJsonArray(secondJsonArray);
            secondaryJsonArray = copyJsonArray(firstJsonArray);
        }


        for (int index = 0; index < secondaryJsonArray.length(); index++) {
            try {
                masterJsonArray.put(secondaryJsonArray.get(index));
            } catch (Exception ignored) {
            }
        }
        return masterJsonArray;
    }

    /**
     * Copies json array to a new instance.
     * @param originalJsonArray Json array to copy.
     * @return Returns a new instance containing same elements as the given one.
     */
    public static JSONArray copyJsonArray(JSONArray originalJsonArray) {
        // Makes a shallow copy. Nested objects and arrays are the same instances as in the
        // original.
        JSONArray newJsonArray = new JSONArray();
        try {
            for (int index = 0; index < originalJsonArray.length(); index++) {
                newJsonArray.put(originalJsonArray.get(index));
            }
        } catch (JSONException ignored) {
        }
        return newJsonArray;
    }
}
