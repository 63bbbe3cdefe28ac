/*
 * Connects the analytics interface to the PhoenixCloud client. The constructor configures and
 * builds the client at once, whether or not the network is enabled. Later calls check both the
 * enabled flag and PhoenixCloud.isInitialized() before touching the client. Events go out with
 * their name and a copy of the metrics; app pause flushes logs and reports lost focus, app resume
 * reports regained focus, and client errors reach the shared error log when the config turns on
 * error logging.
 */
package com.alvolor.sharedlibs.kaAnalytics.analyticsNetwork;

import android.app.Activity;
import android.app.Application;

import com.alvolor.sharedlibs.core.Udid;
import com.alvolor.sharedlibs.kaAnalytics.KaAnalyticsNetwork;
import com.alvolor.sharedlibs.kaAnalytics.KaAnalyticsNetworkConfigData;
import com.alvolor.sharedlibs.kaAnalytics.KaAnalyticsNetworkType;
import com.alvolor.sharedlibs.kaAnalytics.KaEvent;
import com.alvolor.sharedlibs.kaErrorLog.KaErrorLog;
import com.alvolor.sharedlibs.userConsent.KaUserConsent;
import com.miterix.PhoenixCloud;
import com.miterix.PushDeliveryStyle;
import com.miterix.Schema;
import com.miterix.interfaces.PhoenixErrorListener;

public class KaPhoenixAnalyticsNetwork extends KaAnalyticsNetwork implements KaUserConsent, PhoenixErrorListener
{

	public static final String KAPHOENIX_CUSTOMER_VALUE_INCREASE_AMOUNT = "customerValueIncreaseAmount";
	
	public KaPhoenixAnalyticsNetwork(Application application, String API, KaAnalyticsNetworkConfigData configData)
	{
		isNetworkEnabled = configData.isNetworkEnabled;
		networkName = configData.networkName;
		networkType = KaAnalyticsNetworkType.ANALYTICS_NETWORK_PHOENIX;
		
		// The listener is set only when the config asks for error logging; otherwise this object
		// does not receive client errors.
		if(configData.errorLogging)
		{
			PhoenixCloud.setErrorListener(this);
		}
		
		String releaseKey = configData.releaseKey;
		
		// Push delivery is switched off before the client is built.
		PhoenixCloud.notifyPushPreference(PushDeliveryStyle.PUSH_DELIVERY_STYLE_DISABLED);
		
		// Debug mode is off and runtime uploading does not start on its own; the schema's device
		// UUID is replaced by the Android id, and the API string and release key from config go to
		// build.
		PhoenixCloud.newBuilder()
                    .setDebugMode(false)
                    .setupStaticEvents(true)
                    .setAutoStartRuntimeUploading(false)
                    .overrideSchemaValue(Schema.Base.DEVICE_UUID, Udid.getAndroidId())
                    .build(application, API, releaseKey);
	}

	@Override
	public void updateUserDidProvideConsent(boolean consent) {
	}


	//Functions From Android Activity
	public void onCreate(Activity activity) {}

	//Functions From Android Activity
	public void onResume(Activity activity) {}

	//Functions From Android Activity
	public void onPause(Activity activity) {}

	//Functions From Android Activity
	public void onDestroy(Activity activity) {}

	@Override
	public void onApplicationResume() {
		if(this.isNetworkEnabled && PhoenixCloud.isInitialized())
		{
			PhoenixCloud.onFocusChanged(true);
		}
	}

	@Override
	public void onApplicationPause() {
		if(this.isNetworkEnabled && PhoenixCloud.isInitialized())
		{
			// Logs are sent before focus is reported as lost.
			PhoenixCloud.sendLogsNow();
			PhoenixCloud.onFocusChanged(false);
		}
	}



	// not implemented
	public void doSomethingWithEvent(KaEvent kaEvent) {}

	//logScreenDidAppear with screen name
	public void logScreenDidAppear(String screenName) {}

	//log event
	public void logEvent(KaEvent kaEvent) {
		if(this.isNetworkEnabled && PhoenixCloud.isInitialized())
		{
			PhoenixCloud.logEvent(kaEvent.evntName, kaEvent.getMetricsData());

			kaEvent.getMetricsData();
		}
	}

	@Override
	public void onError(String tag, String message, Exception exception) {
		KaErrorLog.getSharedInstance().logExceptionStack(tag, message, exception);
	}

    // not implemented
	public void onLocationUpdated() {}

	@Override
	public void onQuitting() {
		// Runs the base hook, which is empty in the base class, then tells the client the app is
		// quitting.
		super.onQuitting();
		PhoenixCloud.onQuitting();
	}
}
