/*
 * Builds and sends the merchant app's web-service requests, with one static method per endpoint
 * that turns its arguments into a query string appended to an HttpConstant base URL. Every method
 * first checks AppUtility.isInternetAvailable and does nothing when it returns false. Most calls
 * go through HttpGetConnectionTask with all data in the URL. Login, member login, change password,
 * points and the two scan calls instead use HttpPostConnectionTaskImage with a RequestParams form.
 * In every method an anonymous callback takes the JSONObject from the task and hands it unchanged
 * to the caller's BaseListener.OnWebServiceCompleteListener, and most URLs also carry
 * AppUtility.unixTimeStamp, AppUtility.getVCKey and device details.
 */
package com.lantavel.uem.merchant.http;

import android.content.Context;
import android.util.Log;

import com.loopj.android.http.RequestParams;
import com.lantavel.uem.merchant.listener.BaseListener;
import com.lantavel.uem.merchant.util.AppUtility;

import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Holds only static methods and one static tag, so callers never create an instance. Each request
 * creates its own connection task, which means two calls made close together share no request
 * object here.
 */
public class ApisCall {


    /**
     * The only use is in registerDeviceToken, where " D Token" is appended to it, giving the log
     * tag "API CALL Class D Token".
     */
    private static String TAG = "API CALL Class ";

    /**
     * Creates an account with a GET to SIGNUP_URL, sending every field, password included, in the
     * query string. Six text fields are URL-encoded first. gender and the AppUtility device values
     * are appended as they are, so they must already be free of characters such as space, & or =.
     */
    public static void registerUser(boolean isDialog, Context ctx, String firstName, String lastName, String phone,
                                    String email, String nric, String password, String gender,
                                    final BaseListener.OnWebServiceCompleteListener<JSONObject> listener) {

        // When this check is false the method returns at once and the listener is never called.
        // Callers that show progress or wait for a reply must handle the offline case themselves;
        // every other method in the class behaves the same way.
        if (AppUtility.isInternetAvailable(ctx)) {
            try {
                firstName = URLEncoder.encode(firstName, "utf-8");
                lastName = URLEncoder.encode(lastName, "utf-8");
                nric = URLEncoder.encode(nric, "utf-8");
                password = URLEncoder.encode(password, "utf-8");
                email = URLEncoder.encode(email, "utf-8");
                phone = URLEncoder.encode(phone, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            // The order of keys is date, vc, email, pass, fname, lname, phone, nric, gender, os,
            // phonename, phonetype. Because the string starts with "date=" and not "&date=",
            // SIGNUP_URL must already end where the first query parameter begins.
            String url = HttpConstant.SIGNUP_URL + "date=" + AppUtility.unixTimeStamp() + "&vc=" + AppUtility.getVCKey()
                    + "&email=" + email + "&pass=" + password + "&fname=" + firstName + "&lname=" + lastName + "&phone=" + phone + "&nric="
                    + nric + "&gender=" + gender + "&os=" + AppUtility.getOsVersion(ctx) + "&phonename=" + AppUtility.getDeviceName(ctx) + "&phonetype=" + AppUtility.getDeviceLayoutType(ctx);


            // The callback only relays the JSONObject. Checking the server's status field and
            // handling a failed response is left to the listener the caller passes in.
            new HttpGetConnectionTask().callWebService(isDialog, ctx, url, new HttpGetConnectionTask.OnHttpGetConnectionClassCallbacks<JSONObject>() {

                @Override
                public void onComplete(JSONObject object) {
                    listener.onWebServiceComplete(object);
                }
            });
        }
    }

    /**
     * Follows the same flow as registerUser but targets SIGNUP_URL_WITHOUT_PASSWORD and sends no
     * pass key. The other five text fields are encoded the same way, and gender is still appended
     * as given.
     */
    public static void registerUserWithoutPassword(boolean isDialog, Context ctx, String firstName, String lastName, String phone,
                                    String email, String nric, String gender,
                                    final BaseListener.OnWebServiceCompleteListener<JSONObject> listener) {

        if (AppUtility.isInternetAvailable(ctx)) {
            try {
                firstName = URLEncoder.encode(firstName, "utf-8");
                lastName = URLEncoder.encode(lastName, "utf-8");
                nric = URLEncoder.encode(nric, "utf-8");
                email = URLEncoder.encode(email, "utf-8");
                phone = URLEncoder.encode(phone, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            // Uses the same key order as registerUser with the pass entry removed. The server at
            // this base URL therefore receives date, vc, email, fname, lname, phone, nric, gender
            // and then the three device keys.
            String url = HttpConstant.SIGNUP_URL_WITHOUT_PASSWORD + "date=" + AppUtility.unixTimeStamp() + "&vc=" + AppUtility.getVCKey()
                    + "&email=" + email + "&fname=" + firstName + "&lname=" + lastName + "&phone=" + phone + "&nric="
                    + nric + "&gender=" + gender + "&os=" + AppUtility.getOsVersion(ctx) + "&phonename=" + AppUtility.getDeviceName(ctx) + "&phonetype=" + AppUtility.getDeviceLayoutType(ctx);


            new HttpGetConnectionTask().callWebService(isDialog, ctx, url, new HttpGetConnectionTask.OnHttpGetConnectionClassCallbacks<JSONObject>() {

                @Override
                public void onComplete(JSONObject object) {
                    listener.onWebServiceComplete(object);
                }
            });
        }
    }


    /**
     * Takes no user input. The only query values are the timestamp and the vc value, so the reply
     * depends on the endpoint alone.
     */
    public static void getMerchantListApi(boolean isDialog, Context ctx, final BaseListener.OnWebServiceCompleteListener<JSONObject> listener) {

        if (AppUtility.isInternetAvailable(ctx))
            {
            // Unlike the other builders, this one begins its parameters with "&date=". The URL is
            // well formed only if MERCHANT_LIST_URL already contains a query part for this
            // parameter to follow.
            String url = HttpConstant.MERCHANT_LIST_URL + "&date=" + AppUtility.unixTimeStamp() + "&vc=" + AppUtility.getVCKey();


            new HttpGetConnectionTask().callWebService(isDialog, ctx, url, new HttpGetConnectionTask.OnHttpGetConnectionClassCallbacks<JSONObject>() {

                @Override
                public void onComplete(JSONObject object) {
                    listener.onWebServiceComplete(object);
                }
            });
        }
    }


    /**
     * Logs in with the email in the URL and the password in a POST form, using the upload-capable
     * POST task rather than the GET task. Only the email goes through URLEncoder, because the
     * password is never part of the URL string.
     */
    public static void loginUser(boolean isDialog, Context ctx, String email, String password,
                                 final BaseListener.OnWebServiceCompleteListener<JSONObject> listener) {

        if (AppUtility.isInternetAvailable(ctx))

            {

                // Unlike the other methods, an encoding failure here throws a RuntimeException
                // built from e.getCause() instead of printing and continuing. In that case no URL
                // is built and no request is sent.
                try { email = URLEncoder.encode(email, "UTF-8"); } catch (UnsupportedEncodingException e) {
                    throw new RuntimeException(e.getCause());}
            String url = HttpConstant.LOGIN_URL + "date=" + AppUtility.unixTimeStamp() + "&vc=" + AppUtility.getVCKey()
                    + "&email=" + email
                    + "&os=" + AppUtility.getOsVersion(ctx) + "&phonename=" + AppUtility.getDeviceName(ctx) + "&phonetype=" + AppUtility.getDeviceLayoutType(ctx);
            // The password goes in the posted form, never in the URL.
            RequestParams params = new RequestParams();
            params.put("password", password);

            // The RequestParams object is passed as the last argument, after the callback. It
            // becomes the body of the POST to the URL built above.
            new HttpPostConnectionTaskImage().callWebService(isDialog, ctx, url, new HttpPostConnectionTaskImage.OnHttpPostConnectionClassCallbacks<JSONObject>() {

                @Override
                public void onComplete(JSONObject object) {
                    listener.onWebServiceComplete(object);
                }
            }, params);
        }
    }


    /**
     * Member login scoped to one merchant. email, phone and nric are encoded into the query,
     * merchantId is appended raw as mercid at the end, and the password goes in the POST form
     * exactly as in loginUser.
     */
    public static void memberLogin(boolean isDialog, Context ctx, String email, String phone, String nric,
                                           String password, String merchantId, final BaseListener.OnWebServiceCompleteListener<JSONObject> listener) {

        if (AppUtility.isInternetAvailable(ctx)) {
            try {
                email = URLEncoder.encode(email, "utf-8");
                phone = URLEncoder.encode(phone, "utf-8");
                nric = URLEncoder.encode(nric, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            // The device keys sit between nric and mercid. Reordering them does not change the
            // meaning of a query string, but the spelling of each key must match what
            // MEMBER_LOGIN_URL expects.
            String url = HttpConstant.MEMBER_LOGIN_URL + "date=" + AppUtility.unixTimeStamp() + "&vc=" + AppUtility.getVCKey()
                    + "&email=" + email + "&phone=" + phone + "&nric=" + nric
                    + "&os=" + AppUtility.getOsVersion(ctx) + "&phonename=" + AppUtility.getDeviceName(ctx) + "&phonetype=" + AppUtility.getDeviceLayoutType(ctx)
                    + "&mercid=" + merchantId;
            // The password goes in the posted form, never in the URL.
            RequestParams params = new RequestParams();
            params.put("password", password);


            new HttpPostConnectionTaskImage().callWebService(isDialog, ctx, url, new HttpPostConnectionTaskImage.OnHttpPostConnectionClassCallbacks<JSONObject>() {

                @Override
                public void onComplete(JSONObject object) {
                    listener.onWebServiceComplete(object);
                }
            }, params);
        }
    }

    //Property Feed
    public static void propertyFeed(boolean isDialog, Context ctx, String custId,
                                    final BaseListener.OnWebServiceCompleteListener<JSONObject> listener) {

        if (AppUtility.isInternetAvailable(ctx))
            {
            // AppUtility.latitude and AppUtility.longitude are read when the string is built, and
            // whatever those static fields hold at that moment is sent. This method does not
            // refresh them, so callers wanting a current position must update them first.
            String url = HttpConstant.PROPERTY_FEED_URL + "custid=" + custId + "&date=" + AppUtility.unixTimeStamp() + "&vc=" + AppUtility.getVCKey()
                    + "&os=" + AppUtility.getOsVersion(ctx) + "&phonename=" + AppUtility.getDeviceName(ctx) + "&phonetype=" + AppUtility.getDeviceLayoutType(ctx)
                    + "&lat=" + AppUtility.latitude + "&lng=" + AppUtility.longitude;


            new HttpGetConnectionTask().callWebService(isDialog, ctx, url, new HttpGetConnectionTask.OnHttpGetConnectionClassCallbacks<JSONObject>() {

                @Override
                public void onComplete(JSONObject object) {
                    listener.onWebServiceComplete(object);
                }
            });
        }
    }


    //Validating Password
    public static void validatingPassword(boolean isDialog, Context ctx, String custId, String password,
                                          String merchantId, final BaseListener.OnWebServiceCompleteListener<JSONObject> listener) {

        // Checks a customer's password for a merchant. The password is URL-encoded and sent in the
        // GET query, and unlike most builders this URL carries no date or vc key.
        if (AppUtility.isInternetAvailable(ctx))
            {
            try {
                password = URLEncoder.encode(password, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            // custId and merchantId are appended without encoding, so they are expected to be
            // plain identifiers. The key for the password is "pass", the same as in registerUser.
            String url = HttpConstant.VALIDATE_PASSWORD_URL + "custid=" + custId + "&pass=" + password + "&os=" + AppUtility.getOsVersion(ctx) + "&phonename=" + AppUtility.getDeviceName(ctx)
                    + "&phonetype=" + AppUtility.getDeviceLayoutType(ctx) + "&mercid=" + merchantId;


            new HttpGetConnectionTask().callWebService(isDialog, ctx, url, new HttpGetConnectionTask.OnHttpGetConnectionClassCallbacks<JSONObject>() {

                @Override
                public void onComplete(JSONObject object) {
                    listener.onWebServiceComplete(object);
                }
            });
        }
    }

    //News
    public static void newsFeed(boolean isDialog, Context ctx, String merchantId,
                                final BaseListener.OnWebServiceCompleteListener<JSONObject> listener) {

        // Fetches news for a merchant with no customer id, timestamp or vc. The query holds only
        // device details, the stored AppUtility coordinates and mercid.
        if (AppUtility.isInternetAvailable(ctx))
            {
            String url = HttpConstant.NEWS_URL + "os=" + AppUtility.getOsVersion(ctx) + "&phonename=" + AppUtility.getDeviceName(ctx) + "&phonetype=" + AppUtility.getDeviceLayoutType(ctx)
                    + "&lat=" + AppUtility.latitude + "&lng=" + AppUtility.longitude + "&mercid=" + merchantId;


            new HttpGetConnectionTask().callWebService(isDialog, ctx, url, new HttpGetConnectionTask.OnHttpGetConnectionClassCallbacks<JSONObject>() {

                @Override
                public void onComplete(JSONObject object) {
                    listener.onWebServiceComplete(object);
                }
            });
        }
    }


    //get Dashboard
    public static void dashboardFeed(boolean isDialog, Context ctx, String custId, String merchantId,
                                     final BaseListener.OnWebServiceCompleteListener<JSONObject> listener) {

        if (AppUtility.isInternetAvailable(ctx))
        {
            // Combines the customer id, the timestamp and vc, the device details, the stored
            // coordinates and the merchant id. It is the widest GET query here that takes only two
            // caller values.
            String url = HttpConstant.DASHBOARD_URL + "custid=" + custId + "&date=" + AppUtility.unixTimeStamp() + "&vc=" + AppUtility.getVCKey()
                    + "&os=" + AppUtility.getOsVersion(ctx) + "&phonename=" + AppUtility.getDeviceName(ctx) + "&phonetype=" + AppUtility.getDeviceLayoutType(ctx)
                    + "&lat=" + AppUtility.latitude + "&lng=" + AppUtility.longitude + "&mercid=" + merchantId;

            new HttpGetConnectionTask().callWebService(isDialog, ctx, url, new HttpGetConnectionTask.OnHttpGetConnectionClassCallbacks<JSONObject>() {

                @Override
                public void onComplete(JSONObject object) {
                    listener.onWebServiceComplete(object);
                }
            });
        }
    }

    /*Register Device Token*/
    public static void registerDeviceToken(boolean isDialog, Context ctx, String token, String custId,
                                           String deviceType, final BaseListener.OnWebServiceCompleteListener<JSONObject> listener) {

        // Registers a push token for this device. The token and custId are appended raw, and the
        // device id comes from AppUtility.androidId(ctx).
        if (AppUtility.isInternetAvailable(ctx))
            {
            String url = HttpConstant.DEVICE_TOKEN_URL + "token=" + token + "&custid=" + custId + "&deviceid=" + AppUtility.androidId(ctx)
                    + "&devicetype=" + deviceType.replace(" ", "%20") + "&date=" + AppUtility.unixTimeStamp() + "&vc=" + AppUtility.getVCKey()
                    + "&os=" + AppUtility.getOsVersion(ctx) + "&phonename=" + AppUtility.getDeviceName(ctx)
                    + "&phonetype=" + AppUtility.getDeviceLayoutType(ctx);
            // Only the endpoint is logged, the query carries the device token
            Log.v(TAG + "D Token", HttpConstant.DEVICE_TOKEN_URL);


            new HttpGetConnectionTask().callWebService(isDialog, ctx, url, new HttpGetConnectionTask.OnHttpGetConnectionClassCallbacks<JSONObject>() {

                @Override
                public void onComplete(JSONObject object) {
                    listener.onWebServiceComplete(object);
                }
            });
        }
    }


    /*
  * Share Info to Wallet
  * */

    public static void walletShareUserInfoApi(boolean isDialog, Context ctx, String custId, String description,
                                              String eventType, String eventId, String itemId,
                                              String merchantId, final BaseListener.OnWebServiceCompleteListener<JSONObject> listener) {

        // Records a share of user info to the wallet. Only the free-text description is encoded,
        // while the three event and item ids are appended as given.
        if (AppUtility.isInternetAvailable(ctx))
            {

            try {
                description = URLEncoder.encode(description, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            // Key names must match what each endpoint expects. This one uses event_type, item_id
            // and event_id with underscores, and merchantid rather than the mercid used by most
            // other methods here.
            String url = HttpConstant.WALLET_SHARE_INFO_URL + "date=" + AppUtility.unixTimeStamp() + "&vc=" + AppUtility.getVCKey() + "&custid=" + custId
                    + "&description=" + description
                    + "&event_type=" + eventType + "&item_id=" + itemId + "&event_id=" + eventId
                    + "&os=" + AppUtility.getOsVersion(ctx)
                    + "&phonename=" + AppUtility.getDeviceName(ctx) + "&phonetype=" + AppUtility.getDeviceLayoutType(ctx)
                    + "&merchantid=" + merchantId;
            // Unlike registerDeviceToken, this logs the complete URL with custid and description
            // at verbose level. It runs before the request is handed to the task.
            Log.v("Share API ", url);


            new HttpGetConnectionTask().callWebService(isDialog, ctx, url, new HttpGetConnectionTask.OnHttpGetConnectionClassCallbacks<JSONObject>() {
                @Override
                public void onComplete(JSONObject object) {
                    listener.onWebServiceComplete(object);
                }
            });
        }
    }




    /*
    * Merchant Api
    * */

    public static void merchantProfile(boolean isDialog, Context ctx, String merchantId, final BaseListener.OnWebServiceCompleteListener<JSONObject> listener) {

        // Fetches one merchant's profile using merchantid plus the timestamp, vc and device keys.
        // There is no customer id, so the reply does not depend on who is logged in.
        if (AppUtility.isInternetAvailable(ctx))
            {

            String url = HttpConstant.MERCHANT_PROFILE_URL + "date=" + AppUtility.unixTimeStamp() + "&vc=" + AppUtility.getVCKey() + "&merchantid=" + merchantId
                   + "&os=" + AppUtility.getOsVersion(ctx) + "&phonename=" + AppUtility.getDeviceName(ctx) + "&phonetype=" + AppUtility.getDeviceLayoutType(ctx);


            new HttpGetConnectionTask().callWebService(isDialog, ctx, url, new HttpGetConnectionTask.OnHttpGetConnectionClassCallbacks<JSONObject>() {

                @Override
                public void onComplete(JSONObject object) {
                    listener.onWebServiceComplete(object);
                }
            });
        }
    }



    /*
       * Profile Api
       * */

    public static void profileApi(boolean isDialog, Context ctx, String codeType, String custCode ,
                                  String email, String phone, String nric , String merchantId ,
                                  final BaseListener.OnWebServiceCompleteListener<JSONObject> listener) {

        // Looks up a customer profile. Of the caller's values only email and phone are encoded;
        // codeType, custCode, nric and merchantId go into the query as given.
        if (AppUtility.isInternetAvailable(ctx))
            {
            try {
                email = URLEncoder.encode(email, "utf-8");
                phone = URLEncoder.encode(phone, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            // All five lookup keys are always sent, even when some are empty strings. How the
            // server picks among codetype, custcode, email, phone and nric is decided on the
            // server side.
            String url = HttpConstant.PROFILE_URL + "date=" + AppUtility.unixTimeStamp() + "&vc=" + AppUtility.getVCKey()
                    + "&codetype=" + codeType + "&custcode=" + custCode + "&email=" + email + "&phone=" + phone
                    + "&nric=" + nric + "&merchantid=" + merchantId + "&os=" + AppUtility.getOsVersion(ctx)
                    + "&phonename=" + AppUtility.getDeviceName(ctx) + "&phonetype=" + AppUtility.getDeviceLayoutType(ctx);

            new HttpGetConnectionTask().callWebService(isDialog, ctx, url, new HttpGetConnectionTask.OnHttpGetConnectionClassCallbacks<JSONObject>() {

                @Override
                public void onComplete(JSONObject object) {
                    listener.onWebServiceComplete(object);
                }
            });
        }
    }



  /*
       * Update Profile Api
       * */
  public static void updateProfileApi(boolean isDialog, Context ctx, String custId, String firstName,
                                      String lastName, String email, String phone, String postcode,
                                      String merchantId,
                                      final BaseListener.OnWebServiceCompleteListener<JSONObject> listener) {

      // Updates a customer's profile with a GET. firstName, lastName, postcode, email and phone
      // are encoded, while custId and merchantId are appended raw.
      if (AppUtility.isInternetAvailable(ctx))
          {

      try {

          firstName = URLEncoder.encode(firstName, "utf-8");
          lastName = URLEncoder.encode(lastName, "utf-8");
          postcode = URLEncoder.encode(postcode, "utf-8");
          email = URLEncoder.encode(email, "utf-8");
          phone = URLEncoder.encode(phone, "utf-8");


      } catch (UnsupportedEncodingException e) {
          e.printStackTrace();
      }


      // If the encode loop above stopped early on an exception, the fields not yet reached would
      // be appended in their original form. The catch prints the trace and does not stop the
      // request.
      String url = HttpConstant.UPDATE_PROFILE_URL + "date=" + AppUtility.unixTimeStamp() + "&vc=" + AppUtility.getVCKey() + "&custid=" + custId + "&email=" + email
                    + "&fname=" + firstName + "&lname=" + lastName + "&phone=" + phone + "&postcode=" + postcode
                    + "&os=" + AppUtility.getOsVersion(ctx) + "&phonename=" + AppUtility.getDeviceName(ctx) + "&phonetype=" + AppUtility.getDeviceLayoutType(ctx)
                    + "&mercid=" + merchantId;


            new HttpGetConnectionTask().callWebService(isDialog, ctx, url, new HttpGetConnectionTask.OnHttpGetConnectionClassCallbacks<JSONObject>() {
                @Override
                public void onComplete(JSONObject object) {
                    listener.onWebServiceComplete(object);
                }
            });
        }
    }


    /*
   * Change Password Api
   * */

    public static void changePasswordApi(boolean isDialog, Context ctx, String custId, String merchantId ,
                                  String oldPassword, String newPassword,
                                        final BaseListener.OnWebServiceCompleteListener<JSONObject> listener) {

        // Changes a password. Both the old and new passwords go only into the POST form under the
        // keys oldpass and newpass, and the URL carries just ids, the timestamp, vc and device
        // keys.
        if (AppUtility.isInternetAvailable(ctx))
            {

            // Both passwords go in the posted form, never in the URL.
            RequestParams params = new RequestParams();
            params.put("oldpass", oldPassword);
            params.put("newpass", newPassword);


            String url = HttpConstant.CHANGE_PASSWORD_URL + "date=" + AppUtility.unixTimeStamp() + "&vc=" + AppUtility.getVCKey() + "&custid=" + custId
                    + "&os=" + AppUtility.getOsVersion(ctx)
                    + "&phonename=" + AppUtility.getDeviceName(ctx) + "&phonetype=" + AppUtility.getDeviceLayoutType(ctx)
                    + "&mercid=" + merchantId;


            new HttpPostConnectionTaskImage().callWebService(isDialog, ctx, url, new HttpPostConnectionTaskImage.OnHttpPostConnectionClassCallbacks<JSONObject>() {
                @Override
                public void onComplete(JSONObject object) {
                    listener.onWebServiceComplete(object);
                }
            }, params);
        }
    }
    /*
 * Forgot Password Api
 * */

    public static void forgotPasswordApi(boolean isDialog, Context ctx, String email,
                                         final BaseListener.OnWebServiceCompleteListener<JSONObject> listener) {

        // Requests a password reset by email. The email is the only value sent: there is no
        // timestamp, vc or device information, unlike most other calls in this class.
        if (AppUtility.isInternetAvailable(ctx))
            {

            try {
                email = URLEncoder.encode(email, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            String url = HttpConstant.FORGOT_PASSWORD_URL + "email=" + email;


            new HttpGetConnectionTask().callWebService(isDialog, ctx, url, new HttpGetConnectionTask.OnHttpGetConnectionClassCallbacks<JSONObject>() {
                @Override
                public void onComplete(JSONObject object) {
                    listener.onWebServiceComplete(object);
                }
            });
        }
    }

    /*
        * Manage Points Api
        * */

    public static void managePointsApi(RequestParams params, boolean isDialog, Context ctx,
                                       final BaseListener.OnWebServiceCompleteListener<JSONObject> listener) {

        // The caller builds the entire request body in params. The URL is ADD_POINTS with nothing
        // appended, so this method adds no timestamp, vc or device fields itself.
        if (AppUtility.isInternetAvailable(ctx))
            {

            // Because nothing is added here, any field the endpoint needs, such as ids or point
            // amounts, must already be in params before the call.
            String url = HttpConstant.ADD_POINTS;
            new HttpPostConnectionTaskImage().callWebService(isDialog, ctx, url,
                    new HttpPostConnectionTaskImage.OnHttpPostConnectionClassCallbacks<JSONObject>() {
                        @Override
                        public void onComplete(JSONObject object) {
                            listener.onWebServiceComplete(object);
                        }
                    }, params);


        }
    }



    /*
   * Undo points Api
   * */

    public static void undoPointsApi(boolean isDialog, Context ctx, String merchantId, String custCode ,
                                      final BaseListener.OnWebServiceCompleteListener<JSONObject> listener) {

        // Reverses a points transaction for a customer code at a merchant. merchantId and custCode
        // are appended raw, and this endpoint uses the merchantid key.
        if (AppUtility.isInternetAvailable(ctx))
            {

            String url = HttpConstant.UNDO_POINTS + "date=" + AppUtility.unixTimeStamp() + "&vc=" + AppUtility.getVCKey() + "&merchantid=" + merchantId
                    + "&custcode=" + custCode + "&os=" + AppUtility.getOsVersion(ctx) + "&phonename=" + AppUtility.getDeviceName(ctx)
                    + "&phonetype=" + AppUtility.getDeviceLayoutType(ctx);


            new HttpGetConnectionTask().callWebService(isDialog, ctx, url, new HttpGetConnectionTask.OnHttpGetConnectionClassCallbacks<JSONObject>() {
                @Override
                public void onComplete(JSONObject object) {
                    listener.onWebServiceComplete(object);
                }
            });

            // This log line runs right after the request is handed to the task, before any reply
            // comes back. A logged URL therefore does not mean the undo succeeded.
            Log.i("undo api ",url);

        }
    }



    /*
* Merchant enquiry Api
* */

    public static void enquiryForm(boolean isDialog, Context ctx, String firstName, String lastName,
                                    String mobile, String femail , String temail,
                                   String product, String query, String merchantId,
                                   final BaseListener.OnWebServiceCompleteListener<JSONObject> listener) {

        // Sends an enquiry to a merchant. firstName, lastName, product and query are encoded, but
        // mobile, femail and temail are appended as given, so an address containing + or & would
        // change the query.
        if (AppUtility.isInternetAvailable(ctx))
            {


            try {

                firstName = URLEncoder.encode(firstName, "utf-8");
                lastName = URLEncoder.encode(lastName, "utf-8");
                product = URLEncoder.encode(product, "utf-8");
                query = URLEncoder.encode(query, "utf-8");


            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            // femail and temail are separate keys for two email addresses taken from the caller.
            // The product and query text travel in the URL too, so long queries make the GET URL
            // long.
            String url = HttpConstant.ENQUIRY_FORM_URL + "date=" + AppUtility.unixTimeStamp() + "&vc=" + AppUtility.getVCKey() + "&fname=" + firstName
                    + "&lname=" + lastName + "&mobile=" + mobile + "&femail=" + femail + "&temail=" + temail
                    + "&product=" + product + "&query=" + query + "&os=" + AppUtility.getOsVersion(ctx)
                    + "&phonename=" + AppUtility.getDeviceName(ctx) + "&phonetype=" + AppUtility.getDeviceLayoutType(ctx)
                    + "&mercid=" + merchantId;


            new HttpGetConnectionTask().callWebService(isDialog, ctx, url, new HttpGetConnectionTask.OnHttpGetConnectionClassCallbacks<JSONObject>() {
                @Override
                public void onComplete(JSONObject object) {
                    listener.onWebServiceComplete(object);
                }
            });
        }
    }



    /*
* Get Notification Api
* */

    public static void getNotification(boolean isDialog, Context ctx, String custId, String merchantId,
                                       final BaseListener.OnWebServiceCompleteListener<JSONObject> listener) {

        // Reads a customer's notifications for one merchant. Both ids are appended raw next to the
        // usual timestamp, vc and device keys.
        if (AppUtility.isInternetAvailable(ctx))
            {

            String url = HttpConstant.GET_NOTIFICATION_URL + "date=" + AppUtility.unixTimeStamp() + "&vc=" + AppUtility.getVCKey()
                    + "&custid=" + custId + "&os=" + AppUtility.getOsVersion(ctx)  + "&phonename=" + AppUtility.getDeviceName(ctx)
                    + "&phonetype=" + AppUtility.getDeviceLayoutType(ctx) + "&mercid=" + merchantId;


            new HttpGetConnectionTask().callWebService(isDialog, ctx, url, new HttpGetConnectionTask.OnHttpGetConnectionClassCallbacks<JSONObject>() {
                @Override
                public void onComplete(JSONObject object) {
                    listener.onWebServiceComplete(object);
                }
            });
        }
    }


    /*
  * set Notification Api
  * */

    public static void setNotification(boolean isDialog, Context ctx, String custId, String merchantId,
                                       String setting, final BaseListener.OnWebServiceCompleteListener<JSONObject> listener) {

        // Saves a notification setting. The setting value is appended without encoding, so it must
        // be a plain token with no spaces or & characters.
        if (AppUtility.isInternetAvailable(ctx))
            {

            String url = HttpConstant.SET_NOTIFICATION_URL + "date=" + AppUtility.unixTimeStamp() + "&vc=" + AppUtility.getVCKey()
                    + "&custid=" + custId + "&setting=" + setting
                    + "&os=" + AppUtility.getOsVersion(ctx)  + "&phonename=" + AppUtility.getDeviceName(ctx)
                    + "&phonetype=" + AppUtility.getDeviceLayoutType(ctx) + "&mercid=" +merchantId;


            new HttpGetConnectionTask().callWebService(isDialog, ctx, url, new HttpGetConnectionTask.OnHttpGetConnectionClassCallbacks<JSONObject>() {
                @Override
                public void onComplete(JSONObject object) {
                    listener.onWebServiceComplete(object);
                }
            });
        }
    }



    /*
* Save Bookmark Property
* */

    public static void saveBookmarkProperty(boolean isDialog, Context ctx, String custId, String propertyId,
                                            final BaseListener.OnWebServiceCompleteListener<JSONObject> listener) {

        // Bookmarks a property for a customer. propertyid is the first key, directly after the
        // base URL, which must therefore end where a query starts.
        if (AppUtility.isInternetAvailable(ctx))
            {
            String url = HttpConstant.SAVE_BOOKMARK_URL + "propertyid=" + propertyId + "&date=" + AppUtility.unixTimeStamp() + "&vc=" + AppUtility.getVCKey()+ "&custid=" + custId
                     + "&os=" + AppUtility.getOsVersion(ctx) + "&phonename=" + AppUtility.getDeviceName(ctx)
                     + "&phonetype=" + AppUtility.getDeviceLayoutType(ctx) ;


            new HttpGetConnectionTask().callWebService(isDialog, ctx, url, new HttpGetConnectionTask.OnHttpGetConnectionClassCallbacks<JSONObject>() {
                @Override
                public void onComplete(JSONObject object) {
                    listener.onWebServiceComplete(object);
                }
            });
        }
    }

    /*
    * Delete Bookmark Property
    * */

    public static void deleteBookmarkProperty(boolean isDialog, Context ctx, String custId, String propertyId,
                                            final BaseListener.OnWebServiceCompleteListener<JSONObject> listener) {

        // Mirrors saveBookmarkProperty key for key. The only difference is the DELETE_BOOKMARK_URL
        // base, so the server tells add and remove apart by endpoint alone.
        if (AppUtility.isInternetAvailable(ctx))
            {
            String url = HttpConstant.DELETE_BOOKMARK_URL + "propertyid=" + propertyId + "&date=" + AppUtility.unixTimeStamp() + "&vc=" + AppUtility.getVCKey()+ "&custid=" + custId
                    + "&os=" + AppUtility.getOsVersion(ctx) + "&phonename=" + AppUtility.getDeviceName(ctx)
                    + "&phonetype=" + AppUtility.getDeviceLayoutType(ctx) ;


            new HttpGetConnectionTask().callWebService(isDialog, ctx, url, new HttpGetConnectionTask.OnHttpGetConnectionClassCallbacks<JSONObject>() {
                @Override
                public void onComplete(JSONObject object) {
                    listener.onWebServiceComplete(object);
                }
            });
        }
    }



    /*
  * Rewards Api
  * */
    public static void rewardsApi(boolean isDialog, Context ctx, String custId, String merchantId, String location,
                                  String latitude, String longitude,
                                  int offset, String category,
                                  final BaseListener.OnWebServiceCompleteListener<JSONObject> listener) {

        // Fetches a page of rewards. latitude and longitude here come from the caller rather than
        // from AppUtility, and location and category are URL-encoded, for example "Kuala Lumpur"
        // becomes "Kuala+Lumpur".
        if (AppUtility.isInternetAvailable(ctx))
            {
            try {
                location = URLEncoder.encode(location, "utf-8");
                category = URLEncoder.encode(category, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            // offset is an int, so concatenation writes it in decimal: an offset of 20 gives
            // "&offset=20". Paging is done by the caller passing the next offset, and this method
            // keeps no cursor.
            String url = HttpConstant.REWARDS_API_URL + "custid=" + custId + "&mercid=" + merchantId + "&date=" + AppUtility.unixTimeStamp()
                    + "&vc=" + AppUtility.getVCKey() + "&os=" + AppUtility.getOsVersion(ctx) + "&phonename=" + AppUtility.getDeviceName(ctx)
                    + "&phonetype=" + AppUtility.getDeviceLayoutType(ctx) + "&offset=" + offset
                    + "&location=" + location + "&latitude=" + latitude + "&longitude=" + longitude + "&category=" + category;


            new HttpGetConnectionTask().callWebService(isDialog, ctx, url, new HttpGetConnectionTask.OnHttpGetConnectionClassCallbacks<JSONObject>() {
                @Override
                public void onComplete(JSONObject object) {
                    listener.onWebServiceComplete(object);
                }
            });
        }
    }

  /*
       * Rewards Category Api
       * */

    public static void rewardsCategoryApi(boolean isDialog, Context ctx, String merchantId,
                                          final BaseListener.OnWebServiceCompleteListener<JSONObject> listener) {

        // Lists reward categories for a merchant. The result can supply category values for
        // rewardsApi, which encodes the category before sending it.
        if (AppUtility.isInternetAvailable(ctx))
            {

            String url = HttpConstant.REWARDS_CATEGORY_API_URL + "mercid=" + merchantId
                    + "&date=" + AppUtility.unixTimeStamp() + "&vc=" + AppUtility.getVCKey()
                    + "&os=" + AppUtility.getOsVersion(ctx) + "&phonename=" + AppUtility.getDeviceName(ctx)
                    + "&phonetype=" + AppUtility.getDeviceLayoutType(ctx);

            new HttpGetConnectionTask().callWebService(isDialog, ctx, url, new HttpGetConnectionTask.OnHttpGetConnectionClassCallbacks<JSONObject>() {
                @Override
                public void onComplete(JSONObject object) {
                    listener.onWebServiceComplete(object);
                }
            });
        }
    }


    /*
* Coupon Details Api
* */
    public static void couponDetailsApi(boolean isDialog, Context ctx, String custId, String merchantId,
                                        String couponId, final BaseListener.OnWebServiceCompleteListener<JSONObject> listener) {

        // Gets one coupon's details. The coupon id is sent under the key "id", after custid and
        // mercid.
        if (AppUtility.isInternetAvailable(ctx))
            {

            String url = HttpConstant.COUPON_DETAILS_API_URL + "date=" + AppUtility.unixTimeStamp() + "&vc=" + AppUtility.getVCKey() + "&os=" + AppUtility.getOsVersion(ctx)
                    + "&phonename=" + AppUtility.getDeviceName(ctx) + "&phonetype=" + AppUtility.getDeviceLayoutType(ctx)
                    + "&custid=" + custId
                    + "&mercid=" + merchantId + "&id=" + couponId;
            new HttpGetConnectionTask().callWebService(isDialog, ctx, url, new HttpGetConnectionTask.OnHttpGetConnectionClassCallbacks<JSONObject>() {
                @Override
                public void onComplete(JSONObject object) {
                    listener.onWebServiceComplete(object);
                }
            });
        }
    }

    /*
* About Merchant Api
* */
    public static void merchantApi(boolean isDialog, Context ctx, String custId, String merchantId,
                                   final BaseListener.OnWebServiceCompleteListener<JSONObject> listener) {

        // Fetches the about-merchant data. It uses the merchantid key at the end of the query,
        // unlike the mercid key used by most other calls.
        if (AppUtility.isInternetAvailable(ctx))
            {
            String url = HttpConstant.ABOUT_MERCHANT_API_URL + "custid=" + custId + "&date=" + AppUtility.unixTimeStamp() + "&vc=" + AppUtility.getVCKey()
                    + "&os=" + AppUtility.getOsVersion(ctx) + "&phonename=" + AppUtility.getDeviceName(ctx)
                    + "&phonetype=" + AppUtility.getDeviceLayoutType(ctx)
                    + "&merchantid=" + merchantId;

            new HttpGetConnectionTask().callWebService(isDialog, ctx, url, new HttpGetConnectionTask.OnHttpGetConnectionClassCallbacks<JSONObject>() {
                @Override
                public void onComplete(JSONObject object) {
                    listener.onWebServiceComplete(object);
                }
            });
        }
    }


    /*
* Get Branches Api
* */

    public static void branchesApi(boolean isDialog, Context ctx, String custId, String merchantId,
                                   final BaseListener.OnWebServiceCompleteListener<JSONObject> listener) {

        if (AppUtility.isInternetAvailable(ctx))
            {
            // Has the same key layout as merchantApi; only the base GET_BRANCHES_API_URL differs.
            // Both ids are appended raw.
            String url = HttpConstant.GET_BRANCHES_API_URL + "custid=" + custId + "&date=" + AppUtility.unixTimeStamp() + "&vc=" + AppUtility.getVCKey()
                    + "&os=" + AppUtility.getOsVersion(ctx) + "&phonename=" + AppUtility.getDeviceName(ctx)
                    + "&phonetype=" + AppUtility.getDeviceLayoutType(ctx)
                    + "&merchantid=" + merchantId;

            new HttpGetConnectionTask().callWebService(isDialog, ctx, url, new HttpGetConnectionTask.OnHttpGetConnectionClassCallbacks<JSONObject>() {
                @Override
                public void onComplete(JSONObject object) {
                    listener.onWebServiceComplete(object);
                }
            });
        }
    }


    /*
* Events Api
* */
    public static void eventsApi(boolean isDialog, Context ctx, String custId, String merchantId,
                                 String location ,String latitude, String longitude,
                                 int offset, final BaseListener.OnWebServiceCompleteListener<JSONObject> listener) {

        // Works like rewardsApi without a category: only location is encoded, and the
        // caller-supplied latitude, longitude and int offset are appended as given.
        if (AppUtility.isInternetAvailable(ctx)) {
            try {
                location = URLEncoder.encode(location, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            String url = HttpConstant.EVENTS_API_URL + "custid=" + custId + "&mercid=" + merchantId + "&date=" + AppUtility.unixTimeStamp()
                    + "&vc=" + AppUtility.getVCKey() + "&os=" + AppUtility.getOsVersion(ctx) + "&phonename=" + AppUtility.getDeviceName(ctx)
                    + "&phonetype=" + AppUtility.getDeviceLayoutType(ctx) + "&offset=" + offset
                    + "&location=" + location + "&latitude=" + latitude + "&longitude=" + longitude;


                new HttpGetConnectionTask().callWebService(isDialog, ctx, url, new HttpGetConnectionTask.OnHttpGetConnectionClassCallbacks<JSONObject>() {
                    @Override
                    public void onComplete(JSONObject object) {
                        listener.onWebServiceComplete(object);
                    }
                });
        }
    }



    /*
* Event Details Api
* */
    public static void eventDetailsApi(boolean isDialog, Context ctx, String custId, String merchantId,
                                       String eventId, final BaseListener.OnWebServiceCompleteListener<JSONObject> listener) {

        if (AppUtility.isInternetAvailable(ctx))
            {

            // Gets one event's details. Here the event id is sent as eventid with no underscore,
            // while walletShareUserInfoApi sends event_id.
            String url = HttpConstant.EVENT_DETAILS_API_URL + "date=" + AppUtility.unixTimeStamp() + "&vc=" + AppUtility.getVCKey() + "&os=" + AppUtility.getOsVersion(ctx)
                    + "&phonename=" + AppUtility.getDeviceName(ctx) + "&phonetype=" + AppUtility.getDeviceLayoutType(ctx)
                    + "&custid=" + custId
                    + "&eventid=" + eventId
                    + "&mercid=" + merchantId;
            new HttpGetConnectionTask().callWebService(isDialog, ctx, url, new HttpGetConnectionTask.OnHttpGetConnectionClassCallbacks<JSONObject>() {
                @Override
                public void onComplete(JSONObject object) {
                    listener.onWebServiceComplete(object);
                }
            });
        }
    }


    /*
* Wallet API
* */
    public static void walletApi(boolean isDialog, Context ctx, String custId, String merchantId,
                                 String type, String condition, final BaseListener.OnWebServiceCompleteListener<JSONObject> listener) {

        if (AppUtility.isInternetAvailable(ctx))
            {

            // Reads wallet entries filtered by type and condition. Both filters are appended raw,
            // so they must be plain tokens.
            String url = HttpConstant.WALLET_API_URL + "custid=" + custId + "&mercid=" + merchantId + "&date=" + AppUtility.unixTimeStamp()
                    + "&vc=" + AppUtility.getVCKey() + "&os=" + AppUtility.getOsVersion(ctx) + "&phonename=" + AppUtility.getDeviceName(ctx)
                    + "&phonetype=" + AppUtility.getDeviceLayoutType(ctx)
                    + "&type=" + type
                    + "&condition=" + condition;

            new HttpGetConnectionTask().callWebService(isDialog, ctx, url, new HttpGetConnectionTask.OnHttpGetConnectionClassCallbacks<JSONObject>() {
                @Override
                public void onComplete(JSONObject object) {
                    listener.onWebServiceComplete(object);
                }
            });
        }
    }

    /*
* Wallet multiple API
* */
    public static void walletMultipleApi(boolean isDialog, Context ctx, String custId, String merchantId,
                                         String type, String id, String condition,
                                         final BaseListener.OnWebServiceCompleteListener<JSONObject> listener) {

        if (AppUtility.isInternetAvailable(ctx))
            {

            // Same as walletApi with an extra id key placed between type and condition. All three
            // are appended without encoding.
            String url = HttpConstant.WALLET_MULTIPLE_API_URL + "custid=" + custId + "&mercid=" + merchantId + "&date=" + AppUtility.unixTimeStamp()
                    + "&vc=" + AppUtility.getVCKey() + "&os=" + AppUtility.getOsVersion(ctx) + "&phonename=" + AppUtility.getDeviceName(ctx)
                    + "&phonetype=" + AppUtility.getDeviceLayoutType(ctx)
                    + "&type=" + type
                    + "&id=" + id
                    + "&condition=" + condition;

            new HttpGetConnectionTask().callWebService(isDialog, ctx, url, new HttpGetConnectionTask.OnHttpGetConnectionClassCallbacks<JSONObject>() {
                @Override
                public void onComplete(JSONObject object) {
                    listener.onWebServiceComplete(object);
                }
            });
        }
    }

    /*
   * Wallet details API
   * */
    public static void walletDetailsApi(boolean isDialog, Context ctx, String custId, String merchantId,
                                        String type, String id,
                                        final BaseListener.OnWebServiceCompleteListener<JSONObject> listener) {

        if (AppUtility.isInternetAvailable(ctx))
            {

            // Fetches one wallet item by type and id with no condition key. The three wallet calls
            // differ only in base URL and in which of type, id and condition they send.
            String url = HttpConstant.WALLET_DETAILS_API_URL + "custid=" + custId + "&mercid=" + merchantId + "&date=" + AppUtility.unixTimeStamp()
                    + "&vc=" + AppUtility.getVCKey() + "&os=" + AppUtility.getOsVersion(ctx) + "&phonename=" + AppUtility.getDeviceName(ctx)
                    + "&phonetype=" + AppUtility.getDeviceLayoutType(ctx)
                    + "&type=" + type
                    + "&id=" + id;

            new HttpGetConnectionTask().callWebService(isDialog, ctx, url, new HttpGetConnectionTask.OnHttpGetConnectionClassCallbacks<JSONObject>() {
                @Override
                public void onComplete(JSONObject object) {
                    listener.onWebServiceComplete(object);
                }
            });
        }
    }


    /*
        * getQRDetails API
        * */
    public static void getQRDetailsApi(boolean isDialog, Context ctx, String custId, String merchantId,
                                       String type, String eventId, String itemId,
                                       final BaseListener.OnWebServiceCompleteListener<JSONObject> listener) {

        if (AppUtility.isInternetAvailable(ctx))
            {

            // Loads data for the QR page. This endpoint mixes key styles, eventid without an
            // underscore and item_id with one, so the spellings must be kept exactly as they are.
            String url = HttpConstant.GET_QR_PAGE_API_URL + "custid=" + custId + "&mercid=" + merchantId + "&date=" + AppUtility.unixTimeStamp()
                    + "&vc=" + AppUtility.getVCKey() + "&os=" + AppUtility.getOsVersion(ctx) + "&phonename=" + AppUtility.getDeviceName(ctx)
                    + "&phonetype=" + AppUtility.getDeviceLayoutType(ctx)
                    + "&type=" + type
                    + "&eventid=" + eventId
                    + "&item_id=" + itemId;

            new HttpGetConnectionTask().callWebService(isDialog, ctx, url, new HttpGetConnectionTask.OnHttpGetConnectionClassCallbacks<JSONObject>() {
                @Override
                public void onComplete(JSONObject object) {
                    listener.onWebServiceComplete(object);
                }
            });
        }
    }


    /*
* Bookmark API
* */
    public static void bookmarkApi(boolean isDialog, Context ctx, String custId,String merchantId,
                                   String couponId, String type,
                                   final BaseListener.OnWebServiceCompleteListener<JSONObject> listener) {

        if (AppUtility.isInternetAvailable(ctx))
            {

            // Unlike saveBookmarkProperty, this bookmark call is keyed by couponid and type for a
            // merchant, not by propertyid.
            String url = HttpConstant.BOOKMARK_API_URL + "date=" + AppUtility.unixTimeStamp() + "&vc=" + AppUtility.getVCKey()
                    + "&os=" + AppUtility.getOsVersion(ctx) + "&phonename=" + AppUtility.getDeviceName(ctx) + "&phonetype=" + AppUtility.getDeviceLayoutType(ctx)
                    + "&custid=" + custId
                    + "&mercid=" + merchantId
                    + "&couponid=" + couponId
                    + "&type=" + type;

            new HttpGetConnectionTask().callWebService(isDialog, ctx, url, new HttpGetConnectionTask.OnHttpGetConnectionClassCallbacks<JSONObject>() {
                @Override
                public void onComplete(JSONObject object) {
                    listener.onWebServiceComplete(object);
                }
            });
        }
    }



        /*
* ocrData API
* */

    public static void scanWithOCR(RequestParams params, boolean isDialog, Context ctx,
                                   final BaseListener.OnWebServiceCompleteListener<JSONObject> listener) {

        // The caller supplies the whole POST body, possibly including a file, in params. The URL
        // is SCAN_WITH_OCR with no query added here.
        if (AppUtility.isInternetAvailable(ctx))
            {

            String url = HttpConstant.SCAN_WITH_OCR;
            new HttpPostConnectionTaskImage().callWebService(isDialog, ctx, url,
                    new HttpPostConnectionTaskImage.OnHttpPostConnectionClassCallbacks<JSONObject>() {
                        @Override
                        public void onComplete(JSONObject object) {
                            listener.onWebServiceComplete(object);
                        }
                    }, params);


        }
    }



    /*
* without ocrData API
* */

    public static void scanWithoutOCR(RequestParams params, boolean isDialog, Context ctx,
                                      final BaseListener.OnWebServiceCompleteListener<JSONObject> listener) {

        if (AppUtility.isInternetAvailable(ctx))
            {

            // Same as scanWithOCR except for the SCAN_WITHOUT_OCR base. Choosing between the two
            // endpoints is left to the caller.
            String url = HttpConstant.SCAN_WITHOUT_OCR;
            new HttpPostConnectionTaskImage().callWebService(isDialog, ctx, url,
                    new HttpPostConnectionTaskImage.OnHttpPostConnectionClassCallbacks<JSONObject>() {
                        @Override
                        public void onComplete(JSONObject object) {
                            listener.onWebServiceComplete(object);
                        }
                    }, params);


        }
    }


    /*
* accept redeem OCR API
* */
    public static void acceptRedeemOCR(boolean isDialog, Context ctx, String id,
                                       final BaseListener.OnWebServiceCompleteListener<JSONObject> listener) {

        if (AppUtility.isInternetAvailable(ctx))
            {

            // Accepts a redeem request by id. The id is appended raw, after the timestamp and vc
            // and before the device keys.
            String url = HttpConstant.ACCEPT_REDEEM_OCR + "date=" + AppUtility.unixTimeStamp() + "&vc=" + AppUtility.getVCKey() + "&id=" + id
                    + "&os=" + AppUtility.getOsVersion(ctx) + "&phonename=" + AppUtility.getDeviceName(ctx) + "&phonetype=" + AppUtility.getDeviceLayoutType(ctx);

            new HttpGetConnectionTask().callWebService(isDialog, ctx, url, new HttpGetConnectionTask.OnHttpGetConnectionClassCallbacks<JSONObject>() {
                @Override
                public void onComplete(JSONObject object) {
                    listener.onWebServiceComplete(object);
                }
            });
        }
    }


}
