/*
 * Immutable holder for an event's location and description, built from an Event each time its row
 * is expanded in the events list.
 */
package com.branelor.mena.events;

public class EventsChild {

	/**
	 * All values are strings, including latitude and longitude, which are passed as text straight
	 * into the map URI.
	 */
	private String venue, address, city_state, state, zip, description, latitude, longitude;

	public EventsChild(String venue, String address, String city_state, String state, String zip, String description, String latitude, String longitude) {
		this.venue = venue;
		this.address = address;
		this.city_state = city_state;
		this.state = state;
		this.zip = zip;
		this.description = description;
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public String getVenue() {
		return venue;
	}

	public String getAddress() {
		return address;
	}

	public String getCity_state() {
		return city_state;
	}

	public String getState() {
		return state;
	}

	public String getZip() {
		return zip;
	}

	public String getDescription() {
		return description;
	}

	public String getLatitude() {
		return latitude;
	}

	public String getLongitude() {
		return longitude;
	}
}
