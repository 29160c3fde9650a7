/*
 * Declares the REST endpoints the app calls as a Retrofit interface, whose annotations build each
 * request's HTTP method, path, query and body. Every method that ends in a callback parameter
 * returns void and hands the parsed response or error to that callback; sendPushToken instead
 * returns its response directly. Most content calls take school id and section id as path segments
 * and the school token as the token query parameter. Several distinct methods share one URL but
 * parse the reply into different response types.
 */
package com.branelor.mena.api;

import com.branelor.mena.NotificationGroupsResponse;
import com.branelor.mena.SecondaryOrganizationsResponse;
import com.branelor.mena.SpecialSectionsResponse;
import com.branelor.mena.about_us.AboutUsResponse;
import com.branelor.mena.athletics.AthleticsResponse;
import com.branelor.mena.dining.DiningResponse;
import com.branelor.mena.documents.DocumentsResponse;
import com.branelor.mena.documents.FolderDataResponse;
import com.branelor.mena.events.EventsResponse;
import com.branelor.mena.gcm.DeviceCreationResponse;
import com.branelor.mena.live_feed.LiveFeedResponse;
import com.branelor.mena.news.NewsResponse;
import com.branelor.mena.notifications.NotificationsResponse;
import com.branelor.mena.retrofit.BaseResponse;
import com.branelor.mena.retrofit.CustomCallback;
import com.branelor.mena.retrofitbodies.CreateNotificationGroupBody;
import com.branelor.mena.retrofitbodies.NotificationsStateBody;
import com.branelor.mena.retrofitbodies.SendPushTokenBody;
import com.branelor.mena.settings.AddSchoolForNotificationsResponse;
import com.branelor.mena.socialmedia.SocialMediaResponse;
import com.branelor.mena.staff.StaffResponse;
import com.google.gson.internal.LinkedTreeMap;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.GET;
import retrofit.http.Headers;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;
import retrofit.http.Query;

@SuppressWarnings("unused")
public interface API {
    /**
     * Path ids replace the braces: school 5, section 12 and token t give
     * /v1/o/5/s/12/menus.json?token=t.
     */
    @GET("/v1/o/{school_id}/s/{section_id}/menus.json")
    void getDining(
            @Path("school_id") int school_id,
            @Path("section_id") int section_id,
            @Query("token") String token,
            CustomCallback<DiningResponse> response);

    /**
     * Filtered dining reads a dining query by id under the school only, with no section segment.
     */
    @GET("/v1/o/{school_id}/dining_queries/{filter_id}.json")
    void getDiningFilterData(
            @Path("school_id") int school_id,
            @Path("filter_id") int filter_id,
            @Query("token") String token,
            CustomCallback<DiningResponse> response);

    /**
     * Same URL as getAboutUsPages; this one takes a plain Callback and parses the body as
     * SocialMediaResponse.
     */
    @GET("/v1/o/{school_id}/s/{section_id}/pages.json")
    void getSocialMedia(
            @Path("school_id") int school_id,
            @Path("section_id") int section_id,
            @Query("token") String token,
            Callback<SocialMediaResponse> response);

    /**
     * Parsed into AboutUsResponse, which AboutUsFragment renders.
     */
    @GET("/v1/o/{school_id}/s/{section_id}/pages.json")
    void getAboutUsPages(
            @Path("school_id") int school_id,
            @Path("section_id") int section_id,
            @Query("token") String token,
            CustomCallback<AboutUsResponse> response);

    @GET("/v1/o/{school_id}/s/{section_id}/documents.json")
    void getDocuments(
            @Path("school_id") int school_id,
            @Path("section_id") int section_id,
            @Query("token") String token,
            CustomCallback<DocumentsResponse> response);

    /**
     * Adds the folder id as a third path segment, so folder 3 gives /v1/o/5/s/12/documents/3.json.
     */
    @GET("/v1/o/{school_id}/s/{section_id}/documents/{folder_id}.json")
    void getFolderData(
            @Path("school_id") int school_id,
            @Path("section_id") int section_id,
            @Path("folder_id") int folder_id,
            @Query("token") String token,
            CustomCallback<FolderDataResponse> response);

    @GET("/v1/o/{school_id}/s/{section_id}/live_feeds.json")
    void getLiveFeed(
            @Path("school_id") int school_id,
            @Path("section_id") int section_id,
            @Query("token") String token,
            CustomCallback<LiveFeedResponse> response);

    /**
     * The five section_filters methods (live feed, news, events, athletics, staff) request the
     * same URL pattern and differ only in the type the body is parsed into.
     */
    @GET("/v1/o/{school_id}/section_filters/{filter_id}.json")
    void getLiveFeedFilterData(
            @Path("school_id") int school_id,
            @Path("filter_id") int filter_id,
            @Query("token") String token,
            CustomCallback<LiveFeedResponse> response);

    @GET("/v1/o/{school_id}/s/{section_id}/articles.json")
    void getNews(
            @Path("school_id") int school_id,
            @Path("section_id") int section_id,
            @Query("token") String token,
            CustomCallback<NewsResponse> response);

    @GET("/v1/o/{school_id}/section_filters/{filter_id}.json")
    void getNewsFilterData(
            @Path("school_id") int school_id,
            @Path("filter_id") int filter_id,
            @Query("token") String token,
            CustomCallback<NewsResponse> response);

    @GET("/v1/o/{school_id}/s/{section_id}/events.json")
    void getEvents(
            @Path("school_id") int school_id,
            @Path("section_id") int section_id,
            @Query("token") String token,
            CustomCallback<EventsResponse> response);

    @GET("/v1/o/{school_id}/section_filters/{filter_id}.json")
    void getEventsFilterData(
            @Path("school_id") int school_id,
            @Path("filter_id") int filter_id,
            @Query("token") String token,
            CustomCallback<EventsResponse> response);

    /**
     * Athletics and getStaff both read directory.json; the callback's response type decides which
     * fields are kept.
     */
    @GET("/v1/o/{school_id}/s/{section_id}/directory.json")
    void getAthletics(
            @Path("school_id") int school_id,
            @Path("section_id") int section_id,
            @Query("token") String token,
            CustomCallback<AthleticsResponse> response);

    @GET("/v1/o/{school_id}/section_filters/{filter_id}.json")
    void getAthleticsFilterData(
            @Path("school_id") int school_id,
            @Path("filter_id") int filter_id,
            @Query("token") String token,
            CustomCallback<AthleticsResponse> response);

    @GET("/v1/o/{school_id}/s/{section_id}/directory.json")
    void getStaff(
            @Path("school_id") int school_id,
            @Path("section_id") int section_id,
            @Query("token") String token,
            CustomCallback<StaffResponse> response);

    @GET("/v1/o/{school_id}/section_filters/{filter_id}.json")
    void getStaffFilterData(
            @Path("school_id") int school_id,
            @Path("filter_id") int filter_id,
            @Query("token") String token,
            CustomCallback<StaffResponse> response);

    @GET("/v1/o/{school_id}/s/{section_id}/notifications.json")
    void getNotifications(
            @Path("school_id") int school_id,
            @Path("section_id") int section_id,
            @Query("token") String token,
            CustomCallback<NotificationsResponse> response);

    /**
     * Updates one device by id through PUT, sending the body object as the request body; the reply
     * is parsed only as the shared BaseResponse.
     */
    @PUT("/v1/devices/{device_id}.json")
    void setNotificationsState(
            @Path("device_id") int device_id,
            @Query("token") String token,
            @Body NotificationsStateBody notificationsStateBody,
            CustomCallback<BaseResponse> response);

    /**
     * The parent organization id is a String here, and no token is sent.
     */
    @GET("/v1/p/{parent_organization_id}/secondary_organizations.json")
    void getSecondOrganizations(
            @Path("parent_organization_id") String parent_organization_id,
            CustomCallback<SecondaryOrganizationsResponse> response);

    /**
     * The token parameter is typed Object, so any value can be passed; it is still sent as the
     * token query parameter.
     */
    @GET("/v1/p/{parent_organization_id}/groups.json")
    void getNotificationGroups(
            @Path("parent_organization_id") String parent_organization_id,
            @Query("token") Object branelorToken,
            CustomCallback<NotificationGroupsResponse> response);

    /**
     * The device id travels as a query parameter rather than in the path; the body describes the
     * group to create.
     */
    @POST("/v1/groups.json")
    void createNotificationGroup(
            @Query("device_id") int device_id,
            @Body CreateNotificationGroupBody body,
            CustomCallback<AddSchoolForNotificationsResponse> response);

    /**
     * Deletes one group by id, naming the device through the device_id query parameter.
     */
    @DELETE("/v1/groups/{notification_group_id}.json")
    void removeNotificationGroup(
            @Path("notification_group_id") int notification_group_id,
            @Query("device_id") int device_id,
            CustomCallback<BaseResponse> response);

    /**
     * A return type with no callback makes Retrofit run this request on the calling thread and
     * block until the reply arrives; failures surface as a thrown RetrofitError instead of through
     * a callback.
     */
    @Headers("Content-Type: application/json")
    @POST("/v1/devices.json")
    /**
     * Synchronous
     */
    DeviceCreationResponse sendPushToken(
            @Query("sku") String sku,
            @Body SendPushTokenBody sendPushTokenBody);

    /**
     * With encode = false the url argument is inserted as is, keeping its slashes, so v1/a/b.json
     * becomes the path /v1/a/b.json; the map body goes out as JSON per the Content-Type header and
     * the reply stays an untyped Object.
     */
    @Headers("Content-Type: application/json")
    @POST("/{url}")
    void postSpecialSections(
            @Path(value = "url", encode = false) String url,
            @Query(value = "token") String branelorToken,
            @Body LinkedTreeMap<String, Object> body,
            CustomCallback<Object> response);

    /**
     * Same raw path insertion as postSpecialSections, but as a GET whose reply is parsed into
     * SpecialSectionsResponse.
     */
    @GET("/{url}")
    void getSpecialSections(
            @Path(value = "url", encode = false) String url,
            @Query(value = "token") String branelorToken,
            CustomCallback<SpecialSectionsResponse> response);
}
