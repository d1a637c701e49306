/*
 * Builds the app's server addresses once, when the class is first loaded: the static block picks
 * BASE_URL and then appends a relative path to it for each endpoint constant. Endpoint constants
 * end in "?" so that callers can append a query string directly, while the information pages are
 * complete addresses. The derived constants are final and computed in that one pass, so they keep
 * the base chosen at load time even if BASE_URL is reassigned later.
 */
package com.lantavel.uem.merchant.http;

import com.lantavel.uem.merchant.util.App;

/**
 * This class For to provide a constants and urls using application
 */

public abstract class HttpConstant {
    /**
     * The trailing slash is required because every path below is appended without a leading slash;
     * without it, "loyalty" + "api/..." would become "loyaltyapi/...".
     */
    public static final String DEVELOPMENT_SERVER = "https://server.merchant.example/loyalty/";

    /**
     * A bare host, with no scheme or path, unlike DEVELOPMENT_SERVER, so it cannot serve as a
     * prefix for the endpoint paths.
     */
    public static final String HOST_NAME = "portal.merchant.example";

    /**
     * Not final and publicly writable, but in this class it is read only during the static block,
     * so writing it afterwards changes none of the constants below.
     */
    public static String BASE_URL;

    public static final String FIREWORKS_PASSWORD = "YOUR_FIREWORKS_PASSWORD";

    /**
     * Each blank final below must be assigned exactly once in the static block; declaring a new
     * one without an assignment there is a compile error.
     */
    public static final String REWARDS_URL;
    public static final String SIGNUP_URL;
    public static final String SIGNUP_URL_WITHOUT_PASSWORD;
    public static final String LOGIN_URL;
    public static final String MEMBER_LOGIN_URL;
    public static final String MERCHANT_LIST_URL;
    public static final String WALLET_URL;
    public static final String PROPERTY_FEED_URL;
    public static final String VALIDATE_PASSWORD_URL;
    public static final String NEWS_URL;
    public static final String DASHBOARD_URL;
    public static final String TRANSACTION_HISTORY_URL;
    public static final String TRANSFER_POINTS_HISTORY_URL;
    public static final String ADD_POINTS;
    public static final String UNDO_POINTS;
    public static final String DASHBOARD_REWARDS_DETAILS_URL;
    public static final String DASHBOARD_EVENTS_DETAILS_URL;
    public static final String DEVICE_TOKEN_URL;
    public static final String WALLET_SHARE_INFO_URL;
    public static final String PROFILE_URL;
    public static final String MERCHANT_PROFILE_URL;
    public static final String UPDATE_PROFILE_URL;
    public static final String CHANGE_PASSWORD_URL;
    public static final String FORGOT_PASSWORD_URL;
    public static final String ENQUIRY_FORM_URL;
    public static final String GET_NOTIFICATION_URL;
    public static final String SET_NOTIFICATION_URL;
    public static final String SAVE_BOOKMARK_URL;
    public static final String DELETE_BOOKMARK_URL;
    /**
     * Unlike most URLs here, these do not depend on BASE_URL.
     */
    public static final String CS_USER_REGISTRATION_URL = "https://staging.merchant.example/mobile/register.aspx";
    public static final String CS_USER_FORGOT_PASSWORD_URL = "https://staging.merchant.example/mobile/forgotpassword.aspx";
    public static final String SCAN_WITH_OCR;
    public static final String SCAN_WITHOUT_OCR;
    public static final String ACCEPT_REDEEM_OCR;
    public static final String TERMS_CONDITIONS_URL;
    public static final String PRIVACY_POLICY_URL;
    public static final String CONSENT_CLAUSE_URL;
    public static final String CONTACT_US_URL;
    public static final String FAQ_URL;

    //End point constants for web view based app
    public static final String REWARDS_API_URL;
    public static final String EVENTS_API_URL;
    public static final String ABOUT_MERCHANT_API_URL;
    public static final String GET_BRANCHES_API_URL;
    public static final String REWARDS_CATEGORY_API_URL;
    public static final String REWARD_BOOKMARK_API_URL;
    public static final String EVENT_BOOKMARK_API_URL;
    public static final String BOOKMARK_API_URL;
    public static final String REDEEM_URL;
    public static final String ADD_EVENT_URL;
    public static final String COUPON_DETAILS_API_URL;
    public static final String EVENT_DETAILS_API_URL;
    public static final String EVENTS_URL;
    public static final String QR_VALIDATE_URL;
    public static final String WALLET_API_URL;
    public static final String WALLET_MULTIPLE_API_URL;
    public static final String WALLET_DETAILS_API_URL;
    public static final String GET_QR_PAGE_API_URL;

    static {
        // Both branches assign DEVELOPMENT_SERVER, so App.isDebuggable, read once at class
        // initialisation, does not change the addresses.
        if (App.isDebuggable) {
            BASE_URL = DEVELOPMENT_SERVER;
        } else {
            BASE_URL = DEVELOPMENT_SERVER;
        }

        // These assignments must come after BASE_URL is set, because they read it; a null BASE_URL
        // would produce strings such as "nullecom/promotion.php?".
        REWARDS_URL = BASE_URL + "ecom/promotion.php?";
        SIGNUP_URL = BASE_URL + "api/register.php?";
        SIGNUP_URL_WITHOUT_PASSWORD = BASE_URL + "api/registerCustFromMerchant.php?";
        LOGIN_URL = BASE_URL + "api/merchantLogin.php?";
        MEMBER_LOGIN_URL = BASE_URL + "api/login.php?";
        MERCHANT_LIST_URL = BASE_URL + "api/merchantList.php?";
        WALLET_URL = BASE_URL + "ecom/wallet.php?";
        PROPERTY_FEED_URL = BASE_URL + "api/propertyList.php?";
        // Lives under "e-commerce/api/" rather than "api/", as ADD_EVENT_URL does, so these two
        // endpoints use a different path prefix from the other api endpoints.
        VALIDATE_PASSWORD_URL = BASE_URL + "e-commerce/api/verifyPass.php?";
        NEWS_URL = BASE_URL + "api/news.php?";
        DASHBOARD_URL = BASE_URL + "api/dashboard.php?";
        TRANSACTION_HISTORY_URL = BASE_URL + "ecom/merchantTransactionHistory/merchantTransactionHistory.php?";
        TRANSFER_POINTS_HISTORY_URL = BASE_URL + "ecom/merchantTransactionHistory/merchantPointHistory.php?";
        ADD_POINTS = BASE_URL + "api/merchantAddPoints.php?";
        UNDO_POINTS = BASE_URL + "api/merchantUndoPoints.php?";
        DASHBOARD_REWARDS_DETAILS_URL = BASE_URL + "ecom/details.php?";
        DASHBOARD_EVENTS_DETAILS_URL = BASE_URL + "ecom/event_details.php?";
        DEVICE_TOKEN_URL = BASE_URL + "api/addDeviceToken.php?";
        WALLET_SHARE_INFO_URL = BASE_URL + "api/share.php?";
        PROFILE_URL = BASE_URL + "api/profile.php?";
        MERCHANT_PROFILE_URL = BASE_URL + "api/merchantProfile.php?";
        UPDATE_PROFILE_URL = BASE_URL + "api/updateProfile.php?";
        CHANGE_PASSWORD_URL = BASE_URL + "api/changepass.php?";
        // Like the other endpoints, this one ends in "?"; the information pages below have none
        // and are used as complete addresses.
        FORGOT_PASSWORD_URL = BASE_URL + "index.php/en/account/recoverpassword?";
        ENQUIRY_FORM_URL = BASE_URL + "api/inqmail.php?";
        GET_NOTIFICATION_URL = BASE_URL + "api/getnoti.php?";
        SET_NOTIFICATION_URL = BASE_URL + "api/savenoti.php?";
        SAVE_BOOKMARK_URL = BASE_URL + "api/add_property_bookmark.php?";
        DELETE_BOOKMARK_URL = BASE_URL + "api/delete_property_bookmark.php?";
        // These three receipt endpoints are query-string URLs built on BASE_URL, separate from the
        // relative multipart receipt paths declared in ApisInterface.
        SCAN_WITH_OCR = BASE_URL + "api/scanReceiptOcr.php?";
        SCAN_WITHOUT_OCR = BASE_URL + "api/scanReceipt.php?";
        ACCEPT_REDEEM_OCR = BASE_URL + "api/acceptReceipt.php?";
        TERMS_CONDITIONS_URL = BASE_URL + "information/terms-condition.html";
        PRIVACY_POLICY_URL = BASE_URL + "information/privacy-policy.html";
        CONSENT_CLAUSE_URL = BASE_URL + "information/consent-clause.html";
        CONTACT_US_URL = BASE_URL + "information/contact-us.php";
        FAQ_URL = BASE_URL + "information/faq.php";

        //End-point urls for web view based app
        REWARDS_API_URL = BASE_URL + "api/webview_getRewards.php?";
        EVENTS_API_URL = BASE_URL + "api/webview_getEvents.php?";
        ABOUT_MERCHANT_API_URL = BASE_URL + "api/webview_aboutMerchant.php?";
        GET_BRANCHES_API_URL = BASE_URL + "api/webview_getBranches.php?";
        REWARDS_CATEGORY_API_URL = BASE_URL + "api/webview_getCategory.php?";
        REWARD_BOOKMARK_API_URL = BASE_URL + "api/webview_bookmark.php?";
        EVENT_BOOKMARK_API_URL = BASE_URL + "api/webview_eventBookmark.php?";
        // Resolves to the same address as REWARD_BOOKMARK_API_URL, since both append
        // "api/webview_bookmark.php?" to BASE_URL.
        BOOKMARK_API_URL = BASE_URL + "api/webview_bookmark.php?";
        // Unlike the others, this one ends in "?code=", so the caller appends only the coupon code
        // value; appending ABC123 gives ".../ecom/useCoupon.php?code=ABC123", and adding another
        // "?" or "code=" would duplicate them.
        REDEEM_URL = BASE_URL + "ecom/useCoupon.php?code=";
        ADD_EVENT_URL = BASE_URL + "e-commerce/api/addEventCart.php?";
        COUPON_DETAILS_API_URL = BASE_URL + "api/webview_getDetails.php?";
        EVENT_DETAILS_API_URL = BASE_URL + "api/webview_eventDetails.php?";
        EVENTS_URL = BASE_URL + "ecom/events.php?";
        QR_VALIDATE_URL = BASE_URL + "ecom/qrvalidate.php?";
        WALLET_API_URL = BASE_URL + "api/webview_getWallet.php?";
        WALLET_MULTIPLE_API_URL = BASE_URL + "api/webview_multiWalletList.php?";
        WALLET_DETAILS_API_URL = BASE_URL + "api/webview_getWalletDetails.php?";
        GET_QR_PAGE_API_URL = BASE_URL + "api/webview_getQrpage.php?";
    }

}
