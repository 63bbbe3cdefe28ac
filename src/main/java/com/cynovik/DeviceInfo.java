/*
 * Keeps a static registry of device properties, each held in a public static field and filled
 * lazily by its getter, which fills the field directly without notifying anyone. LittleBirdie's
 * setters change the same fields and notify registered listeners only when the value differs.
 * GeoIP looks up the country over HTTP, persists the result and its time in the preferences, and
 * pushes the lowercased code through LittleBirdie.setCountryISOString. initialize must run before
 * most getters, because they dereference the context and preferences it stores.
 */
package com.cynovik;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.appset.AppSet;
import com.google.android.gms.appset.AppSetIdInfo;
import com.google.android.gms.tasks.Task;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.common.util.concurrent.MoreExecutors;
import com.google.common.util.concurrent.SettableFuture;
import com.alvolor.helpchatter.MiscHelpers;
import com.alvolor.helpchatter.FetchCallable;
import com.cynovik.ServerUtils.ServerUtils;
import com.cynovik.core.SystemInfo;
import com.cynovik.interfaces.ActivityDatasource;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.miterix.PhoenixCloud;

import cz.msebera.android.httpclient.Header;

import j$.util.DesugarTimeZone;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import org.json.JSONObject;

public class DeviceInfo {
	/**
	 * Country lookup by IP, with its result kept under "GEO_IP_CACHED" and its time in millis
	 * under "GEO_IP_FETCH_AT".
	 */
	public static class GeoIP {
		/**
		 * In seconds; fetchIfStale's short overload passes the same value as a literal 30.
		 */
		public static final long DEFAULT_TIMEOUT = 30;
		/**
		 * Wraps FileSystemAsync.executorService so submitted FetchCallable tasks return
		 * ListenableFutures.
		 */
		public static final ListeningExecutorService executor;
		/**
		 * In-memory fetch time in epoch millis; 0 means not yet loaded, and getLastFetchedAt then
		 * reads the stored value.
		 */
		public static long lastFetchedAt;
		/**
		 * Set while a request is outstanding and cleared when a response carries no usable country
		 * code.
		 */
		public static SettableFuture<String> pendingFetch;
		public static long startedFetchAt;

		static {
			executor = MoreExecutors.listeningDecorator(FileSystemAsync.executorService);
			lastFetchedAt = 0;
		}

		/**
		 * Builds a request from the package name, the first non-loopback IPv4 address, a timestamp
		 * and a hash, and returns a future completed by the HTTP handler.
		 */
		public static ListenableFuture<String> fetch(long timeout)
		{
			final SettableFuture<String> future = SettableFuture.create();
			AsyncHttpClient client = new AsyncHttpClient();
			RequestParams params;
			String appName = SystemInfo.getPackageName(DeviceInfo.context);
			String IPvAddress = "";
			// Any exception while listing interfaces leaves the address as an empty string.
			try {
				List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
				search:
				for (NetworkInterface intf : interfaces) {
					List<InetAddress> addrs = Collections.list(intf.getInetAddresses());

					for (InetAddress addr : addrs) {
						if (!addr.isLoopbackAddress()) {
							String sAddr = addr.getHostAddress();
							boolean isIPv4 = sAddr.indexOf(':') < 0;
							if(isIPv4) {
								IPvAddress = sAddr;
								break search;
							}
						}
					}
				}
			} catch (Exception ignored) { }

			//@formatter:off
			Map<String, String> map = MiscHelpers.newStringMap(
					"appName", appName,
					"ipAddress", IPvAddress
			);
			//@formatter:on

			map.put("timestamp", String.valueOf(System.currentTimeMillis()));
			// Computed from the map before the "hash" entry is added, and also saved under
			// "LOCATION_HASH".
			String sum = ServerUtils.generateHash(map, "ipAddress");
			DeviceInfo.preferences.edit().putString("LOCATION_HASH", sum).apply();
			map.put("hash", sum);

			params = new RequestParams(map);
			// The timeout is in seconds; the client takes milliseconds.
			client.setTimeout((int) TimeUnit.SECONDS.toMillis(timeout));
			// The setting "alvolor.server.url" (a system property) points the lookup at a stand-in on this
			// machine.
			client.get(System.getProperty("alvolor.server.url", "https://api.server.example/") + "platform2/getCountryWithIP.php", params, new AsyncHttpResponseHandler(true) {
				@Override
				public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
					future.setException(error);
				}
				@Override
				public final void onFinish() {
				}
				@Override
				public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
					// Any body containing the quoted word "error", e.g. {"error":"x"}, fails the
					// future even when the HTTP status is a success.
					String response = new String(responseBody, JsonAuthority.ENCODING);
					if(response.contains("\"error\"")) {
						future.setException(new Exception("Error in Response"));
						return;
					}
					future.set(response);
				}
			});

			// A future the handler has already completed is returned without the parsing callback,
			// so that path stores no country.
			if(future.isDone() && !future.isCancelled()) {
				PhoenixCloud.isDebug();
				return future;
			} else {
				// Otherwise the callback below parses the response once the future completes.
				pendingFetch = future;
				Futures.addCallback(future, new FutureCallback<String>() {
					@Override
					public void onFailure(Throwable err) {
						err.printStackTrace();
					}
					@Override
					public void onSuccess(String responseString) {
						long fetchedAt = 0;

						JSONObject json = new JSONObject();
						JSONObject locale = new JSONObject();

						String countryCode = "";

						try {
							// Expects {"result":{"countryCode":"US"}}; a parse failure leaves
							// countryCode empty, which is handled as no result.
							json = new JSONObject(responseString);
							locale = json.getJSONObject("result");
							countryCode = locale.optString("countryCode", "");
						} catch (Exception e) {
							e.printStackTrace();
						}

						// Codes of 2 to 6 characters are accepted: "US" is stored, while "" or "U"
						// only clears pendingFetch.
						if(countryCode.isEmpty() || countryCode.length() < 2 || countryCode.length() > 6) {
							pendingFetch = null;
						} else {
							// The in-memory value is lowercased ("us"), but the cached value below
							// keeps the server's case.
							LittleBirdie.setCountryISOString(countryCode.toLowerCase(Locale.US));
							fetchedAt = System.currentTimeMillis();
							GeoIP.setCachedValue(countryCode);
							GeoIP.setLastFetchedAt(fetchedAt);
							lastFetchedAt = fetchedAt;
						}
					}

				}, FileSystemAsync.executorService);
			}
			return future;
		}

		/**
		 * Uses a 30-second timeout.
		 */
		public static ListenableFuture<String> fetchIfStale(long olderThan) {
			return fetchIfStale(olderThan, 30);
		}

		/**
		 * The staleness decision is made by FetchCallable, which runs on the executor with
		 * olderThan and timeout.
		 */
		public static ListenableFuture<String> fetchIfStale(long olderThan, long timeout) {
			Callable<String> callable = new FetchCallable(olderThan, timeout);
			return executor.submit(callable);
		}

		/**
		 * Null until a successful fetch has stored a value.
		 */
		public static String getCachedValue() {
			return DeviceInfo.preferences.getString("GEO_IP_CACHED", null);
		}

		/**
		 * Loads the stored time when the in-memory value is 0 or negative; it stays 0 if nothing
		 * was ever stored.
		 */
		public static long getLastFetchedAt() {
			if (lastFetchedAt <= 0) {
				lastFetchedAt = DeviceInfo.preferences.getLong("GEO_IP_FETCH_AT", lastFetchedAt);
			}

			return lastFetchedAt;
		}

		public static long getStartedFetchAt() {
			return startedFetchAt;
		}

		/**
		 * With no recorded fetch this returns the current epoch millis, the whole time since the
		 * epoch.
		 */
		public static long getTimeSinceLastFetched() {
			return System.currentTimeMillis() - getLastFetchedAt();
		}

		/**
		 * apply writes to disk asynchronously; the in-memory preferences see the value at once.
		 */
		public static void setCachedValue(String val) {
			SharedPreferences.Editor editor = DeviceInfo.preferences.edit();
			editor.putString("GEO_IP_CACHED", val);
			editor.apply();
		}

		public static void setLastFetchedAt(long at) {
			SharedPreferences.Editor editor = DeviceInfo.preferences.edit();
			editor.putLong("GEO_IP_FETCH_AT", at);
			editor.apply();
		}
	}

	/**
	 * Setters that update DeviceInfo's static fields and notify listeners only on change.
	 */
	public static class LittleBirdie {
		public interface PropertyListener {
			void onPropertyUpdated(@Nonnull String property, @Nullable Object val);
		}

		/**
		 * Guarded by the LittleBirdie.class lock inside addListener, removeListener and the
		 * snapshot copy; other direct access bypasses that lock.
		 */
		public static final ArrayList<PropertyListener> listeners = new ArrayList<>();
		/**
		 * Listeners run synchronously on the caller's thread. Adding or removing a listener from
		 * inside a callback takes effect from the next notification.
		 */
		public static void notifyListeners(String property, Object val) {
			ArrayList<PropertyListener> snapshot;
			// Static synchronized methods lock LittleBirdie.class too, so the copy cannot race
			// with addListener or removeListener.
			synchronized (LittleBirdie.class) {
				snapshot = new ArrayList<>(listeners);
			}
			Iterator it = snapshot.iterator();
			while(it.hasNext()) {
				PropertyListener listener = (PropertyListener)it.next();
				listener.onPropertyUpdated(property, val);
			}
		}
		/**
		 * Duplicates are ignored, so each listener gets a notification once.
		 */
		public static synchronized void addListener(PropertyListener listener) {
			if (!listeners.contains(listener)) {
				listeners.add(listener);
			}
		}
		public static synchronized void removeListener(PropertyListener listener) {
			if (listeners.contains(listener)) {
				listeners.remove(listener);
			}
		}

		/**
		 * A null current value always counts as changed: null to null notifies, "x" to null
		 * notifies, "x" to "x" does not. aspectRatio starts at 0f, so setAspectRatio(0f) first
		 * returns without notifying.
		 */
		public static void setAspectRatio(Float aspectRatio) {
			if(DeviceInfo.aspectRatio != null && DeviceInfo.aspectRatio.equals(aspectRatio)) {
				return;
			}
			DeviceInfo.aspectRatio = aspectRatio;
			notifyListeners(ASPECT_RATIO, aspectRatio);
		}
		public static void setBrand(String brand) {
			if(DeviceInfo.brand != null && DeviceInfo.brand.equals(brand)) {
				return;
			}
			DeviceInfo.brand = brand;
			notifyListeners(BRAND, brand);
		}
		public static void setCarrier(String carrier) {
			if(DeviceInfo.carrier != null && DeviceInfo.carrier.equals(carrier)) {
				return;
			}
			DeviceInfo.carrier = carrier;
			notifyListeners(CARRIER, carrier);
		}
		public static void setCountryISOString(String isoString) {
			if(DeviceInfo.countryISOString != null && DeviceInfo.countryISOString.equals(isoString)) {
				return;
			}
			DeviceInfo.countryISOString = isoString;
			notifyListeners(COUNTRY_ISO_STRING, isoString);
		}
		public static void setDiagonalInches(Float diagonalInches) {
			if(DeviceInfo.diagonalInches != null && DeviceInfo.diagonalInches.equals(diagonalInches)) {
				return;
			}
			DeviceInfo.diagonalInches = diagonalInches;
			notifyListeners(DIAGONAL_INCHES, diagonalInches);
		}
		public static void setIDFA(String idfa) {
			if(DeviceInfo.idfa != null && DeviceInfo.idfa.equals(idfa)) {
				return;
			}
			DeviceInfo.idfa = idfa;
			notifyListeners(IDFA, idfa);
		}
		public static void setIDFV(String idfv) {
			if(DeviceInfo.idfv != null && DeviceInfo.idfv.equals(idfv)) {
				return;
			}
			DeviceInfo.idfv = idfv;
			notifyListeners(IDFV, idfv);
		}
		public static void setUDID(String udid) {
			if(DeviceInfo.udid != null && DeviceInfo.udid.equals(udid)) {
				return;
			}
			DeviceInfo.udid = udid;
			notifyListeners(UDID, udid);
		}
		/**
		 * adTrackingLimited starts as false, so setting false first returns without notifying.
		 */
		public static void setIsAdTrackingLimited(Boolean isLimited) {
			if(DeviceInfo.adTrackingLimited != null && DeviceInfo.adTrackingLimited.equals(isLimited)) {
				return;
			}
			DeviceInfo.adTrackingLimited = isLimited;
			notifyListeners(IS_AD_TRACKING_LIMITED, isLimited);
		}
		public static void setIsBlueStacks(Boolean isBlueStacks) {
			if(DeviceInfo.blueStacks != null && DeviceInfo.blueStacks.equals(isBlueStacks)) {
				return;
			}
			DeviceInfo.blueStacks = isBlueStacks;
			notifyListeners(IS_BLUE_STACKS, isBlueStacks);
		}
		public static void setIsTablet(Boolean isTablet) {
			if(DeviceInfo.tablet != null && DeviceInfo.tablet.equals(isTablet)) {
				return;
			}
			DeviceInfo.tablet = isTablet;
			notifyListeners(IS_TABLET, isTablet);
		}
		public static void setLanguageISOString(String isoString) {
			if(DeviceInfo.languageISOString != null && DeviceInfo.languageISOString.equals(isoString)) {
				return;
			}
			DeviceInfo.languageISOString = isoString;
			notifyListeners(LANGUAGE_ISO_STRING, isoString);
		}
		public static void setLowRamThreshold(Integer lowRAMThreshold) {
			if(DeviceInfo.lowRamThreshold != null && DeviceInfo.lowRamThreshold.equals(lowRAMThreshold)) {
				return;
			}
			DeviceInfo.lowRamThreshold = lowRAMThreshold;
			notifyListeners(LOW_RAM_THRESHOLD, lowRAMThreshold);
		}
		public static void setModel(String model) {
			if(DeviceInfo.model != null && DeviceInfo.model.equals(model)) {
				return;
			}
			DeviceInfo.model = model;
			notifyListeners(MODEL, model);
		}
		public static void setScreenRefreshHZ(Integer refreshRate) {
			if(DeviceInfo.screenRefreshHz != null && DeviceInfo.screenRefreshHz.equals(refreshRate)) {
				return;
			}
			DeviceInfo.screenRefreshHz = refreshRate;
			notifyListeners(SCREEN_REFRESH_HZ, refreshRate);
		}
		public static void setTimezoneISOString(String isoString) {
			if(DeviceInfo.timezoneISOString != null && DeviceInfo.timezoneISOString.equals(isoString)) {
				return;
			}
			DeviceInfo.timezoneISOString = isoString;
			notifyListeners(TIMEZONE_ISO_STRING, isoString);
		}
		/**
		 * Change detection relies on KoreTimeUnit's equals.
		 */
		public static void setTimezoneOffset(KoreTimeUnit offset) {
			if(DeviceInfo.timezoneOffset != null && DeviceInfo.timezoneOffset.equals(offset)) {
				return;
			}
			DeviceInfo.timezoneOffset = offset;
			notifyListeners(TIME_ZONE_OFFSET, offset);
		}

	}

	/**
	 * 0f is the marker getAspectRatio uses for not yet computed.
	 */
	public static Float aspectRatio = 0f;
	final static public String ASPECT_RATIO = "AspectRatio";

	public static String brand = null;
	final static public String BRAND = "Brand";

	public static String carrier = null;
	final static public String CARRIER = "Carrier";

	public static String countryISOString = null;
	final static public String COUNTRY_ISO_STRING = "CountryISOString";

	public static Float diagonalInches = null;
	final static public String DIAGONAL_INCHES = "DiagonalInches";

	public static String idfa = null;
	final static public String IDFA = "IDFA";

	public static String idfv = null;
	final static public String IDFV = "IDFV";

	/**
	 * Stays false until getIDFA reads the advertising info or a setter changes it.
	 */
	public static Boolean adTrackingLimited = false;
	final static public String IS_AD_TRACKING_LIMITED = "IsAdTrackingLimited";

	public static Boolean blueStacks = null;
	final static public String IS_BLUE_STACKS = "IsBlueStacks";

	public static Boolean tablet = null;
	final static public String IS_TABLET = "IsTablet";

	public static String languageISOString = null;
	final static public String LANGUAGE_ISO_STRING = "LanguageISOString";

	public static Integer lowRamThreshold = null;
	final static public String LOW_RAM_THRESHOLD = "LowRamThreshold";

	public static String model = null;
	final static public String MODEL = "Model";

	public static Integer screenRefreshHz = null;
	final static public String SCREEN_REFRESH_HZ = "ScreenRefreshHZ";

	public static String timezoneISOString = null;
	final static public String TIMEZONE_ISO_STRING = "TimezoneISOString";

	public static KoreTimeUnit timezoneOffset = null;
	final static public String TIME_ZONE_OFFSET = "TimeZoneOffset";

	/**
	 * Android ID persisted under "deviceSpyUDID" by getUDID.
	 */
	public static String udid= null;
	/**
	 * Random id persisted under "deviceSpyInstallId" by getInstallUDID.
	 */
	public static String installUdid = null;
	final static public String UDID = "UDID";

	public static Task<AppSetIdInfo> pendingIdfvTask = null; // pending app set id request, if any

	/**
	 * Source of the active activity for getDiagonalInches; without it the diagonal reads as 0.
	 */
	public static ActivityDatasource activityDatasource = null;
	/**
	 * Set only by initialize; getters that use it fail if it is still null.
	 */
	public static Context context;
	public static boolean initialized = false;
	/**
	 * The "DeviceInfo" preferences file opened by initialize.
	 */
	public static SharedPreferences preferences;

	/**
	 * Heap in use by this process's runtime, not device-wide memory.
	 */
	public static long calcRAMUsageBytes() {
		return Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory();
	}
	/**
	 * Decimal megabytes, truncated: 1,500,000 bytes gives 1.
	 */
	public static int calcRAMUsageMB() {
		return (int)(calcRAMUsageBytes() / 1000000);
	}
	/**
	 * Binary mebibytes: 2,097,152 bytes gives 2.
	 */
	public static int calcRAMUsageMiB() {
		return (int)(calcRAMUsageBytes() / 1048576);
	}
	public static int calcRAMUsagePercent() {
		// Used decimal megabytes over SystemInfo.systemMemorySize, with the divisor floored at 1
		// and the ratio clamped to the 0 to 1 range before scaling.
		return (int)(Math.min(1.0f, Math.max(0.0f, (  ( (calcRAMUsageBytes() / 1000000f)) / Math.max(SystemInfo.systemMemorySize, 1) ) )) * 100);
	}

	public static float getAspectRatio() {
		// Computed once; landscape dimensions are swapped so the ratio is always the portrait
		// width over height, e.g. 2400x1080 becomes 1080/2400 = 0.45.
		if(DeviceInfo.aspectRatio == 0) {
			DisplayMetrics displaymetrics = DeviceInfo.context.getResources().getDisplayMetrics();
			int width = displaymetrics.widthPixels;
			int height = displaymetrics.heightPixels;
			if (DeviceInfo.context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
				int temp = width;
				width = height;
				height = temp;
			}
			DeviceInfo.aspectRatio = (float) width / height;
		}
		return DeviceInfo.aspectRatio;
	}
	public static String getBrand() {
		if(brand == null) {
			DeviceInfo.brand = Build.MANUFACTURER;
		}
		return DeviceInfo.brand;
	}
	public static String getCarrier() {
		if(DeviceInfo.carrier == null) {
			// An empty operator name is still non-null, so it is cached and the service is not
			// queried again.
			TelephonyManager teleManager = ((TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE));
			DeviceInfo.carrier = teleManager.getNetworkOperatorName();
		}
		return DeviceInfo.carrier;
	}
	public static String getBrowser() {
		return null;
	}
	/**
	 * Prefers the cached GeoIP value over the network country code; either is lowercased and kept,
	 * so later cache changes reach this field only through setCountryISOString.
	 */
	public static String getCountryISOString() {
		if(countryISOString == null) {
			String cachedGeoIP = GeoIP.getCachedValue();
			TelephonyManager teleManager = ((TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE));
			if(cachedGeoIP != null && !cachedGeoIP.isEmpty()) {
				DeviceInfo.countryISOString = cachedGeoIP.toLowerCase(Locale.US);
			} else {
				DeviceInfo.countryISOString = teleManager.getNetworkCountryIso().toLowerCase(Locale.US);
			}
		}
		return DeviceInfo.countryISOString;
	}
	public static float getDiagonalInches() {
		// Without an active activity the field stays null, so the next call tries again and this
		// one returns 0f.
		if(DeviceInfo.diagonalInches == null) {
			Float inches = null;
			if(activityDatasource != null) {
				Activity activity = activityDatasource.getActiveActivity();
				if(activity != null) {
					DisplayMetrics displayMetrics = new DisplayMetrics();
					activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
					// The pixels are divided by the physical dots per inch on each axis.
					float yInches= displayMetrics.heightPixels/displayMetrics.ydpi;
					float xInches= displayMetrics.widthPixels/displayMetrics.xdpi;
					// Pythagoras on the two sides: 3 and 4 inches give 5.
					double diagonalInches = Math.sqrt(Math.pow(xInches, 2) + Math.pow(yInches, 2));

					inches = (float) diagonalInches;
				}
			}
			DeviceInfo.diagonalInches = inches;
		}
		return DeviceInfo.diagonalInches == null ? 0f : DeviceInfo.diagonalInches;
	}
	/**
	 * An instance method that sets the shared static field.
	 */
	public void setActivityDatasource(ActivityDatasource activityDatasource) {
		DeviceInfo.activityDatasource = activityDatasource;
	}
	public static String getIDFA() {

		// Limited tracking stores "" so later calls skip the lookup; an exception leaves null so
		// the next call retries. getAdvertisingIdInfo blocks and throws when called on the main
		// thread, which lands in the catch here.
		if(idfa == null) {
			try {
				AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(context);
				adTrackingLimited = info.isLimitAdTrackingEnabled();

				if(info.isLimitAdTrackingEnabled()) {
					idfa = "";
				} else {
					// AdvertisingId is present and can be used.

					idfa = info.getId();
				}
			} catch (Exception e) {
				// Advertising id could not be read.
				idfa = null;
				e.getMessage();
			}
		}
		return idfa;
	}
	public static String getIDFV() {
		// Checks memory, then the preferences, then starts an app set id request. The call that
		// starts the request returns the Android ID from getUDID without storing it as idfv, and
		// calls while the request is pending return null.
		if(idfv == null) {
			idfv = preferences.getString("deviceSpyIDFV", null);
			if(idfv == null) {
				if(pendingIdfvTask == null) {
					pendingIdfvTask = AppSet.getClient(context).getAppSetIdInfo();
					pendingIdfvTask.addOnSuccessListener(new AppSetIdSuccessListener());

					pendingIdfvTask.addOnFailureListener(new AppSetIdFailureListener());
					return getUDID();
				} else {
					return null;
				}
			}
		}
		return idfv;
	}
	public static String getInstallUDID() {
		// Read from the preferences on every call; a random UUID is created and stored only when
		// none exists, so the value stays the same until the preferences are cleared.
		installUdid = DeviceInfo.preferences.getString("deviceSpyInstallId", null);

		if(installUdid == null) {
			installUdid = UUID.randomUUID().toString();
			DeviceInfo.preferences.edit().putString("deviceSpyInstallId", installUdid).apply();
		}

		return installUdid;
	}
	public static String getLanguageISOString() {
		if(languageISOString == null) {
			// The bare language code, e.g. "en", without region.
			languageISOString = Locale.getDefault().getLanguage();
		}

		return languageISOString;
	}
	public static int getLowRAMThresh() {
		if(lowRamThreshold == null) {
			// Ten percent of SystemInfo.systemMemorySize with a floor of 64: 2000 gives 200, and
			// 400 gives 64.
			lowRamThreshold = (int)Math.max((SystemInfo.systemMemorySize * 0.1f), 64);
		}
		return lowRamThreshold;
	}
	public static String getModel() {
		if(model == null) {
			model = Build.MODEL;
		}
		return model;
	}
	public static int getOSVersion() {
		return Build.VERSION.SDK_INT;
	}
	public static int getScreenRefreshHz() {
		if(screenRefreshHz == null) {
			WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
			Display display = wm.getDefaultDisplay();
			double refreshRate = display.getRefreshRate();

			// Fractions are truncated and the result floored at 30: 59.94 gives 59, and 24 gives
			// 30.
			screenRefreshHz = Math.max((int)refreshRate, 30);
		}
		return screenRefreshHz;
	}
	public static SharedPreferences getSharedPreferences() {
		return DeviceInfo.preferences;
	}
	public static KoreTimeUnit getTimezoneOffset() {
		if(timezoneOffset == null) {
			// The offset at the current instant, so daylight saving is included; UTC+2 gives
			// 7,200,000 ms.
			Calendar cal = Calendar.getInstance(DesugarTimeZone.getTimeZone("UTC"));
			long utcTime = cal.getTimeInMillis();
			int offsetFromUTC = TimeZone.getDefault().getOffset(utcTime);
			timezoneOffset = new KoreTimeUnit(offsetFromUTC, TimeUnit.MILLISECONDS);
		}
		return timezoneOffset;
	}
	public static String getUDID() {
		if(udid == null) {
			// Once stored, later calls return the persisted value even if ANDROID_ID later reads
			// differently.
			udid = preferences.getString("deviceSpyUDID", null);
			if(udid== null) {
				udid = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
				SharedPreferences.Editor editor = preferences.edit();
				editor.putString("deviceSpyUDID", udid);
				editor.apply();
			}
		}

		return udid;
	}
	public static void initialize(Context context) {
		// Only the first context is kept; later calls with another context change nothing.
		if(initialized) {
			return;
		}
		DeviceInfo.context = context;
		DeviceInfo.preferences = context.getSharedPreferences("DeviceInfo", Context.MODE_PRIVATE);
		initialized = true;
	}
	/**
	 * False until getIDFA or setIsAdTrackingLimited sets it.
	 */
	public static boolean isAdTrackingLimited() {
		return adTrackingLimited;
	}
	public static boolean isBlueStacks() {
		// Any one of the three checks marks the device, and the result is cached for later calls.
		if(blueStacks == null) {
			blueStacks = false;

			String rootPath = System.getenv("ANDROID_ROOT");
			if (rootPath != null && rootPath.contains("BlueStacks")) {
				blueStacks = true;
			}

			String manufacturer = Build.MANUFACTURER;
			String model = Build.MODEL;

			if (manufacturer != null && model != null) {
				if (manufacturer.toLowerCase().contains("bluestacks") &&
						model.toLowerCase().contains("android")) {
					blueStacks = true;
				}
			}

			String installerPackage = context.getPackageManager().getInstallerPackageName(context.getPackageName());
			// Comparing from the literal side handles a null installer name.
			if ("com.bluestacks.appmart".equals(installerPackage)) {
				blueStacks = true;
			}
		}
		return blueStacks;
	}
	public static boolean isTablet() {
		if(tablet == null) {
			// True for the LARGE or XLARGE screen size class; SMALL, NORMAL and undefined give
			// false.
			boolean tabletSize = ((context.getResources().getConfiguration().screenLayout
					& Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE);
			boolean xLargeTabletSize =
					((context.getResources().getConfiguration().screenLayout
							& Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE);
			tablet = tabletSize || xLargeTabletSize;
		}
		return tablet;
	}
}
