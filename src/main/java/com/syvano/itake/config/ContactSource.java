/*
 * Shared helper for reading config values, turning blank text into null.
 */
package com.syvano.itake.config;

public abstract class ContactSource {
	// 去掉首尾空白；空值或空白返回 null
	static String getValue(String value) {
		if (value == null) {
			return null;
		}
		String trimmed = value.trim();
		return trimmed.length() == 0 ? null : trimmed;
	}
}
