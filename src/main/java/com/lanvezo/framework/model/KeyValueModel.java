/*
 * Immutable triple. getValue returns the value even when it is empty, so choosing defaultValue is
 * left to the reader.
 */
package com.lanvezo.framework.model;

/**
 * A key with its value, and the default used when the value is empty.
 */
public class KeyValueModel {
	private String key;
	private String value;
	private String defaultValue;

	public KeyValueModel(String key, String value, String defaultValue) {
		this.key = key;
		this.value = value;
		this.defaultValue = defaultValue;
	}

	public String getKey() {
		return key;
	}

	public String getValue() {
		return value;
	}

	public String getDefaultValue() {
		return defaultValue;
	}
}
