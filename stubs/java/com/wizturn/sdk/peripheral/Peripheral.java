// Stand-in for the Wizturn beacon SDK, which no registry serves: only the members this app calls.
package com.wizturn.sdk.peripheral;

public class Peripheral {
	private final String bdAddress;
	private final int major;
	private final int minor;

	public Peripheral(String bdAddress, int major, int minor) {
		this.bdAddress = bdAddress;
		this.major = major;
		this.minor = minor;
	}

	public String getBDAddress() {
		return bdAddress;
	}

	public int getMajor() {
		return major;
	}

	public int getMinor() {
		return minor;
	}
}
