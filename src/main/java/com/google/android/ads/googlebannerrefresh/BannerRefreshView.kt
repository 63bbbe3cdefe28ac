package com.google.android.ads.googlebannerrefresh

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.BaseAdView
import com.google.android.gms.ads.OnPaidEventListener
import kotlin.jvm.JvmOverloads

/**
 * The BannerRefreshView.
 *
 * BannerRefreshView is responsible for loading BannerManager, which consume the config to refresh
 * Banner AdView.
 * Please note, BannerRefreshView does not override default [AdView]'s publisher faced API like
 * [setOnPaidEventListener] and [setAdListener]; those listeners are kept on the BannerRefreshView
 * object, so Publisher needs to configure them there.
 */
class BannerRefreshView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

  /**
   * Shared by every BannerRefreshView in the process and on by default.
   */
  companion object {
    /** Whether debug logging is enabled. */
    var isDebugLoggingEnabled: Boolean = true
  }

  private var adUnitIdValue: String? = null

  /**
   * Reading before the first assignment throws IllegalStateException; any assignment after the
   * first is silently ignored.
   */
  var adUnitId: String
    get() = adUnitIdValue ?: throw IllegalStateException("adUnitId must not be null.")
    set(value) {
      // Setting it only if internal field is not set yet. This means the value can be set only
      // once.
      if (adUnitIdValue == null) {
        adUnitIdValue = value
      }
    }

  private var adSizeValue: AdSize? = null

  val adSize: AdSize?
    get() = adSizeValue

  fun setAdSize(adSize: AdSize) {
    // Setting it only if internal field is not set yet. This means the value can be set only
    // once.
    if (adSizeValue == null) {
      // A second call is ignored, so the size cannot be changed after it is first set.
      adSizeValue = adSize
    }
  }

  private var configurationValue: BannerRefreshConfiguration? = null

  val configuration: BannerRefreshConfiguration?
    get() = configurationValue

  fun setConfiguration(configuration: BannerRefreshConfiguration) {
    // Setting it only if internal field is not set yet. This means the value can be set only
    // once.
    if (configurationValue == null) {
      // A second call is ignored; to use another configuration, create a new view.
      configurationValue = configuration
    }
  }

  internal var bannerManager: BannerManager? = null
  internal var currentAdView: AdView? = null
  internal var adListener: AdListener? = null

  /**
   * The current [AdListener]
   *
   * See: [BaseAdView.getAdListener]
   */
  fun getAdListener(): AdListener? = adListener

  /**
   * Sets an [AdListener] for the AdView.
   *
   * See: [BaseAdView.setAdListener]
   */
  fun setAdListener(adListener: AdListener?) {
    this.adListener = adListener
  }

  private var onPaidEventListener: OnPaidEventListener? = null

  /**
   * The current [OnPaidEventListener].
   *
   * See: [BaseAdView.getOnPaidEventListener]
   */
  fun getOnPaidEventListener(): OnPaidEventListener? = onPaidEventListener

  /**
   * Sets a listener that gets notified when an impression is "paid", as defined by the
   * `OnPaidEventListener`.
   *
   * See: [BaseAdView.setOnPaidEventListener]
   */
  fun setOnPaidEventListener(onPaidEventListener: OnPaidEventListener?) {
    this.onPaidEventListener = onPaidEventListener
  }

  /** The instance ID for logging */
  internal var id: Int = System.identityHashCode(this)

  /** Cleans up the banner refresh before banner refresh view is not reachable anymore */
  fun destroy() {
    // Each reference is cleared after destroying, so repeated calls, such as an explicit destroy()
    // followed by detaching from the window, do nothing more.
    bannerManager?.destroy()
    bannerManager = null
    currentAdView?.destroy()
    currentAdView = null
  }

  /** Display the given [adView]. */
  internal fun display(adView: AdView) {
    // Keeps at most one ad as a child, so each refresh replaces the shown ad instead of stacking
    // it.
    removeAllViews()
    addView(adView)
    currentAdView = adView
  }

  /**
   * Returns the response info of the currently shown ad, or null if no ad is shown.
   *
   * @see [AdView.getResponseInfo]
   */
  fun getResponseInfo() = currentAdView?.responseInfo

  /** Returns whether the currently shown ad is a collapsible ad. */
  fun isCollapsible() = currentAdView?.isCollapsible == true

  /**
   * Specifies whether the ad is currently loading.
   *
   * Returns true when BannerManager is in READY_TO_ROTATE state.
   */
  fun isLoading() = bannerManager?.bannerState == BannerManager.BannerState.READY_TO_ROTATE

  /**
   * Loads the internal refresh mechanism and requests the initial ad that will be shown onto the
   * banner.
   */
  fun load(builder: AdRequest.Builder) {
    // Checks the backing field rather than adUnitId, whose getter throws while unset; load()
    // silently does nothing until ad unit ID, ad size and configuration are all set.
    if (adUnitIdValue != null && adSize != null) {
      val config = configuration ?: return
      BannerRefreshLogger.log(
        BannerRefreshLogger.Event.Start,
        "Ads buffer size: ${config.adsBufferSize}, Refresh rate: " +
          "${config.defaultRefreshRateInSeconds}, Refresh overrides: " +
          "${config.adSourceRefreshRatesInSeconds}.",
        id,
      )
      // Destroy any manager from an earlier load first, so that a second load() does not leave two
      // managers refreshing into this same view.
      bannerManager?.destroy()
      BannerManager(
          this,
          config,
          builder,
        )
        .also { bannerManager = it }
        .load(config.adsBufferSize)
    }
  }

  /** Cleans up the banner refresher in timely manner when view is not reachable anymore. */
  override fun onDetachedFromWindow() = destroy().also { super.onDetachedFromWindow() }

  /**
   * Pauses banner refresh.
   *
   * Calls the [AdView] [pause] under the hood.
   */
  fun pause() {
    currentAdView?.pause()
    bannerManager?.pause()
  }

  /**
   * Resumes banner refresh.
   *
   * Calls the [AdView] [resume] under the hood.
   */
  fun resume() {
    currentAdView?.resume()
    bannerManager?.resume()
  }
}
