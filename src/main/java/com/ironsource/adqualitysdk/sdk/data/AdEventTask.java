package com.ironsource.adqualitysdk.sdk.data;

import com.alvolor.helpchatter.MathHelper;

import java.util.List;

public final class AdEventTask extends BaseTask {

    public final AdRequest2 request;
    public final String eventName;
    public final List params;

    public AdEventTask(AdRequest2 request, String eventName, List params) {
        this.request = request;
        this.eventName = eventName;
        this.params = params;
    }

    @Override
    public final void execute() {
        EventSender.send(request.url, MathHelper.concat("", "", eventName), false, false, params);
    }

}
