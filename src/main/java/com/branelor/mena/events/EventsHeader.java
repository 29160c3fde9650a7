package com.branelor.mena.events;

/**
 * Header row for one Event. EventsListAdapter builds it from the event's title, all-day flag and
 * date parts; it is not read from the response.
 */
public class EventsHeader {

	private String title;
	private boolean all_day;
	private String day, month, year, time;

	public EventsHeader(String title, boolean all_day, String day, String month, String year, String time) {
		this.title = title;
		this.all_day = all_day;
		this.day = day;
		this.month = month;
		this.year = year;
		this.time = time;
	}

	public String getTitle() {
		return title;
	}

	public boolean isAll_day() {
		return all_day;
	}

	public String getDay() {
		return day;
	}

	public String getMonth() {
		return month;
	}

	public String getTime() {
		return time;
	}
}
