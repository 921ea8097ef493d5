// Stand-in for Google Play services com.google.android.gms.common.api.Api.
package com.google.android.gms.common.api;

/**
 * An API a {@link GoogleApiClient} can be built with, taking options of type O.
 */
public final class Api<O> {

	private final String name;

	public Api(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return name;
	}
}
