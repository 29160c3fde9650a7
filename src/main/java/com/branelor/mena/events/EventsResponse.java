/*
 * Wraps the events list returned by both events API calls; the list may be null.
 */
package com.branelor.mena.events;

import java.util.ArrayList;

public class EventsResponse {

	private ArrayList<Event> events;

	public ArrayList<Event> getEvents() {
		return events;
	}
}
