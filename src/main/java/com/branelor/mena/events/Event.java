package com.branelor.mena.events;

/**
 * One event, filled from the response. Every value except all_day is a String, coordinates
 * included. formatted_start and formatted_end use the pattern "yyyy-MM-dd HH:mm:ss";
 * formatted_date is the text shared with other apps.
 */
public class Event {

	private String title, day, month, year, time;
	private boolean all_day;
	private String venue, address, city_state, state, zip, description, latitude, longitude;
	private String formatted_date, formatted_start, formatted_end;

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

	public String getYear() {
		return year;
	}

	public String getTime() {
		return time;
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

	public String getFormatted_date() {
		return formatted_date;
	}

	public String getFormatted_start() {
		return formatted_start;
	}

	public String getFormatted_end() {
		return formatted_end;
	}
}
