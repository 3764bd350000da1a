// Stand-in for Google Play services' API key type: a named marker.
package com.google.android.gms.common.api;

public class Api {

	public final String name;

	public Api(String name) {
		this.name = name;
	}
}
