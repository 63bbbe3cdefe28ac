package com.alvolor.wordxbeachandroid.interfaces;

import org.json.JSONObject;

public interface JsonIO {
    public abstract JSONObject getJSON();
    public abstract void update(JSONObject jsonObject);
}
