/*
 * Lets one AnalyticsDeferredProxy serve both as a breadcrumb source and as an analytics event
 * logger. Breadcrumb handlers are registered under the proxy's lock, while events go straight to
 * the proxy's b logger.
 */
package com.alvolor.helpchatter;

import android.os.Bundle;

import com.google.firebase.crashlytics.AnalyticsDeferredProxy;
import com.google.firebase.crashlytics.internal.analytics.AnalyticsEventLogger;
import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbHandler;
import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbSource;
import com.google.firebase.crashlytics.internal.breadcrumbs.DisabledBreadcrumbSource;

/**
 * Bridges AnalyticsEventLogger and BreadcrumbSource to a single AnalyticsDeferredProxy.
 */
public final class CrashlyticsAnalyticsBridge implements BreadcrumbSource, AnalyticsEventLogger {
  public final AnalyticsDeferredProxy deferredProxy;

  public CrashlyticsAnalyticsBridge(AnalyticsDeferredProxy deferredProxy) {
    this.deferredProxy = deferredProxy;
  }

  @Override
  public void registerBreadcrumbHandler(final BreadcrumbHandler handler) {
    AnalyticsDeferredProxy proxy = this.deferredProxy;
    // Locking on the proxy makes the instanceof check on c, the add to d and the registration one
    // step for any other code that also synchronizes on this proxy.
    synchronized (proxy) {
      // Keep the handler while breadcrumbs are still disabled.
      if (proxy.c instanceof DisabledBreadcrumbSource) {
        proxy.d.add(handler);
      }
      proxy.c.registerBreadcrumbHandler(handler);
    }
  }

  @Override
  public void logEvent(String name, Bundle params) {
    // Runs without the proxy lock and reads b at call time, so it uses whichever logger the proxy
    // holds at that moment.
    deferredProxy.b.logEvent(name, params);
  }
}
