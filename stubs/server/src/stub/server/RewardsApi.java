/*
 * Part of the stand-in server (see StubServer): what a member browses in the app - the dashboard,
 * the rewards and their categories, the events, a merchant's page and branches - and the member's
 * bookmarks, under /loyalty/api/. The catalogue is seeded from seed.json ("catalogue").
 */
package stub.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

final class RewardsApi {

    private static final String BASE = "/loyalty/";
    /** Where the app reaches this server (its HttpConstant.BASE_URL). */
    static final String SITE = "https://server.merchant.example/loyalty/";
    private static final int PAGE = 10;
    private static final Gson GSON = new Gson();

    /** A reward or an event of a merchant; an event takes place on its date. */
    static final class Item {
        String id;
        String merchantid;
        String name;
        String category = "";
        String location;
        double lat;
        double lng;
        int point;
        int stock;
        /** Rewards: the most one redeem takes; events: the most one member holds. */
        int limit;
        String date;
        String address = "";
        String purchase_start = "2026-01-01";
        String purchase_end = "2030-12-31";

        boolean isEvent() {
            return date != null;
        }

        String type() {
            return isEvent() ? "event" : "reward";
        }

        String purchaseEnd() {
            return isEvent() ? date : purchase_end;
        }

        String redeemStart() {
            return isEvent() ? date : purchase_start;
        }

        String redeemEnd() {
            return isEvent() ? date : "2031-03-31";
        }

        String image() {
            return SITE + "images/" + type() + "-" + id + ".png";
        }

        String description() {
            return "<p><b>" + Html.escape(name) + "</b> for " + point + " points.</p><p>Show the coupon's QR code at the counter.</p>";
        }

        boolean valid() {
            String today = LocalDate.now().toString();
            return today.compareTo(purchase_start) >= 0 && today.compareTo(purchaseEnd()) <= 0;
        }
    }

    static final class Location {
        String location_id;
        String location_name;
    }

    static final class Category {
        String merchantid;
        String category_id;
        String category;
    }

    static final class Branch {
        String merchantid;
        String title;
        String address;
        String latitude;
        String longitude;
    }

    static final class Highlight {
        String merchantid;
        String title;
    }

    /** A merchant's own page. */
    static final class Page {
        String merchantid;
        String description;
        String weburl;
    }

    static final class Catalogue {
        List<Location> locations = new ArrayList<>();
        List<Category> categories = new ArrayList<>();
        List<Item> rewards = new ArrayList<>();
        List<Item> events = new ArrayList<>();
        List<Branch> branches = new ArrayList<>();
        List<Highlight> highlights = new ArrayList<>();
        List<Page> pages = new ArrayList<>();
        /** "custid type id" of each bookmark. */
        final Set<String> bookmarks = new HashSet<>();

        Item item(String type, String id) {
            for (Item item : type.equalsIgnoreCase("event") ? events : rewards) {
                if (item.id.equals(id)) {
                    return item;
                }
            }
            return null;
        }

        List<Item> of(List<Item> items, String merchantid) {
            List<Item> found = new ArrayList<>();
            for (Item item : items) {
                if (item.merchantid.equals(merchantid)) {
                    found.add(item);
                }
            }
            return found;
        }

        List<Branch> branches(String merchantid) {
            List<Branch> found = new ArrayList<>();
            for (Branch branch : branches) {
                if (branch.merchantid.equals(merchantid)) {
                    found.add(branch);
                }
            }
            return found;
        }

        String locationName(String id) {
            for (Location location : locations) {
                if (location.location_id.equals(id)) {
                    return location.location_name;
                }
            }
            return "";
        }

        int bookmark(String custid, Item item) {
            return bookmarks.contains(custid + " " + item.type() + " " + item.id) ? 1 : 0;
        }
    }

    private final Store store;
    private final Catalogue catalogue;

    RewardsApi(Store store) {
        this.store = store;
        this.catalogue = store.catalogue;
    }

    void register(StubServer server) {
        server.route(BASE + "api/dashboard.php", this::dashboard);
        server.route(BASE + "api/webview_getRewards.php", request -> list(request, catalogue.rewards));
        server.route(BASE + "api/webview_getEvents.php", request -> list(request, catalogue.events));
        server.route(BASE + "api/webview_getCategory.php", this::categories);
        server.route(BASE + "api/webview_getDetails.php", request -> details(request, "reward", request.get("id")));
        server.route(BASE + "api/webview_eventDetails.php", request -> details(request, "event", request.get("eventid")));
        server.route(BASE + "api/webview_aboutMerchant.php", this::aboutMerchant);
        server.route(BASE + "api/webview_getBranches.php", this::branches);
        server.route(BASE + "api/webview_bookmark.php", this::bookmark);
    }

    /** "2030-12-31" as "31 Dec 2030". */
    static String shown(String day) {
        return LocalDate.parse(day).format(DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.ENGLISH));
    }

    /** The member's name and points, the merchant's highlights and its first rewards and events. */
    private StubServer.Response dashboard(StubServer.Request request) {
        synchronized (store) {
            Store.Member member = store.member(request.get("custid"));
            Store.Merchant merchant = store.merchant(request.get("mercid"));
            if (merchant == null) {
                return LoyaltyApi.fail("Merchant not found");
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("custname", member == null ? "Guest" : member.name());
            answer.addProperty("points", member == null ? "0" : String.valueOf(member.points));
            answer.addProperty("branchname", merchant.branch);
            JsonArray highlights = new JsonArray();
            int n = 0;
            for (Highlight highlight : catalogue.highlights) {
                if (highlight.merchantid.equals(merchant.id)) {
                    JsonObject slide = new JsonObject();
                    slide.addProperty("image", SITE + "images/highlight-" + ++n + ".png");
                    slide.addProperty("title", highlight.title);
                    highlights.add(slide);
                }
            }
            answer.add("hightlight", highlights);
            answer.add("rewards", dashboardRows(catalogue.of(catalogue.rewards, merchant.id)));
            answer.add("events", dashboardRows(catalogue.of(catalogue.events, merchant.id)));
            return LoyaltyApi.success(answer);
        }
    }

    private static JsonArray dashboardRows(List<Item> items) {
        JsonArray rows = new JsonArray();
        for (Item item : items.subList(0, Math.min(3, items.size()))) {
            JsonObject row = new JsonObject();
            row.addProperty("id", item.id);
            row.addProperty("name", item.name);
            row.addProperty("date", item.purchaseEnd());
            row.addProperty("point", String.valueOf(item.point));
            row.addProperty("img", item.image());
            rows.add(row);
        }
        return rows;
    }

    /**
     * A page of ten of the merchant's rewards or events: of one category (unless "ALL"), at one
     * location, or nearest first when the member's position is given; and the locations they are at.
     * An unknown merchant gets a failure, without either list.
     */
    private StubServer.Response list(StubServer.Request request, List<Item> all) {
        synchronized (store) {
            if (store.merchant(request.get("mercid")) == null) {
                return LoyaltyApi.fail("Merchant not found");
            }
            String custid = request.get("custid");
            String category = request.get("category");
            String location = request.get("location");
            List<Item> items = new ArrayList<>();
            Set<String> locations = new HashSet<>();
            for (Item item : catalogue.of(all, request.get("mercid"))) {
                locations.add(item.location);
                if ((category.isEmpty() || category.equalsIgnoreCase("ALL") || category.equals(item.category))
                        && (location.isEmpty() || location.equals(item.location))) {
                    items.add(item);
                }
            }
            if (location.isEmpty() && !request.get("latitude").isEmpty() && !request.get("longitude").isEmpty()) {
                double lat = Double.parseDouble(request.get("latitude"));
                double lng = Double.parseDouble(request.get("longitude"));
                items.sort(Comparator.comparingDouble(item -> Math.hypot(item.lat - lat, item.lng - lng)));
            }
            String offset = request.get("offset");
            int from = Math.min(items.size(), offset.matches("\\d{1,6}") ? Integer.parseInt(offset) : 0);
            JsonArray rows = new JsonArray();
            for (Item item : items.subList(from, Math.min(items.size(), from + PAGE))) {
                JsonObject row = new JsonObject();
                row.addProperty("id", item.id);
                row.addProperty("name", item.name);
                row.addProperty("img", item.image());
                row.addProperty("point", String.valueOf(item.point));
                row.addProperty("bookmark_status", catalogue.bookmark(custid, item));
                if (item.isEvent()) {
                    row.addProperty("date", shown(item.date));
                } else {
                    row.addProperty("redeem_loc", catalogue.locationName(item.location));
                    row.addProperty("buy_to", shown(item.purchaseEnd()));
                    row.addProperty("category", item.category);
                }
                rows.add(row);
            }
            JsonArray places = new JsonArray();
            for (Location known : catalogue.locations) {
                if (locations.contains(known.location_id)) {
                    places.add(GSON.toJsonTree(known));
                }
            }
            JsonObject answer = new JsonObject();
            answer.add(all == catalogue.events ? "events" : "rewards", rows);
            answer.add(all == catalogue.events ? "locations" : "location", places);
            return LoyaltyApi.success(answer);
        }
    }

    private StubServer.Response categories(StubServer.Request request) {
        synchronized (store) {
            JsonArray categories = new JsonArray();
            for (Category category : catalogue.categories) {
                if (category.merchantid.equals(request.get("mercid"))) {
                    JsonObject row = GSON.toJsonTree(category).getAsJsonObject();
                    row.addProperty("category_img", SITE + "images/category-" + category.category_id + ".png");
                    categories.add(row);
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("category", categories);
            return LoyaltyApi.success(answer);
        }
    }

    /**
     * A reward's or event's details for the member: stock, how many one redeem may take (an event:
     * as many as the member may still hold) and whether the member bookmarked it.
     */
    private StubServer.Response details(StubServer.Request request, String type, String id) {
        synchronized (store) {
            Item item = catalogue.item(type, id);
            if (item == null || !item.merchantid.equals(request.get("mercid"))) {
                return LoyaltyApi.fail("Not found");
            }
            String custid = request.get("custid");
            JsonObject detail = new JsonObject();
            detail.addProperty("id", item.id);
            detail.addProperty("title", item.name);
            detail.addProperty("description", item.description());
            detail.addProperty("featured_image", item.image());
            detail.addProperty("validity", item.valid() ? "Valid" : "Expired");
            detail.addProperty("validity_message", item.valid() ? "Valid until " + shown(item.purchaseEnd()) : "No longer offered");
            detail.addProperty("points", String.valueOf(item.point));
            detail.addProperty("purchase_start", shown(item.purchase_start));
            detail.addProperty("purchase_end", shown(item.purchaseEnd()));
            detail.addProperty("redeem_start", shown(item.redeemStart()));
            detail.addProperty("redeem_end", shown(item.redeemEnd()));
            detail.addProperty("merchantid", item.merchantid);
            detail.addProperty("bookmark_status", catalogue.bookmark(custid, item));
            detail.addProperty("branches_available", catalogue.branches(item.merchantid).isEmpty() ? 0 : 1);
            detail.addProperty("redeem_location", catalogue.locationName(item.location));
            detail.addProperty("latitude", String.valueOf(item.lat));
            detail.addProperty("longitude", String.valueOf(item.lng));
            detail.addProperty("address", item.address);
            detail.addProperty("stock_status", item.stock > 0 ? 1 : 0);
            detail.addProperty("stock_message", "Fully redeemed");
            detail.addProperty("stock_left", String.valueOf(item.stock));
            detail.addProperty("quantity_message", "Only " + item.stock + " left");
            int left = item.isEvent() ? Math.max(0, item.limit - WalletApi.held(store, custid, item)) : item.limit;
            detail.addProperty("redeem_status", left > 0 ? 1 : 0);
            detail.addProperty("purchase_limit", String.valueOf(left));
            detail.addProperty("limit_message", "You can redeem at most " + item.limit);
            detail.addProperty("more_details", SITE + "ecom/" + (item.isEvent() ? "event_details" : "details") + ".php?custid=" + custid
                    + "&mercid=" + item.merchantid + "&id=" + item.id + "&title=Details");
            JsonArray details = new JsonArray();
            details.add(detail);
            JsonObject answer = new JsonObject();
            Store.Member member = store.member(custid);
            answer.addProperty("custname", member == null ? "" : member.name());
            answer.add("details", details);
            return LoyaltyApi.success(answer);
        }
    }

    /** The merchant's page, its branches and its rewards. */
    private StubServer.Response aboutMerchant(StubServer.Request request) {
        synchronized (store) {
            Store.Merchant merchant = store.merchant(request.get("merchantid"));
            if (merchant == null) {
                return LoyaltyApi.fail("Merchant not found");
            }
            JsonObject page = new JsonObject();
            page.addProperty("featured_image", SITE + "images/merchant-" + merchant.id + ".png");
            page.addProperty("title", merchant.name);
            page.addProperty("description", "");
            page.addProperty("weburl", "");
            for (Page known : catalogue.pages) {
                if (known.merchantid.equals(merchant.id)) {
                    page.addProperty("description", known.description);
                    page.addProperty("weburl", known.weburl);
                }
            }
            JsonArray rewards = new JsonArray();
            for (Item item : catalogue.of(catalogue.rewards, merchant.id)) {
                JsonObject row = new JsonObject();
                row.addProperty("img", item.image());
                row.addProperty("name", item.name);
                row.addProperty("redeem_loc", catalogue.locationName(item.location));
                row.addProperty("point", String.valueOf(item.point));
                rewards.add(row);
            }
            JsonObject answer = branchList(merchant.id);
            answer.add("merchant_details", page);
            answer.add("related_rewards", rewards);
            return LoyaltyApi.success(answer);
        }
    }

    private StubServer.Response branches(StubServer.Request request) {
        synchronized (store) {
            Store.Merchant merchant = store.merchant(request.get("merchantid"));
            return merchant == null ? LoyaltyApi.fail("Merchant not found") : LoyaltyApi.success(branchList(merchant.id));
        }
    }

    private JsonObject branchList(String merchantid) {
        JsonArray branches = new JsonArray();
        int n = 0;
        for (Branch branch : catalogue.branches(merchantid)) {
            JsonObject row = GSON.toJsonTree(branch).getAsJsonObject();
            row.addProperty("featured_image", SITE + "images/branch-" + merchantid + "-" + ++n + ".png");
            branches.add(row);
        }
        JsonObject answer = new JsonObject();
        answer.add("branch_details", branches);
        return answer;
    }

    /** Bookmarks a reward or event for the member, or takes the bookmark off when there is one. */
    private StubServer.Response bookmark(StubServer.Request request) {
        synchronized (store) {
            String type = request.get("type");
            Item item = catalogue.item(type, request.get("couponid"));
            if (store.member(request.get("custid")) == null || item == null || !type.matches("reward|event")) {
                return LoyaltyApi.fail("Nothing to bookmark");
            }
            String key = request.get("custid") + " " + item.type() + " " + item.id;
            boolean added = catalogue.bookmarks.add(key) || !catalogue.bookmarks.remove(key);
            return LoyaltyApi.success(added ? "Bookmarked" : "Bookmark removed");
        }
    }
}
