// Stand-in for the Wizturn beacon SDK, which no registry serves: only the members this app calls.
package com.wizturn.sdk.peripheral;

public class Peripheral {
	private final String bdAddress;
	private final int major;
	private final int minor;
	private final double distance;

	public Peripheral(String bdAddress, int major, int minor, double distance) {
		this.bdAddress = bdAddress;
		this.major = major;
		this.minor = minor;
		this.distance = distance;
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

	public double getDistance() {
		return distance;
	}
}
