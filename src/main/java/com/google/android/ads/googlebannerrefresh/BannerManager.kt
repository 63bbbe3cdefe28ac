package com.google.android.ads.googlebannerrefresh

import android.os.Handler
import android.os.Looper
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Delay
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

/**
 * Keeps a buffer of loaded banners for one [BannerRefreshView] and rotates them into it: the first
 * banner that loads is shown, and each shown banner is replaced by the next loaded one once its ad
 * source's refresh rate has passed after its impression. A replaced banner loads again, so the
 * buffer stays full. Everything runs on the main thread.
 */
internal class BannerManager(
  val adView: BannerRefreshView,
  private val configuration: BannerRefreshConfiguration,
  private val adRequestBuilder: AdRequest.Builder,
) {
  enum class BannerState { SHOWING, READY_TO_ROTATE }

  val bannerCache = BannerCache()
  val refreshBackoff =
    BannerRefreshBackoff(configuration.adsBufferSize, configuration.defaultRefreshRateInSeconds)
  var bannerState = BannerState.READY_TO_ROTATE
  var rotationJob: Job? = null
  private val scope = CoroutineScope(SupervisorJob() + MainDispatcher)
  private var paused = false

  /** Creates [adsBufferSize] banners and loads each of them. */
  fun load(adsBufferSize: Int) {
    repeat(adsBufferSize) {
      val banner = AdView(adView.context)
      banner.adUnitId = adView.adUnitId
      adView.adSize?.let { banner.setAdSize(it) }
      banner.adListener = BannerListener(banner)
      banner.setOnPaidEventListener { adValue -> adView.getOnPaidEventListener()?.onPaidEvent(adValue) }
      scope.launch {
        bannerCache.addUnloaded(banner)
        banner.loadAd(createAdRequest(null, null, null))
      }
    }
  }

  internal fun createAdRequest(contentUrl: String?, keywords: List<String>?, requestAgent: String?): AdRequest {
    contentUrl?.let { adRequestBuilder.setContentUrl(it) }
    keywords?.forEach { adRequestBuilder.addKeyword(it) }
    requestAgent?.let { adRequestBuilder.setRequestAgent(it) }
    return adRequestBuilder.build()
  }

  /** Shows the next loaded banner, or waits for one; the banner it replaces loads again. */
  suspend fun tryRotateBannerView() {
    val current = adView.currentAdView
    if (paused || (current != null && !AdUtil.isAdViewVisible(current))) {
      // Not on screen: the rotation waits for the next refresh period.
      current?.let { scheduleRotation(it) }
      return
    }
    val next = bannerCache.popLoadedBannerAd()
    if (next == null) {
      bannerState = BannerState.READY_TO_ROTATE
      return
    }
    bannerState = BannerState.SHOWING
    adView.display(next)
    BannerRefreshLogger.log(BannerRefreshLogger.Event.Rotate, "Showing banner ${next.hashCode()}.", adView.id)
    if (current != null) {
      bannerCache.addUnloaded(current)
      current.loadAd(createAdRequest(null, null, null))
    }
  }

  /** Starts the refresh period of the shown [view], by the refresh rate of its ad source. */
  fun scheduleRotation(view: AdView) {
    if (view !== adView.currentAdView) return
    val adSourceId = view.responseInfo?.loadedAdapterResponseInfo?.adSourceId
    val rate =
      configuration.adSourceRefreshRatesInSeconds[adSourceId]
        ?: configuration.defaultRefreshRateInSeconds
    rotationJob?.cancel()
    rotationJob = scope.launch { rotateAfterDelay(rate) }
  }

  fun pause() {
    paused = true
    rotationJob?.cancel()
    rotationJob = null
    bannerCache.pause()
    BannerRefreshLogger.log(BannerRefreshLogger.Event.Pause, "", adView.id)
  }

  fun resume() {
    if (!paused) return
    paused = false
    bannerCache.resume()
    // A shown banner starts a new refresh period; with none shown yet, the first loaded one shows.
    val current = adView.currentAdView
    if (current != null) scheduleRotation(current) else scope.launch { tryRotateBannerView() }
    BannerRefreshLogger.log(BannerRefreshLogger.Event.Resume, "", adView.id)
  }

  fun destroy() {
    scope.cancel()
    bannerCache.destroy()
    BannerRefreshLogger.log(BannerRefreshLogger.Event.Destroy, "", adView.id)
  }

  /** Hands each banner's events to the manager, and the rest on to the refresh view's listener. */
  private inner class BannerListener(private val banner: AdView) : AdListener() {
    override fun onAdLoaded() {
      scope.launch { handleAdLoaded(banner) }
    }

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
      scope.launch { retryFailedAdLoad(loadAdError, banner) }
    }

    override fun onAdImpression() = handleAdImpression(banner)

    override fun onAdClicked() {
      adView.getAdListener()?.onAdClicked()
    }

    override fun onAdOpened() {
      adView.getAdListener()?.onAdOpened()
    }

    override fun onAdClosed() {
      adView.getAdListener()?.onAdClosed()
    }
  }

  /** Runs the manager's coroutines on the main looper, delays included. */
  @OptIn(InternalCoroutinesApi::class)
  private object MainDispatcher : CoroutineDispatcher(), Delay {
    private val handler = Handler(Looper.getMainLooper())

    override fun dispatch(context: CoroutineContext, block: Runnable) {
      handler.post(block)
    }

    override fun scheduleResumeAfterDelay(timeMillis: Long, continuation: CancellableContinuation<Unit>) {
      val resume = Runnable { with(continuation) { resumeUndispatched(Unit) } }
      handler.postDelayed(resume, timeMillis)
      continuation.invokeOnCancellation { handler.removeCallbacks(resume) }
    }
  }
}
