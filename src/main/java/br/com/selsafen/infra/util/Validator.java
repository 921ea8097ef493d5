/*
 * Static argument checks that throw when required values are null.
 */
package br.com.selsafen.infra.util;

import java.util.Map;

public class Validator {

	/**
	 * 
	 * @param arg
	 *            Argument value
	 * @param name
	 *            Argument name
	 * @throws IllegalArgumentException
	 *             in case argument is null
	 */
	public static void notNull(Object arg, String name) {
		if (arg == null) {
			throw new HarmonicIllegalArgumentException("Argument '" + name + "' cannot be null");
		}
	}

	/**
	 * Returns as soon as any entry has a non-null value. A null or empty map throws
	 * HarmonicIllegalArgumentException. A map holding only null values throws a plain
	 * IllegalArgumentException naming every key in iteration order; for example, keys a and b give
	 * "a, b".
	 */
	public static void oneNotNull(Map<String, Object> arg) {
		if (arg == null || arg.size() == 0) {
			throw new HarmonicIllegalArgumentException("Map cannot be null or empty.");
		} else {
			StringBuffer sb = new StringBuffer();

			for (Map.Entry<String, Object> entry : arg.entrySet()) {
				if (entry.getValue() != null) {
					return;
				} else {
					if (sb.length() > 0) {
						sb.append(", ");
					}

					sb.append("" + entry.getKey());
				}
			}

			throw new IllegalArgumentException("One of Arguments '" + sb.toString() + "' cannot be null");
		}

	}
}
