/*
 * A single static application id shared process-wide, with a plain getter and setter.
 */
package com.miterix;

/**
 * Holds the application id.
 */
public class AppInfo 
{
	public static String appId;
	public static String getAppId() { return appId; }
	public static void setAppID(String whatToSetItTo) { appId = whatToSetItTo; }
}
