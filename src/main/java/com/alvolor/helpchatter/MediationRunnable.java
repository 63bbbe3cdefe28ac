/*
 * Holds the arguments for one of two MediationServiceImpl static calls so the call can run later
 * as a Runnable. The constructor used picks the call: the one taking request data sets kind 0, and
 * the one taking an ad unit id sets kind 1. The two calls share the fields, so request, parameters
 * and extras are stored as Object. The run method casts them back by kind, and a field holding the
 * wrong type for its kind throws ClassCastException.
 */
package com.alvolor.helpchatter;

import android.app.Activity;

import com.applovin.impl.mediation.MaxAdapterParametersImpl;
import com.applovin.impl.mediation.MediationServiceImpl;

import java.util.Map;

public final class MediationRunnable implements Runnable {
  public final int kind;
  public final MediationServiceImpl mediationService;
  public final com.applovin.impl.mediation.h handler;
  public final Activity activity;
  /**
   * Holds the request data for kind 0 and the ad unit id string for kind 1.
   */
  public final Object request;
  public final com.applovin.impl.mediation.ads.a_2.a_3 adListener;
  public final Object parameters;
  public final Object extras;

  public MediationRunnable(MediationServiceImpl mediationServiceImpl, com.applovin.impl.mediation.h handler, String adUnitId, MaxAdapterParametersImpl maxAdapterParametersImpl, com.applovin.impl.a3 maxAdRequestOptions, Activity activity, com.applovin.impl.mediation.ads.a_2.a_3 listener) {
    this.kind = 1;
    this.mediationService = mediationServiceImpl;
    this.handler = handler;
    this.request = adUnitId;
    this.parameters = maxAdapterParametersImpl;
    this.extras = maxAdRequestOptions;
    this.activity = activity;
    this.adListener = listener;
  }

  public MediationRunnable(MediationServiceImpl mediationServiceImpl, com.applovin.impl.e3 mediationRequestData, com.applovin.impl.mediation.h handler, Activity activity, com.applovin.impl.mediation.ads.a_2.a_3 listener, Map map, Map map2) {
    this.kind = 0;
    this.mediationService = mediationServiceImpl;
    this.request = mediationRequestData;
    this.handler = handler;
    this.activity = activity;
    this.adListener = listener;
    this.parameters = map;
    this.extras = map2;
  }

  @Override
  public final void run() {
    switch (this.kind) {
      case 0:
        MediationServiceImpl.a(this.mediationService, (com.applovin.impl.e3) this.request, this.handler, this.activity, this.adListener, (Map) this.parameters, (Map) this.extras);
        return;
      default:
        MediationServiceImpl.c(this.mediationService, this.handler, (String) this.request, (MaxAdapterParametersImpl) this.parameters, (com.applovin.impl.a3) this.extras, this.activity, this.adListener);
        return;
    }
  }
}
