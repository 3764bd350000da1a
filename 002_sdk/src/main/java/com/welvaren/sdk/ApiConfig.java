package com.welvaren.sdk;

/**
 * The SDK's server addresses. ConfigLoader points them at the base URL the application names.
 */
public class ApiConfig {

	public static String baseUrl = "https://api.sdkhost.example/";
	/**
	 * Built once when the class loads; changing baseUrl afterwards does not change these three.
	 */
	public static String redirectUri = baseUrl + "service/user/callback";
	public static String logUrl = baseUrl + "log/upload";
	public static String molReportUrl = baseUrl + "pay/mol/report";
}
