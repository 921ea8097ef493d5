// Stand-in for Facebook SDK 3 com.facebook.Response (the answer of a local graph request).
package com.facebook;

/**
 * Answer of a {@link Request}; the app reads only the graph object handed beside it.
 */
public class Response {

	Response() {
	}
}
