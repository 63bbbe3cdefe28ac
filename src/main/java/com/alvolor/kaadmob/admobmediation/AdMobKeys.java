/*
 * String constants for analytics event names, event parameter keys, ad JSON field names and ad
 * type labels used across the AdMob mediation code. AdMobJsonHelper.getAdJson writes the external
 * keys into each ad's JSON, and AdMobRevenueData.toString reads "ad_format" and "ad_unit_id" back
 * by literal, so those two values must stay in step with that code.
 */
package com.alvolor.kaadmob.admobmediation;

/**
 AdMob keys
 */
public final class AdMobKeys {

	/* General Keys */
	public static final String MEDIATION = "mediation";

	/* General Analytics trackEventWithName */
	public static final String EVENT_NAME_LTV_AD_INIT = "LTV_Ad_Init";
	public static final String EVENT_NAME_LTV_AD_INIT_ADAPTER = "LTV_Ad_Init_Adapter";
	public static final String SUCCESS = "success";
	public static final String DESCRIPTION = "description";
	public static final String ERROR_CODE = "error_code";
	public static final String RE_INIT = "is_reinit";
    public static final String TIME_SEC = "time_sec";
	/**
	 * getAdJson fills this from the response extra "mediation_group_name", or "unset" when that
	 * extra is absent.
	 */
	public static final String MEDIATION_GROUP = "mediation_group";
	public static final String NUMBER_OF_ADAPTERS_READY = "number_of_adapters_ready";
	public static final String ADAPTER_LATENCY = "adapter_latency";
	public static final String FAILED_ADAPTER = "failed_adapter";
	public static final String INITIALIZATION_STATE = "initialization_state";
	public static final String ALL_SDK_INIT = "all_sdk_init";
	public static final String REWARD_ITEM = "reward_item";
	public static final String ADAPTER = "adapter";
	public static final String AD_SHOW_TIME = "ad_show_time";

	/* General EXTERNAL Keys */
	public static final String AD_FORMAT = "ad_format";
	/**
	 * getAdJson stores the network mapped from the loaded adapter class name; an unmatched name is
	 * stored unchanged.
	 */
	public static final String AD_MEDIATION_NETWORK = "ad_mediation_network";
	/**
	 * getAdJson writes the same value here as under AD_FORMAT.
	 */
	public static final String AD_MEDIATION_AD_FORMAT = "ad_mediation_ad_format";
	public static final String AD_UNIT_ID = "ad_unit_id";
	public static final String AD_ADAPTER_CLASS_NAME = "mediation_adapter_class_name";
	public static final String AD_SOURCE_INSTANCE_NAME = "ad_source_instance_name";
	public static final String CURRENCY_CODE = "currency_code";
	public static final String VALUE_MICROS = "value_micros";
	/**
	 * Derived as value micros divided by 1,000,000, so 2,500,000 micros is stored as 2.5.
	 */
	public static final String REVENUE = "revenue";
	public static final String PRECISION_TYPE = "precision_type";
	public static final String RESPONSE_ID = "response_id";
	public static final String AD_MOB_ERROR = "ad_mob_error";
	public static final String ERROR_MESSAGE = "error_message";
	public static final String AD_MOB_RESPONSE_INFO = "ad_mob_response_info";
	public static final String AD_MOB_JSON_DATA = "ad_mob_json_data";

	/* Ad Types for tracking */
	public static final String AD_TYPE_BANNER = "banner";
	public static final String AD_TYPE_INTERSTITIAL = "interstitial";
	public static final String AD_TYPE_REWARDED = "rewarded";
	public static final String AD_TYPE_APP_OPEN = "appopen";
}
