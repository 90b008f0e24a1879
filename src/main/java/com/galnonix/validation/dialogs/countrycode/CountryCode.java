/*
 * Holds a numeric calling code and a country name, both set by the constructor and read only
 * through getters.
 */
package com.galnonix.validation.dialogs.countrycode;

public class CountryCode {

	private int code;
	private String name;

	public CountryCode(int code, String name) {
		this.code = code;
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public int getCode() {
		return code;
	}
}
