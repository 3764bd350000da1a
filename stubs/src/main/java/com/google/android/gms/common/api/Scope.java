// Stand-in for Google Play services' OAuth scope: a named marker.
package com.google.android.gms.common.api;

public class Scope {

	public final String name;

	public Scope(String name) {
		this.name = name;
	}
}
