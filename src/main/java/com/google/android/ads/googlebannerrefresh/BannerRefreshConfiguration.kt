package com.google.android.ads.googlebannerrefresh

/**
 * Configuration for the banner refresh behavior
 */
class BannerRefreshConfiguration private constructor(
    // Size of the ad buffer
    val adsBufferSize: Int,
    // Default refresh rate in seconds
    val defaultRefreshRateInSeconds: Int,
    // Map of ad source IDs to their individual refresh rates in seconds.
    val adSourceRefreshRatesInSeconds: Map<String, Int>
) {
    /**
     * Bounds and defaults for the Builder; setters clamp out-of-range input instead of rejecting
     * it, and unset fields keep the defaults.
     */
    private companion object {
        internal const val MIN_ADS_BUFFER_SIZE = 1
        internal const val MAX_ADS_BUFFER_SIZE = 10
        private const val DEFAULT_ADS_BUFFER_SIZE = 3

        internal const val MIN_REFRESH_RATE = 5
        internal const val MAX_REFRESH_RATE = 150
        private const val DEFAULT_REFRESH_RATE = 120
    }

    /**
     * Builder for the BannerRefreshConfiguration
     */
    class Builder {
        /**
         * Used by build() when the matching setter is never called.
         */
        internal var adsBufferSize: Int = DEFAULT_ADS_BUFFER_SIZE
        internal var defaultRefreshRateInSeconds: Int = DEFAULT_REFRESH_RATE
        internal var adSourceRefreshRatesInSeconds: Map<String, Int> = emptyMap()

        /**
         * Sets the size of the ad buffer. Clamped to a range between 1 and 10.
         * @param adsBufferSize The desired ad buffer size.
         * @return The Builder instance for chaining.
         */
        fun setAdsBufferSize(adsBufferSize: Int) = apply {
            // Clamped, not validated: 0 becomes 1 and 25 becomes 10.
            this.adsBufferSize = adsBufferSize.coerceIn(MIN_ADS_BUFFER_SIZE, MAX_ADS_BUFFER_SIZE)
        }

        /**
         * Sets the default refresh rate in seconds. Clamped to a range between 5 and 150.
         * @param defaultRefreshRateInSeconds The desired default refresh rate in seconds.
         * @return The Builder instance for chaining.
         */
        fun setDefaultRefreshRateInSeconds(defaultRefreshRateInSeconds: Int) = apply {
            // Clamped the same way: 2 becomes 5 and 300 becomes 150.
            this.defaultRefreshRateInSeconds = defaultRefreshRateInSeconds.coerceIn(MIN_REFRESH_RATE, MAX_REFRESH_RATE)
        }

        /**
         * Sets the refresh rates for specific ad sources in seconds. Clamped to a range between 5 and 150.
         * Also automatically applies the rate to ad source ID 1215381445328257950
         * if the rate for 5450213213286189855 is set.
         * @param adSourceRefreshRatesInSeconds A map where keys are ad source IDs and values are refresh rates in seconds.
         * @return The Builder instance for chaining.
         */
        fun setAdSourceRefreshRatesInSeconds(adSourceRefreshRatesInSeconds: Map<String, Int>) = apply {
            // Limit values to the range 5 to 150
            val clampedRates = adSourceRefreshRatesInSeconds.mapValues { (_, rate) ->
                rate.coerceIn(MIN_REFRESH_RATE, MAX_REFRESH_RATE)
            }.toMutableMap()

            // Check if 5450213213286189855 exists and apply its rate to 1215381445328257950
            val sourceId = "5450213213286189855"
            val targetId = "1215381445328257950"

            // Looked up after clamping, so the copied rate is already within 5 to 150.
            val sourceRate = clampedRates[sourceId]
            // When sourceId is present it overrides any rate given for targetId in the same map.
            if (sourceRate != null) {
                // Apply the same rate to the target ID
                clampedRates[targetId] = sourceRate
            }

            // Each call replaces the whole map, so rates from an earlier call are dropped, not
            // merged.
            this.adSourceRefreshRatesInSeconds = clampedRates
        }

        /**
         * Builds and returns the BannerRefreshConfiguration object.
         * @return A new instance of BannerRefreshConfiguration with the configured values.
         */
        fun build() = BannerRefreshConfiguration(
            adsBufferSize = adsBufferSize,
            defaultRefreshRateInSeconds = defaultRefreshRateInSeconds,
            adSourceRefreshRatesInSeconds = adSourceRefreshRatesInSeconds
        )
    }
}
