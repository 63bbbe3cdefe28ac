/*
 * Loads JSON text from either the app's private files or the bundled assets, parses it into
 * org.json objects, and turns those objects into plain Java maps and lists. The two convert
 * methods share the same shape: strip one leading slash, pick a source by mode, read the whole
 * stream to a string, then parse. Every failure along that path (missing file, read error, bad
 * JSON, unknown mode) is logged and turned into a null return, so callers only ever check for
 * null. The map and list converters recurse into each other so that nested structures come out
 * fully converted.
 */
package com.alvolor.sharedlibs;

import android.content.Context;

import com.alvolor.sharedlibs.utils.Log;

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

public class JSONHelper {

    /**
     * Selects the source: GET_FROM_CACHE reads private app files through the Context, and
     * GET_FROM_BINARY reads packaged assets.
     */
    public enum JSONHelperMode {
        GET_FROM_CACHE,
        GET_FROM_BINARY
    };

    /**
     * Returns the parsed array, or null on any failure; path must be non-empty because its first
     * character is read unguarded.
     */
    public static JSONArray convertJSONStringToJSONArray(Context context, String path, JSONHelperMode mode) {
        // Both openFileInput and asset paths are relative, so "/data.json" becomes "data.json".
        if (path.charAt(0) == '/') {
            path = path.substring(1);
        }
        if (mode == JSONHelperMode.GET_FROM_CACHE) {
            FileInputStream inputStream;
            try {
                inputStream = context.openFileInput(path);
            } catch (FileNotFoundException e) {
                Log.printStackTrace(e);
                return null;
            }

            // Reads line by line with line breaks dropped, which is harmless for JSON whitespace;
            // a file with no lines gives null.
            String jsonString = readLinesToString(inputStream);
            if (jsonString != null) {
                try {
                    JSONArray array = new JSONArray(jsonString);
                    return array;
                } catch (JSONException e) {
                    Log.printStackTrace(e);
                    return null;
                }
            } else {
                return null;
            }
        } else if (mode == JSONHelperMode.GET_FROM_BINARY) {
            InputStream inputStream;
            try {
                // Asset read failures fall through to the null return below rather than returning
                // early.
                inputStream = context.getResources().getAssets().open(path);
            } catch (IOException e) {
                Log.printStackTrace(e);
                inputStream = null;
            }
            String jsonString = null;
            if (inputStream != null) {
                try {
                    // Unlike the cache branch, this keeps line breaks and decodes as UTF-8.
                    jsonString = readStreamToString(inputStream);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (jsonString != null) {
                try {
                    JSONArray array = new JSONArray(jsonString);
                    return array;
                } catch (JSONException e) {
                    Log.printStackTrace(e);
                }

            }
            return null;
        } else {
            return null;
        }
    }

    /**
     * Same flow as convertJSONStringToJSONArray, but parses a top-level object, so an array file
     * yields null here.
     */
    public static JSONObject convertJSONStringToJSONObject(Context context, String path, JSONHelperMode mode) {
        if (path.charAt(0) == '/') {
            path = path.substring(1);
        }
        if (mode == JSONHelperMode.GET_FROM_CACHE) {
            FileInputStream inputStream;
            try {
                inputStream = context.openFileInput(path);
            } catch (FileNotFoundException e) {
                Log.printStackTrace(e);
                return null;
            }

            String jsonString = readLinesToString(inputStream);
            if (jsonString != null) {
                try {
                    JSONObject obj = new JSONObject(jsonString);
                    return obj;
                } catch (JSONException e) {
                    Log.printStackTrace(e);
                    return null;
                }
            } else {
                return null;
            }
        } else if (mode == JSONHelperMode.GET_FROM_BINARY) {
            InputStream inputStream;
            try {
                inputStream = context.getResources().getAssets().open(path);
            } catch (IOException e) {
                Log.printStackTrace(e);
                inputStream = null;
            }
            String jsonString = null;
            if (inputStream != null) {
                try {
                    jsonString = readStreamToString(inputStream);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (jsonString != null) {
                try {
                    JSONObject obj = new JSONObject(jsonString);
                    return obj;
                } catch (JSONException e) {
                    Log.printStackTrace(e);
                }
            }
            return null;
        }
        return null;
    }

    /**
     * Parses an in-memory string, giving null for null input or invalid JSON.
     */
    public static JSONObject convertToJSONObject(String jsonString) {
        if (jsonString != null) {
            try {
                JSONObject obj = new JSONObject(jsonString);
                return obj;
            } catch (JSONException e) {
                Log.printStackTrace(e);
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Returns the raw text, or null on failure; in cache mode name is used as a file-system path,
     * not an app-private file name.
     */
    public static String getJSONString(String name, Context context, JSONHelperMode mode) {
        String jsonString = null;
        // Only the asset path is stripped of a leading slash, because in cache mode "/..." is a
        // valid absolute path for File.
        if (mode == JSONHelperMode.GET_FROM_BINARY && name.charAt(0) == '/') {
            name = name.substring(1);
        }
        if (mode == JSONHelperMode.GET_FROM_BINARY) {
            InputStream inputStream;
            try {
                inputStream = context.getResources().getAssets().open(name);
            } catch (IOException e) {
                Log.printStackTrace(e);
                inputStream = null;
            }

            if (inputStream != null) {
                try {
                    jsonString = readStreamToString(inputStream);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } else if (mode == JSONHelperMode.GET_FROM_CACHE) {
            // A relative name here resolves against the process working directory, not the app's
            // files directory.
            File file = new File(name);
            FileInputStream inputStream;
            try {
                inputStream = new FileInputStream(file);
            } catch (IOException e) {
                Log.printStackTrace(e);
                inputStream = null;
            }

            if (inputStream != null) {
                try {
                    jsonString = readStreamToString(inputStream);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return jsonString;
    }

    public static HashMap<String, String> JSONStringToHashMap(String jsonString) {
        return null;
    }

    // Utils

    public static String readLinesToString(FileInputStream inputStream) {
        // Decodes with the platform default charset and joins lines without separators, so
        // "[1,\n2]" becomes "[1,2]".
        if (inputStream == null) {
            return null;
        }

        String jsonString = "";
        try {
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            String receiveString = bufferedReader.readLine();

            while (receiveString != null) {
                jsonString += receiveString;
                receiveString = bufferedReader.readLine();
            }

            inputStreamReader.close();
        }
        catch (IOException e) {
            Log.printStackTrace(e);
        }

        // An input with no lines at all returns null instead of an empty string.
        return jsonString == "" ? null : jsonString;
    }

    /**
     * Copies the stream in 2048-character chunks as UTF-8 and keeps line breaks; the finally block
     * closes the caller's stream even when reading throws, which then propagates as IOException.
     */
    public static String readStreamToString(InputStream inputStream) throws IOException {
        Writer writer = new StringWriter();

        char[] buffer = new char[2048];

        Reader reader = new BufferedReader(
                new InputStreamReader(inputStream, "UTF-8"));
        int n;
        try     {
            while ( (n = reader.read(buffer)) != -1 ) {
                writer.write(buffer, 0, n);
            }
        } finally {
            inputStream.close();
        }

        return writer.toString();
    }

    /**
     * JSONObject.NULL is the library's sentinel for a JSON null; in that case the result is an
     * empty map rather than null.
     */
    public static Map<String, Object> jsonToMap(JSONObject json) throws JSONException {
        Map<String, Object> retMap = new HashMap<String, Object>();

        if(json != JSONObject.NULL) {
            retMap = jsonObjectToHashMap(json);
        }
        return retMap;
    }

    /**
     * Recursively converts an object: nested objects become HashMaps, arrays become Lists, and
     * numbers, strings, booleans and JSONObject.NULL are kept as they are. Example:
     * {"a":[1,{"b":2}]} becomes {a=[1,{b=2}]}.
     */
    public static HashMap jsonObjectToHashMap(JSONObject object) throws JSONException {
        HashMap map = new HashMap();

        Iterator<String> keysIterator = object.keys();
        while(keysIterator.hasNext()) {
            String key = keysIterator.next();
            Object value = object.get(key);

            if (value instanceof JSONArray) {
                value = toList((JSONArray)value);
            } else if (value instanceof JSONObject) {
                value = jsonObjectToHashMap((JSONObject)value);
            }
            map.put(key, value);
        }
        return map;
    }

    /**
     * Mirror of jsonObjectToHashMap for arrays, keeping element order and recursing into nested
     * arrays and objects.
     */
    public static List<Object> toList(JSONArray array) throws JSONException {
        List<Object> list = new ArrayList<Object>();
        for(int i = 0; i < array.length(); i++) {
            Object value = array.get(i);
            if(value instanceof JSONArray) {
                value = toList((JSONArray) value);
            } else if(value instanceof JSONObject) {
                value = jsonObjectToHashMap((JSONObject) value);
            }
            list.add(value);
        }
        return list;
    }
}
