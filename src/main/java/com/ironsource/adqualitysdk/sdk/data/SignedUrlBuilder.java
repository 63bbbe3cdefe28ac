package com.ironsource.adqualitysdk.sdk.data;

import android.text.TextUtils;

import com.ironsource.adqualitysdk.sdk.StringFog;
import com.alvolor.helpchatter.MathHelper;
import com.alvolor.helpchatter.MiscHelpers;

import org.json.JSONObject;

public abstract class SignedUrlBuilder {

    public static final String SEPARATOR = StringFog.decrypt("", "");
    public static final String SUFFIX = StringFog.decrypt("", "");

    public final String host;
    public final String path;
    public final String query;
    public final String fragment;
    public boolean signed;

    public SignedUrlBuilder(String host, String path, String query, String fragment) {
        this.host = host;
        this.path = path;
        this.query = query;
        this.fragment = fragment;
        this.signed = true;
    }

    public final String getSignature() {
        final String salt = StringFog.decrypt("", "");
        ConfigData config = (ConfigData) ConfigProvider.getConfig();
        JSONObject json;
        synchronized (config) {
            json = config.json;
        }
        String key = json.optString(config.keyName);
        return signed && !TextUtils.isEmpty(key) ? HashUtil.hash("", "", MiscHelpers.newBuilder(salt)
                .append(SEPARATOR).append(key)) : salt;
    }

    public String buildUrl() {
        StringBuilder sb = MiscHelpers.newBuilder(getSignature());
        MathHelper.appendTo(host, "", sb, "");
        MathHelper.appendTo(path, "", sb, "");
        MathHelper.appendTo(SUFFIX, "", sb, "");
        MathHelper.appendTo(query, "", sb, "");
        return sb.append(fragment).toString();
    }

    public final String buildSignedUrl(String signature) {
        StringBuilder sb = MiscHelpers.newBuilder(getSignature());
        MathHelper.appendTo(host, "", sb, "");
        StringBuilder signedBuilder = BuilderUtil.append("", "",
                BuilderUtil.append("", "", sb.append(SUFFIX), signature)
                        .append(StringFog.decrypt("", "")).append(path), SUFFIX);
        signedBuilder.append(StringFog.decrypt("", ""));
        MathHelper.appendTo(query, "", signedBuilder, "");
        return signedBuilder.append(fragment).toString();
    }

}
