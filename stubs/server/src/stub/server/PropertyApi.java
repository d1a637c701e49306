/*
 * Part of the stand-in server (see StubServer): the merchant's news, the property catalogue with
 * the member's bookmarks, and the enquiries sent about a property, under /loyalty/. News and
 * properties are seeded from seed.json ("news", "properties"); bookmarks and enquiries are kept
 * in memory.
 */
package stub.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class PropertyApi {

    private static final String BASE = "/loyalty/";

    private final Store store;
    /** Each item carries the "merchantid" whose feed it is in. */
    private final JsonArray news;
    /** Each as the app reads it (PropertyFeedBean), without "Bookmark", which is per member. */
    private final JsonArray properties;
    /** The ProductIds each member (custid) bookmarked. */
    private final Map<String, Set<String>> bookmarks = new HashMap<>();
    /** The enquiries sent, oldest first: the form's fields as they came. */
    private final List<Map<String, String>> enquiries = new ArrayList<>();

    PropertyApi(Store store, String seed) {
        this.store = store;
        JsonObject json = new Gson().fromJson(seed, JsonObject.class);
        news = json.getAsJsonArray("news");
        properties = json.getAsJsonArray("properties");
    }

    void register(StubServer server) {
        server.route(BASE + "api/news.php", this::news);
        server.route(BASE + "api/propertyList.php", this::properties);
        server.route(BASE + "api/add_property_bookmark.php", request -> bookmark(request, true));
        server.route(BASE + "api/delete_property_bookmark.php", request -> bookmark(request, false));
        server.route(BASE + "api/inqmail.php", this::enquiry);
    }

    /** The news of the merchant "mercid", newest first. */
    private StubServer.Response news(StubServer.Request request) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement item : news) {
            if (item.getAsJsonObject().get("merchantid").getAsString().equals(request.get("mercid"))) {
                items.add(item.getAsJsonObject());
            }
        }
        items.sort((a, b) -> b.get("start_date").getAsString().compareTo(a.get("start_date").getAsString()));
        JsonArray feed = new JsonArray();
        items.forEach(feed::add);
        JsonObject answer = new JsonObject();
        answer.add("news", feed);
        return LoyaltyApi.success(answer);
    }

    /** Every property, "Bookmark" "1" where the member "custid" bookmarked it, else "0". */
    private StubServer.Response properties(StubServer.Request request) {
        JsonArray list = new JsonArray();
        synchronized (this) {
            Set<String> marked = bookmarks.getOrDefault(request.get("custid"), Set.of());
            for (JsonElement property : properties) {
                JsonObject copy = property.getAsJsonObject().deepCopy();
                copy.addProperty("Bookmark", marked.contains(copy.get("ProductId").getAsString()) ? "1" : "0");
                list.add(copy);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("properties", list);
        return LoyaltyApi.success(answer);
    }

    /** Adds or removes the bookmark of a member on a property. */
    private StubServer.Response bookmark(StubServer.Request request, boolean add) {
        synchronized (store) {
            if (store.member(request.get("custid")) == null) {
                return LoyaltyApi.fail("Please log in as a member to bookmark properties");
            }
        }
        String id = request.get("propertyid");
        boolean known = false;
        for (JsonElement property : properties) {
            known |= property.getAsJsonObject().get("ProductId").getAsString().equals(id);
        }
        if (!known) {
            return LoyaltyApi.fail("Property not found");
        }
        synchronized (this) {
            Set<String> marked = bookmarks.computeIfAbsent(request.get("custid"), custid -> new HashSet<>());
            if (add ? !marked.add(id) : !marked.remove(id)) {
                return LoyaltyApi.fail(add ? "This property is already bookmarked" : "This property is not bookmarked");
            }
        }
        return LoyaltyApi.success(add ? "Property bookmarked" : "Bookmark removed");
    }

    /** Keeps the enquiry for the property's sales office ("temail"); no mail is sent. */
    private StubServer.Response enquiry(StubServer.Request request) {
        Map<String, String> enquiry = new LinkedHashMap<>();
        for (String field : new String[]{"fname", "lname", "mobile", "femail", "temail", "product", "query", "mercid"}) {
            enquiry.put(field, request.get(field));
        }
        if (enquiry.get("fname").isEmpty() || enquiry.get("mobile").isEmpty() || !enquiry.get("femail").contains("@")
                || enquiry.get("query").isEmpty()) {
            return LoyaltyApi.fail("Please give your name, mobile number, e-mail and enquiry");
        }
        int number;
        synchronized (this) {
            enquiries.add(enquiry);
            number = enquiries.size();
        }
        return LoyaltyApi.success("Thank you, " + enquiry.get("fname") + ". Your enquiry no. " + number + " about "
                + enquiry.get("product") + " was sent to " + enquiry.get("temail") + ".");
    }
}
