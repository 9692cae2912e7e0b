/*
 * Declares the Retrofit endpoints of the analytics service: each method builds one call that the
 * caller enqueues, with the body object as the request body and the session ID filled into the
 * {id} path segment. Most endpoints answer with a SessionResponse; register and startSession take
 * no session ID because they run before a session exists, and mapping fetches a full URL given at
 * run time. Because each path starts with a slash, Retrofit resolves it from the root of the base
 * URL's host, dropping any path in the base URL.
 */
package com.cyrolor.morelyticssdk;

import com.cyrolor.morelyticssdk.model.ABTest;
import com.cyrolor.morelyticssdk.model.Basket;
import com.cyrolor.morelyticssdk.model.Entries;
import com.cyrolor.morelyticssdk.model.Heartbeat;
import com.cyrolor.morelyticssdk.model.InboxView;
import com.cyrolor.morelyticssdk.model.MLPost;
import com.cyrolor.morelyticssdk.model.Mapping;
import com.cyrolor.morelyticssdk.model.MessageInteraction;
import com.cyrolor.morelyticssdk.model.Order;
import com.cyrolor.morelyticssdk.model.Register;
import com.cyrolor.morelyticssdk.model.RegisterResponse;
import com.cyrolor.morelyticssdk.model.SessionResponse;
import com.cyrolor.morelyticssdk.model.SessionStart;
import com.cyrolor.morelyticssdk.model.Transaction;
import com.cyrolor.morelyticssdk.model.UpdateSession;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Url;

interface MorelyticsApi {
   /**
    * Returns the raw body, so no SessionResponse handling applies.
    */
   @POST("/abtest/{id}")
   Call<ResponseBody> abTest(@Body ABTest abTest, @Path("id") String sessionId);

   @POST("/session/basket/{id}")
   Call<SessionResponse> basket(@Body Basket basket, @Path("id") String sessionId);

   @POST("/session/heartbeat/{id}")
   Call<SessionResponse> heartbeat(@Body Heartbeat heartbeat, @Path("id") String sessionId);

   @POST("/push/inbox/{id}")
   Call<SessionResponse> inboxView(@Body InboxView inboxView, @Path("id") String sessionId);

   @POST("/journey/{id}")
   Call<SessionResponse> journey(@Body Entries entries, @Path("id") String sessionId);

   /**
    * The URL is Morelytics.mappingUrl; InitTask calls this while mappingLoading is raised.
    */
   @GET
   Call<Mapping> mapping(@Url String url);

   @POST("/push/message/{id}")
   Call<SessionResponse> messageInteraction(@Body MessageInteraction messageInteraction, @Path("id") String sessionId);

   @POST("/orders/{id}")
   Call<SessionResponse> order(@Body Order order, @Path("id") String sessionId);

   @POST("/session/pause/{id}")
   Call<SessionResponse> pauseSession(@Body MLPost mlPost, @Path("id") String sessionId);

   /**
    * InitTask sends this only when no DEVICE_ID preference is stored.
    */
   @POST("/device/register")
   Call<RegisterResponse> register(@Body Register register);

   @POST("/session/resume/{id}")
   Call<SessionResponse> resumeSession(@Body MLPost mlPost, @Path("id") String sessionId);

   @POST("/session/start")
   Call<SessionResponse> startSession(@Body SessionStart sessionStart);

   @POST("/session/transact/{id}")
   Call<SessionResponse> transact(@Body Transaction transaction, @Path("id") String sessionId);

   @POST("/session/update/{id}")
   Call<SessionResponse> updateSession(@Body UpdateSession updateSession, @Path("id") String sessionId);
}
