/*
 * Describes the booking backend's REST endpoints as Retrofit calls. Each call returns a typed
 * response wrapper. Every call sends an api_token header. Account calls also send an Authorization
 * header, and most trip calls send the signed-in user's user_token. Route values, seat layout ids,
 * booking ids and PNR numbers go into URL path segments, and request details go in a raw
 * RequestBody the caller builds. The flow runs from locations and schedule through seats, block,
 * transaction_detail and book, and then to the ticket, email, SMS and cancel calls keyed by PNR.
 */
package com.oblaria.busbooking.api;

import com.oblaria.busbooking.response.BlockSeatResponse;
import com.oblaria.busbooking.response.BookingReportResponse;
import com.oblaria.busbooking.response.BookingResponse;
import com.oblaria.busbooking.response.BusListResponse;
import com.oblaria.busbooking.response.CancellationResponse;
import com.oblaria.busbooking.response.FilterBusResponse;
import com.oblaria.busbooking.response.GenResponse;
import com.oblaria.busbooking.response.GmailResponse;
import com.oblaria.busbooking.response.LocationResponse;
import com.oblaria.busbooking.response.SeatLayoutResponse;
import com.oblaria.busbooking.response.SendEmailResponse;
import com.oblaria.busbooking.response.SendSmslResponse;
import com.oblaria.busbooking.response.SignupResponse;
import com.oblaria.busbooking.response.TicketDetailResponse;
import com.oblaria.busbooking.response.TransactionDetailResponse;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Retrofit builds the implementation at runtime. Each method returns an unsent Call that the
 * caller must execute or enqueue.
 */
public interface ApiInterface {

    /**
     * Signup takes the caller's Authorization header as well as the api token. The user fields
     * travel in the JSON body.
     */
    @Headers("Content-Type: application/json")
    @POST("newuser")
    Call<SignupResponse> registerApiTask(@Header("Authorization") String Authorization, @Header("api_token") String api_token, @Body RequestBody body);


    @Headers("Content-Type: application/json")
    @POST("login")
    Call<GenResponse> login(@Header("Authorization") String Authorization, @Header("api_token") String api_token, @Body RequestBody body);

    @Headers("Content-Type: application/json")
    @POST("glogin")
    Call<GmailResponse> gmailLogin(@Header("Authorization") String authString, @Header("api_token") String api_token, @Body RequestBody body);

    /**
     * The password change is tied to the signed-in user through user_token, and the body carries
     * the password fields.
     */
    @Headers("Content-Type: application/json")
    @POST("cpassword")
    Call<GenResponse> cpassword(@Header("api_token") String api_token, @Header("user_token") String user_token, @Body RequestBody body);

    /**
     * Needs only the api token, so it can run before any user has signed in.
     */
    @GET("locations")
    Call<LocationResponse> locations(@Header("api_token") String api_token);

    /**
     * Takes the same route and date as schedule but is a POST whose body holds the filter choices.
     */
    @Headers("Content-Type: application/json")
    @POST("filteredschedule/{origin}/{destination}/{date}")
    Call<BusListResponse> filteredschedule(@Header("api_token") String api_token,
                                           @Header("user_token") String user_token,
                                           @Path("origin") String origin,
                                           @Path("destination") String destination,
                                           @Path("date") String date,
                                           @Body RequestBody jsonObject
    );

    @GET("schedule/{origin}/{destination}/{date}")
    Call<BusListResponse> schedule(@Header("api_token") String api_token,
                                   @Header("user_token") String user_token,
                                   @Path("origin") String origin,
                                   @Path("destination") String destination,
                                   @Path("date") String date);

    /**
     * The id comes from a schedule entry. The returned layout is what the seat picker draws.
     */
    @GET("seats/{SeatLayoutId}")
    Call<SeatLayoutResponse> seats(@Header("api_token") String api_token,
                                   @Header("user_token") String user_token,
                                   @Path("SeatLayoutId") String SeatLayoutId);

    @GET("filter/{origin}/{destination}/{date}")
    Call<FilterBusResponse> filter(@Header("api_token") String api_token,
                                   @Header("user_token") String user_token,
                                   @Path("origin") String origin,
                                   @Path("destination") String destination,
                                   @Path("date") String date);

    /**
     * Retrofit matches parameters by annotation, not by position, so book_id coming last does not
     * affect the URL.
     */
    @Headers("Content-Type: application/json")
    @POST("block/{book_id}")
    Call<BlockSeatResponse> blockTicket(@Header("api_token") String api_token,
                                       @Header("user_token") String user_token,
                                       @Body RequestBody jsonObject,
                                       @Path("book_id") String book_id);

    /**
     * This is the only POST with a body but no fixed Content-Type header, so the media type comes
     * from the RequestBody the caller builds.
     */
    @POST("transaction_detail")
    Call<TransactionDetailResponse> transaction_detail(@Header("api_token") String api_token,
                                                       @Header("user_token") String user_token,
                                                       @Body RequestBody jsonObject);


    /**
     * Confirms the booking under the PNR returned by the earlier steps. The passenger and payment
     * details go in the body.
     */
    @Headers("Content-Type: application/json")
    @POST("book/{PnrNumber}")
    Call<BookingResponse> book_seat(@Header("api_token") String api_token,
                                    @Header("user_token") String user_token,
                                    @Path("PnrNumber") String PnrNumber,
                                    @Body RequestBody jsonObject);

    /**
     * sendEmail, sendSms and getTicketDetail are keyed by PNR alone and send no user_token.
     */
    @POST("sendEmail/{PnrNumber}")
    Call<SendEmailResponse> sendEmail(@Header("api_token") String api_token,
                                      @Path("PnrNumber") String PnrNumber
    );

    @POST("sendSMS/{PnrNumber}")
    Call<SendSmslResponse> sendSms(@Header("api_token") String api_token,
                                   @Path("PnrNumber") String PnrNumber);

    @GET("GetTicketDetail/{PnrNumber}")
    Call<TicketDetailResponse> getTicketDetail(@Header("api_token") String api_token,
                                               @Path("PnrNumber") String PnrNumber
    );

    /**
     * Lists bookings for the user named by user_token, so it needs a signed-in user.
     */
    @GET("booked_tickets")
    Call<BookingReportResponse> booked_tickets(@Header("api_token") String api_token,
                                               @Header("user_token") String user_token
    );

    /**
     * cancel posts the cancellation request. canceldata fetches the cancellation details for the
     * same PNR.
     */
    @Headers("Content-Type: application/json")
    @POST("cancel/{PnrNumber}")
    Call<CancellationResponse> cancel(@Header("api_token") String api_token,
                                      @Path("PnrNumber") String PnrNumber,
                                      @Body RequestBody jsonObject);

    @GET("canceldata/{PnrNumber}")
    Call<CancellationResponse> canceldata(@Header("api_token") String api_token,
                                          @Path("PnrNumber") String PnrNumber
    );

}
