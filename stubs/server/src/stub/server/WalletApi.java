/*
 * Part of the stand-in server (see StubServer): the member's wallet - the coupons of the rewards
 * and events redeemed with points, seeded from seed.json ("wallet") - its calls under
 * /loyalty/api/, and the plain HTML pages the app shows in web views: the rewards, events and
 * wallet pages, the detail pages, the confirm and checkout pages that redeem, the QR-validate page
 * and the information pages.
 */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class WalletApi {

    private static final String BASE = "/loyalty/";
    private static final String SITE = RewardsApi.SITE;

    /** A coupon in a member's wallet; its code is a coupon of the store (profile.php, useCoupon.php). */
    static final class Item {
        String wallet_id;
        String custid;
        /** reward or event */
        String type;
        String item_id;
        String code;
        boolean gift;
        /** The note saved when the member shared it. */
        String note = "";
    }

    private final Store store;
    private final RewardsApi.Catalogue catalogue;

    WalletApi(Store store) {
        this.store = store;
        this.catalogue = store.catalogue;
    }

    void register(StubServer server) {
        server.route(BASE + "api/webview_getWallet.php", request -> walletList(request, false));
        server.route(BASE + "api/webview_multiWalletList.php", request -> walletList(request, true));
        server.route(BASE + "api/webview_getWalletDetails.php", this::details);
        server.route(BASE + "api/webview_getQrpage.php", this::qrPage);
        server.route(BASE + "api/share.php", this::share);
        server.route(BASE + "ecom/promotion.php", request -> listPage(request, "reward"));
        server.route(BASE + "ecom/rewards_category.php", request -> listPage(request, "reward"));
        server.route(BASE + "ecom/events.php", request -> listPage(request, "event"));
        server.route(BASE + "ecom/wallet.php", this::walletPage);
        server.route(BASE + "ecom/details.php", request -> detailsPage(request, "reward"));
        server.route(BASE + "ecom/event_details.php", request -> detailsPage(request, "event"));
        server.route(BASE + "e-commerce/api/addEventCart.php", request -> confirm(request, "event", "e-commerce/api/addEventCart.php"));
        server.route(BASE + "e-commerce/api/addCart.php", this::checkout);
        server.route(BASE + "e-commerce/index.php/checkout/onepage/success", this::paid);
        server.route(BASE + "ipay88/processing/failure/", request -> html("Payment cancelled", "<p>The payment was cancelled.</p>"));
        server.route(BASE + "ecom/qrvalidate.php", this::qrValidate);
        server.route(BASE + "information/terms-condition.html", request -> html("Terms & Conditions",
                "<p>Points are earned at participating merchants and have no cash value.</p><p>Redeemed coupons are used once, within their redeem period.</p>"));
        server.route(BASE + "information/privacy-policy.html", request -> html("Privacy Policy",
                "<p>We keep your name, contact details and transactions to run the programme, and share them with no one else.</p>"));
        server.route(BASE + "information/consent-clause.html", request -> html("Consent Clause",
                "<p>By signing up you agree that merchants may record the points you earn and spend.</p>"));
        server.route(BASE + "information/faq.php", request -> html("FAQ",
                "<h3>How do I earn points?</h3><p>Show your member code when you pay.</p><h3>How do I use a reward?</h3><p>Redeem it in the app, then show its QR code at the counter.</p>"));
        server.route(BASE + "information/contact-us.php", this::contactUs);
    }

    static StubServer.Response html(String title, String body) {
        return StubServer.Response.html(Html.page(title, body));
    }

    static String encode(String value) {
        return URLEncoder.encode(value, StandardCharsets.UTF_8);
    }

    static String link(String url, String text) {
        return "<p><a href=\"" + Html.escape(url) + "\">" + Html.escape(text) + "</a></p>";
    }

    /** How many coupons of that reward or event the member holds. */
    static int held(Store store, String custid, RewardsApi.Item item) {
        int held = 0;
        for (Item coupon : store.wallet) {
            held += coupon.custid.equals(custid) && coupon.type.equals(item.type()) && coupon.item_id.equals(item.id) ? 1 : 0;
        }
        return held;
    }

    private boolean used(Item item) {
        Store.Coupon coupon = store.coupon(item.code);
        return coupon != null && coupon.used;
    }

    private RewardsApi.Item of(Item item) {
        return catalogue.item(item.type, item.item_id);
    }

    /** The member's coupon with that wallet id, or null. */
    private Item coupon(String custid, String walletId) {
        for (Item item : store.wallet) {
            if (item.wallet_id.equals(walletId) && item.custid.equals(custid)) {
                return item;
            }
        }
        return null;
    }

    /** condition: "" all, PURCHASED (neither used nor shared), SHARED or USED. */
    private boolean meets(Item item, String condition) {
        switch (condition.toUpperCase()) {
            case "PURCHASED":
                return !used(item) && !item.gift;
            case "SHARED":
                return item.gift;
            case "USED":
                return used(item);
            default:
                return true;
        }
    }

    /**
     * The member's coupons of the merchant of a type ("" all) and condition: one row a reward or
     * event with how many are held, or with each, one row a coupon of the reward or event "id".
     * A member the store doesn't know gets a fail, with no wallet list.
     */
    private StubServer.Response walletList(StubServer.Request request, boolean each) {
        synchronized (store) {
            if (store.member(request.get("custid")) == null) {
                return LoyaltyApi.fail("Member not found");
            }
            String type = request.get("type");
            Map<String, JsonObject> rows = new LinkedHashMap<>();
            Map<String, Integer> units = new LinkedHashMap<>();
            for (Item item : store.wallet) {
                RewardsApi.Item what = of(item);
                if (!item.custid.equals(request.get("custid")) || !what.merchantid.equals(request.get("mercid"))
                        || !type.isEmpty() && !type.equalsIgnoreCase(item.type) || !meets(item, request.get("condition"))
                        || each && !item.item_id.equals(request.get("id"))) {
                    continue;
                }
                String key = each ? item.wallet_id : item.type + " " + item.item_id;
                JsonObject row = new JsonObject();
                row.addProperty("id", each ? item.wallet_id : item.item_id);
                row.addProperty("type", item.type);
                row.addProperty("img", what.image());
                row.addProperty("name", what.name);
                row.addProperty("point", what.point + " pts");
                row.addProperty("purchase_end", "Valid until " + RewardsApi.shown(what.redeemEnd()));
                row.addProperty("gift_status", item.gift ? "1" : "0");
                row.addProperty("redeem_status", used(item) ? "1" : "0");
                rows.put(key, row);
                units.merge(key, 1, Integer::sum);
            }
            JsonArray wallet = new JsonArray();
            for (Map.Entry<String, JsonObject> row : rows.entrySet()) {
                int n = units.get(row.getKey());
                row.getValue().addProperty("units", n + (n == 1 ? " unit" : " units"));
                wallet.add(row.getValue());
            }
            JsonObject answer = new JsonObject();
            answer.add("wallet", wallet);
            return LoyaltyApi.success(answer);
        }
    }

    /** One coupon of the member's wallet, with what was noted when it was shared. */
    private StubServer.Response details(StubServer.Request request) {
        synchronized (store) {
            String custid = request.get("custid");
            Item item = coupon(custid, request.get("id"));
            if (item == null || !item.type.equalsIgnoreCase(request.get("type"))) {
                return LoyaltyApi.fail("Coupon not found");
            }
            RewardsApi.Item what = of(item);
            boolean used = used(item);
            String page = SITE + "ecom/" + (what.isEvent() ? "event_details" : "details") + ".php?mercid=" + what.merchantid + "&id=" + what.id;
            JsonObject detail = new JsonObject();
            detail.addProperty("id", what.id);
            detail.addProperty("wallet_id", item.wallet_id);
            detail.addProperty("title", what.name);
            detail.addProperty("description", what.description());
            detail.addProperty("featured_image", what.image());
            detail.addProperty("validity", used ? "Used" : "Valid");
            detail.addProperty("validity_message", used ? "This coupon was used" : "Use by " + RewardsApi.shown(what.redeemEnd()));
            detail.addProperty("points", String.valueOf(what.point));
            detail.addProperty("purchase_start", RewardsApi.shown(what.purchase_start));
            detail.addProperty("purchase_end", RewardsApi.shown(what.purchaseEnd()));
            detail.addProperty("redeem_start", RewardsApi.shown(what.redeemStart()));
            detail.addProperty("redeem_end", RewardsApi.shown(what.redeemEnd()));
            detail.addProperty("merchantid", what.merchantid);
            detail.addProperty("bookmark_status", catalogue.bookmark(custid, what));
            detail.addProperty("button_status", used || item.gift ? 0 : 1);
            detail.addProperty("latitude", String.valueOf(what.lat));
            detail.addProperty("longitude", String.valueOf(what.lng));
            detail.addProperty("gift_status", item.gift ? "1" : "0");
            detail.addProperty("branches_available", catalogue.branches(what.merchantid).isEmpty() ? 0 : 1);
            detail.addProperty("redeem_location", catalogue.locationName(what.location));
            detail.addProperty("full_address", what.address);
            detail.addProperty("share_link", page);
            detail.addProperty("more_details", page + "&custid=" + custid + "&title=Details");
            JsonArray details = new JsonArray();
            details.add(detail);
            JsonObject answer = new JsonObject();
            answer.addProperty("custname", store.member(custid).name());
            answer.add("details", details);
            answer.addProperty("sent_message", item.note);
            return LoyaltyApi.success(answer);
        }
    }

    /** A coupon's title and code, and the address of its QR image. */
    private StubServer.Response qrPage(StubServer.Request request) {
        synchronized (store) {
            Item item = coupon(request.get("custid"), request.get("item_id"));
            if (item == null) {
                return LoyaltyApi.fail("Coupon not found");
            }
            JsonObject details = new JsonObject();
            details.addProperty("title", of(item).name);
            details.addProperty("code", item.code);
            details.addProperty("qrimg", SITE + "ecom/qrcode.php?code=" + item.code);
            JsonObject answer = new JsonObject();
            answer.add("details", details);
            return LoyaltyApi.success(answer);
        }
    }

    /** Marks a coupon as given to a friend, with the member's note. */
    private StubServer.Response share(StubServer.Request request) {
        synchronized (store) {
            Item item = coupon(request.get("custid"), request.get("item_id"));
            if (item == null) {
                return LoyaltyApi.fail("Coupon not found");
            }
            if (used(item)) {
                return LoyaltyApi.fail("This coupon was already used");
            }
            if (request.get("description").isEmpty()) {
                return LoyaltyApi.fail("Please write a note for your friend");
            }
            item.gift = true;
            item.note = request.get("description");
            return LoyaltyApi.success("Coupon shared");
        }
    }

    /**
     * Redeems qty of a reward or event for the member's points: within its stock and limit. The
     * coupons go to the member's wallet, each with a code of its own. Answers why not, or null.
     */
    private String redeem(Store.Member member, RewardsApi.Item item, String quantity) {
        int qty = quantity.matches("\\d{1,3}") ? Integer.parseInt(quantity) : 0;
        int may = item.isEvent() ? item.limit - held(store, member.custid, item) : item.limit;
        if (qty < 1) {
            return "Please choose a quantity";
        }
        if (qty > item.stock) {
            return "Only " + item.stock + " left";
        }
        if (qty > may) {
            return "You can redeem at most " + item.limit;
        }
        if (qty * item.point > member.points) {
            return "Not enough points: " + qty * item.point + " needed, " + member.points + " held";
        }
        member.points -= qty * item.point;
        item.stock -= qty;
        store.record(item.merchantid, member.custid, "redeem", -qty * item.point, qty + " x " + item.name, "");
        for (int i = 0; i < qty; i++) {
            Item coupon = new Item();
            coupon.wallet_id = String.valueOf(store.wallet.size() + 1);
            coupon.custid = member.custid;
            coupon.type = item.type();
            coupon.item_id = item.id;
            coupon.code = (item.isEvent() ? "EVT" : "CPN") + (1000 + store.wallet.size() + 1);
            store.wallet.add(coupon);
            Store.Coupon code = new Store.Coupon();
            code.code = coupon.code;
            code.custid = member.custid;
            code.merchantid = item.merchantid;
            code.title = item.name;
            store.coupons.add(code);
        }
        return null;
    }

    /**
     * The confirm page of a redeem (custid, mercid, couponid, qty): what it costs, and a link that
     * redeems (confirm=yes); then the result, with the link to the wallet. CouponDetailsActivity
     * reaches it through ecom/useCoupon.php, whose "code=" comes first: its custid arrives as the
     * code "custid=<id>".
     */
    StubServer.Response confirm(StubServer.Request request, String type, String path) {
        synchronized (store) {
            String custid = request.get("code").startsWith("custid=") ? request.get("code").substring(7) : request.get("custid");
            Store.Member member = store.member(custid);
            RewardsApi.Item item = catalogue.item(type, request.get("couponid"));
            if (member == null || item == null || !item.merchantid.equals(request.get("mercid"))) {
                return html("Confirm", "<p>Not found</p>");
            }
            String query = "custid=" + custid + "&mercid=" + item.merchantid + "&couponid=" + item.id + "&qty=" + request.get("qty");
            String list = SITE + (item.isEvent() ? "ecom/events.php?" : "ecom/promotion.php?") + "custid=" + custid + "&mercid=" + item.merchantid;
            if (!request.get("confirm").equals("yes")) {
                return html("Confirm", "<h2>" + Html.escape(item.name) + "</h2><p>Quantity " + Html.escape(request.get("qty")) + "</p><p>Your balance "
                        + member.points + " pts</p>" + link(SITE + path + "?" + query + "&confirm=yes&title=Confirm", "Confirm")
                        + link(list, "Cancel"));
            }
            String refused = redeem(member, item, request.get("qty"));
            if (refused != null) {
                return html("Confirm", "<p>" + Html.escape(refused) + "</p>" + link(list, "Back"));
            }
            return html("Redeemed", "<p>" + Html.escape(item.name) + " is in your wallet. Your balance " + member.points + " pts</p>"
                    + link(SITE + "ecom/wallet.php?custid=" + custid + "&mercid=" + item.merchantid + "&couponRedeemed=1", "Go to my wallet"));
        }
    }

    /** The checkout of the web pages' redeem (custid, mercid, couponid, type, qty): pay or cancel. */
    private StubServer.Response checkout(StubServer.Request request) {
        synchronized (store) {
            RewardsApi.Item item = catalogue.item(request.get("type"), request.get("couponid"));
            Store.Member member = store.member(request.get("custid"));
            if (member == null || item == null) {
                return html("Checkout", "<p>Not found</p>");
            }
            String query = "custid=" + member.custid + "&mercid=" + item.merchantid + "&couponid=" + item.id + "&type=" + item.type()
                    + "&qty=" + request.get("qty");
            return html("Checkout", "<h2>" + Html.escape(item.name) + "</h2><p>Quantity " + Html.escape(request.get("qty")) + "</p>"
                    + link(SITE + "e-commerce/index.php/checkout/onepage/success?" + query, "Pay with points")
                    + link(SITE + "ipay88/processing/failure/?custid=" + member.custid, "Cancel"));
        }
    }

    private StubServer.Response paid(StubServer.Request request) {
        synchronized (store) {
            RewardsApi.Item item = catalogue.item(request.get("type"), request.get("couponid"));
            Store.Member member = store.member(request.get("custid"));
            String refused = member == null || item == null ? "Not found" : redeem(member, item, request.get("qty"));
            if (refused != null) {
                return html("Checkout", "<p>" + Html.escape(refused) + "</p>");
            }
            return html("Order successful", "<p>" + Html.escape(item.name) + " is in your wallet.</p>"
                    + link(SITE + "ecom/wallet.php?custid=" + member.custid + "&mercid=" + item.merchantid, "Go to my wallet"));
        }
    }

    /**
     * The rewards page (of a category, cat_id) or the events page (at a location): their
     * categories or locations, which load in place ("title"), and their rows, which open the
     * detail page.
     */
    private StubServer.Response listPage(StubServer.Request request, String type) {
        synchronized (store) {
            boolean events = type.equals("event");
            String query = "custid=" + request.get("custid") + "&mercid=" + request.get("mercid");
            String narrow = request.get(events ? "location" : "cat_id");
            StringBuilder body = new StringBuilder();
            if (events) {
                for (RewardsApi.Location location : catalogue.locations) {
                    body.append(link(SITE + "ecom/events.php?" + query + "&location=" + location.location_id + "&title=" + encode(location.location_name),
                            location.location_name));
                }
            } else {
                for (RewardsApi.Category category : catalogue.categories) {
                    if (category.merchantid.equals(request.get("mercid"))) {
                        body.append(link(SITE + "ecom/rewards_category.php?" + query + "&cat_id=" + category.category_id + "&title="
                                + encode(category.category), category.category));
                    }
                }
            }
            for (RewardsApi.Item item : catalogue.of(events ? catalogue.events : catalogue.rewards, request.get("mercid"))) {
                if (narrow.isEmpty() || narrow.equals(events ? item.location : item.category)) {
                    body.append(link(SITE + "ecom/" + (events ? "event_details" : "details") + ".php?" + query + "&id=" + item.id,
                            item.name + ", " + item.point + " pts"));
                }
            }
            return html(events ? "Events" : "Rewards", body.toString());
        }
    }

    /** A reward's or event's page: what it is, how to reach the merchant, and its redeem. */
    private StubServer.Response detailsPage(StubServer.Request request, String type) {
        synchronized (store) {
            RewardsApi.Item item = catalogue.item(type, request.get("id"));
            if (item == null) {
                return listPage(request, type);
            }
            Store.Merchant merchant = store.merchant(item.merchantid);
            String page = SITE + "ecom/" + (item.isEvent() ? "event_details" : "details") + ".php?id=" + item.id;
            List<RewardsApi.Branch> branches = catalogue.branches(item.merchantid);
            String address = item.isEvent() ? item.address : branches.isEmpty() ? "" : branches.get(0).address;
            String web = "";
            for (RewardsApi.Page known : catalogue.pages) {
                web = known.merchantid.equals(item.merchantid) ? known.weburl : web;
            }
            return html(item.name, item.description()
                    + link(SITE + "e-commerce/api/addCart.php?custid=" + request.get("custid") + "&mercid=" + item.merchantid + "&couponid="
                    + item.id + "&type=" + item.type() + "&qty=1", "Redeem")
                    + link(page + "&phoneNeeded=" + merchant.phone, "Call " + merchant.name)
                    + (web.isEmpty() ? "" : link(page + "&websiteNeeded=" + encode(web), web))
                    + (address.isEmpty() ? "" : link(page + "&addressNeeded=" + encode(address), address))
                    + link(page + "&mapsNeeded=1&lat=" + item.lat + "&lng=" + item.lng, "Map"));
        }
    }

    /** The member's coupons; each opens its QR-validate page. */
    private StubServer.Response walletPage(StubServer.Request request) {
        synchronized (store) {
            String custid = request.get("custid");
            StringBuilder body = new StringBuilder();
            for (Item item : store.wallet) {
                if (item.custid.equals(custid) && of(item).merchantid.equals(request.get("mercid"))) {
                    body.append(link(SITE + "ecom/qrvalidate.php?custid=" + custid + "&mercid=" + request.get("mercid") + "&eventid=" + item.item_id
                            + "&item_id=" + item.wallet_id + "&event_type=" + (item.type.equals("event") ? "2" : "1"),
                            of(item).name + " (" + item.code + ")" + (used(item) ? ", used" : "")));
                }
            }
            return html("Wallet", body.length() == 0 ? "<p>Your wallet is empty</p>" : body.toString());
        }
    }

    /** A coupon to show at the counter (item_id: its wallet id), and the link that shares it. */
    private StubServer.Response qrValidate(StubServer.Request request) {
        synchronized (store) {
            Item item = coupon(request.get("custid"), request.get("item_id"));
            if (item == null) {
                return html("Use coupon", "<p>Coupon not found</p>");
            }
            RewardsApi.Item what = of(item);
            String wallet = SITE + "ecom/wallet.php?custid=" + item.custid + "&mercid=" + what.merchantid;
            return html("Use coupon", "<h2>" + Html.escape(what.name) + "</h2><p>Show this code at the counter: <b>" + item.code + "</b></p>"
                    + "<p>" + (used(item) ? "This coupon was used" : item.gift ? "Shared: " + Html.escape(item.note) : "Ready to use") + "</p>"
                    + link(SITE + "ecom/" + (what.isEvent() ? "event_details" : "details") + ".php?id=" + what.id + "&emailNeeded=1&item_id="
                    + item.wallet_id + "&eid=" + (what.isEvent() ? "2" : "1") + "&productid=" + what.id, "Share with a friend")
                    + link(wallet, "Back to my wallet"));
        }
    }

    /** The contact form, filled with the member's name, e-mail and phone. */
    private StubServer.Response contactUs(StubServer.Request request) {
        synchronized (store) {
            if (!request.get("message").isEmpty()) {
                return html("Contact Us", "<p>Thank you, " + Html.escape(request.get("name")) + ". We will reply to "
                        + Html.escape(request.get("email")) + ".</p>");
            }
            return html("Contact Us", "<form action=\"contact-us.php\">"
                    + "<p><input name=\"name\" value=\"" + Html.escape(request.get("name")) + "\"></p>"
                    + "<p><input name=\"email\" value=\"" + Html.escape(request.get("email")) + "\"></p>"
                    + "<p><input name=\"phone\" value=\"" + Html.escape(request.get("phone")) + "\"></p>"
                    + "<p><textarea name=\"message\"></textarea></p><p><button>Send</button></p></form>");
        }
    }
}
