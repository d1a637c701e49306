/*
 * Part of the stand-in server (see StubServer): the loyalty programme's calls for merchants and
 * members, under /loyalty/, and the merchant pages the app shows in web views.
 */
package stub.server;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Locale;

final class LoyaltyApi {

    private static final String BASE = "/loyalty/";

    /**
     * Shared with the other parts of the server. Every handler here that reads or writes it does
     * so inside synchronized (store), except history, which relies on its callers holding that
     * lock.
     */
    private final Store store;

    LoyaltyApi(Store store) {
        this.store = store;
    }

    void register(StubServer server) {
        server.route(BASE + "api/merchantLogin.php", this::merchantLogin);
        server.route(BASE + "api/merchantProfile.php", this::merchantProfile);
        server.route(BASE + "api/profile.php", this::profile);
        server.route(BASE + "api/merchantAddPoints.php", this::managePoints);
        server.route(BASE + "api/merchantUndoPoints.php", this::undo);
        // The two registration routes differ only in whether a password may be stored, and the two
        // receipt routes differ only in whether OCR reads a total.
        server.route(BASE + "api/register.php", request -> register(request, true));
        server.route(BASE + "api/registerCustFromMerchant.php", request -> register(request, false));
        server.route(BASE + "api/login.php", this::memberLogin);
        server.route(BASE + "api/scanReceiptOcr.php", request -> scanReceipt(request, true));
        server.route(BASE + "api/scanReceipt.php", request -> scanReceipt(request, false));
        server.route(BASE + "api/acceptReceipt.php", this::acceptReceipt);
        server.route(BASE + "api/changepass.php", this::changePassword);
        server.route(BASE + "index.php/en/account/recoverpassword", this::forgotPassword);
        server.route(BASE + "api/getnoti.php", this::getNotification);
        server.route(BASE + "api/savenoti.php", this::setNotification);
        server.route(BASE + "ecom/merchantTransactionHistory/merchantTransactionHistory.php", this::transactionHistory);
        server.route(BASE + "ecom/merchantTransactionHistory/merchantPointHistory.php", this::pointHistory);
        server.route(BASE + "ecom/useCoupon.php", this::useCoupon);
    }

    /**
     * Adds "status" to the caller's own object, so callers fill in their fields first and pass the
     * object in.
     */
    static StubServer.Response success(JsonObject answer) {
        answer.addProperty("status", "success");
        return StubServer.Response.json(answer);
    }

    static StubServer.Response success(String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("message", message);
        return success(answer);
    }

    static StubServer.Response fail(String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "fail");
        answer.addProperty("message", message);
        return StubServer.Response.json(answer);
    }

    /**
     * The first merchant whose login matches the e-mail, ignoring case, and whose password matches
     * exactly wins. The password comes from params(), so when it is absent the equals call
     * compares with null and gives false.
     */
    private StubServer.Response merchantLogin(StubServer.Request request) {
        synchronized (store) {
            for (Store.Merchant merchant : store.merchants) {
                if (merchant.login.equalsIgnoreCase(request.get("email")) && merchant.password.equals(request.params().get("password"))) {
                    JsonObject answer = new JsonObject();
                    answer.addProperty("userid", merchant.id);
                    answer.addProperty("message", "Welcome, " + merchant.name);
                    return success(answer);
                }
            }
            return fail("Invalid e-mail or password");
        }
    }

    private StubServer.Response merchantProfile(StubServer.Request request) {
        synchronized (store) {
            Store.Merchant merchant = store.merchant(request.get("merchantid"));
            if (merchant == null) {
                return fail("Merchant not found");
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("name", merchant.name);
            // A null branch is sent as an empty string rather than a JSON null.
            answer.addProperty("branch", merchant.branch == null ? "" : merchant.branch);
            answer.addProperty("phone", merchant.phone);
            answer.addProperty("email", merchant.email);
            return success(answer);
        }
    }

    /** A member by code, card, e-mail, phone or NRIC; a coupon's code answers voucher "true". */
    private StubServer.Response profile(StubServer.Request request) {
        synchronized (store) {
            String code = request.get("custcode");
            Store.Member member;
            // A non-empty custcode is looked up first as a coupon, unless codetype is "card". For
            // example, codetype "qr" with a coupon's code answers voucher "true" with no profile,
            // even if a member has the same code. An empty custcode falls back to the e-mail,
            // phone and NRIC lookup.
            if (!code.isEmpty()) {
                if (!request.get("codetype").equals("card") && store.coupon(code) != null) {
                    JsonObject answer = new JsonObject();
                    answer.addProperty("voucher", "true");
                    return success(answer);
                }
                member = request.get("codetype").equals("card") ? store.memberByCard(code) : store.memberByCode(code);
            } else {
                member = store.memberBy(request.get("email"), request.get("phone"), request.get("nric"));
            }
            if (member == null) {
                return fail("Member not found");
            }
            JsonObject profile = new JsonObject();
            profile.addProperty("custid", member.custid);
            profile.addProperty("name", member.name());
            profile.addProperty("qrcode", member.qrcode);
            // Points go out as a string, like the balances in the other answers.
            profile.addProperty("points", String.valueOf(member.points));
            JsonObject answer = new JsonObject();
            answer.addProperty("voucher", "false");
            answer.add("profile", profile);
            return success(answer);
        }
    }

    /** Adds ("add") or deducts ("minus") points; answers the new balance. */
    private StubServer.Response managePoints(StubServer.Request request) {
        synchronized (store) {
            Store.Merchant merchant = store.merchant(request.get("merchantid"));
            Store.Member member = store.memberByCode(request.get("custcode"));
            if (merchant == null) {
                return fail("Merchant not found");
            }
            if (member == null) {
                return fail("Member not found");
            }
            String amount = request.get("points");
            // Only 1 to 7 plain digits are parsed, which also keeps parseInt from overflowing.
            // Anything else ("", "-5", "+250", "1.5", "12345678") becomes 0 and is refused below.
            // For example, "250" becomes 250.
            int points = amount.matches("\\d{1,7}") ? Integer.parseInt(amount) : 0;
            if (points <= 0) {
                return fail("Please enter a valid number of points");
            }
            String type = request.get("transfer_type");
            // A deduction larger than the balance is refused, so this route never takes a balance
            // below zero. The amount is made negative so that the ledger and the balance both
            // carry the signed value: a balance of 100 with "minus" 30 records -30 as "deduct" and
            // leaves 70.
            if (type.equals("minus")) {
                if (points > member.points) {
                    return fail("Insufficient points: " + member.name() + " has " + member.points + " pts");
                }
                points = -points;
            } else if (!type.equals("add")) {
                return fail("Unknown transfer type");
            }
            member.points += points;
            // store.record returns the new entry. Its receipt flag marks whether an image was
            // sent, and the history page shows that as "attached".
            store.record(merchant.id, member.custid, points > 0 ? "add" : "deduct", points, request.get("remark"), request.get("codetype"))
                    .receipt = !request.get("image").isEmpty();
            JsonObject answer = new JsonObject();
            answer.addProperty("message", Math.abs(points) + (points > 0 ? " points added to " : " points deducted from ") + member.name());
            answer.addProperty("balance", String.valueOf(member.points));
            return success(answer);
        }
    }

    /** Voids that merchant's latest add or deduct for that member, unless it is voided already. */
    private StubServer.Response undo(StubServer.Request request) {
        synchronized (store) {
            Store.Member member = store.memberByCode(request.get("custcode"));
            String merchantid = request.get("merchantid");
            // Walks the ledger from newest to oldest and skips receipt and void entries; a missing
            // member skips the loop and the call fails. Only the newest add or deduct is
            // considered: if it is already voided the loop stops, so older entries are never
            // reached. For example, add 50 then undo marks that entry voided, takes 50 off and
            // records a void of -50. A second undo then fails. Undoing a deduct of -30 gives the
            // 30 points back.
            for (int i = store.ledger.size() - 1; member != null && i >= 0; i--) {
                Store.Entry entry = store.ledger.get(i);
                if (entry.merchantid.equals(merchantid) && entry.custid.equals(member.custid)
                        && (entry.type.equals("add") || entry.type.equals("deduct"))) {
                    if (entry.voided) {
                        break;
                    }
                    entry.voided = true;
                    member.points -= entry.points;
                    store.record(merchantid, member.custid, "void", -entry.points, "Void of #" + entry.id, entry.codetype);
                    JsonObject answer = new JsonObject();
                    answer.addProperty("message", "Transaction voided");
                    answer.addProperty("balance", String.valueOf(member.points));
                    return success(answer);
                }
            }
            return fail("There is no transaction to void");
        }
    }

    private StubServer.Response register(StubServer.Request request, boolean withPassword) {
        synchronized (store) {
            String email = request.get("email");
            String phone = request.get("phone");
            String nric = request.get("nric");
            // The merchant's quick registration (MemberAuthActivity) may leave the names out.
            if (email.isEmpty() && phone.isEmpty() && nric.isEmpty()) {
                return fail("Please give an e-mail, mobile number or IC");
            }
            // Blank fields are not compared. E-mails match ignoring case, while phone and NRIC
            // must match exactly.
            for (Store.Member member : store.members) {
                if (!email.isEmpty() && email.equalsIgnoreCase(member.email)) {
                    return fail("This e-mail is already registered");
                }
                if (!phone.isEmpty() && phone.equals(member.phone)) {
                    return fail("This mobile number is already registered");
                }
                if (!nric.isEmpty() && nric.equals(member.nric)) {
                    return fail("This IC is already registered");
                }
            }
            Store.Member member = new Store.Member();
            // The new id is one more than the largest numeric custid, and at least 1. This needs
            // every custid to parse as an int. For example, members 1, 2 and 5 give 6 and the
            // member code M000006.
            int next = 1;
            for (Store.Member existing : store.members) {
                next = Math.max(next, Integer.parseInt(existing.custid) + 1);
            }
            member.custid = String.valueOf(next);
            member.fname = request.get("fname");
            member.lname = request.get("lname");
            member.gender = request.get("gender");
            member.email = email;
            member.phone = phone;
            member.nric = nric;
            // Only self-registration with a non-empty "pass" stores a password. A member
            // registered by a merchant has null, which memberLogin refuses and which
            // changePassword lets the member set without an old password.
            member.password = withPassword && !request.get("pass").isEmpty() ? request.params().get("pass") : null;
            member.qrcode = String.format(Locale.ROOT, "M%06d", next);
            store.members.add(member);
            JsonObject answer = new JsonObject();
            answer.addProperty("message", "Registration successful. Member code " + member.qrcode);
            answer.addProperty("custid", member.custid);
            return success(answer);
        }
    }

    private StubServer.Response memberLogin(StubServer.Request request) {
        synchronized (store) {
            Store.Member member = store.memberBy(request.get("email"), request.get("phone"), request.get("nric"));
            // Checked before the comparison below, which would otherwise call equals on a null
            // password.
            if (member != null && member.password == null) {
                return fail("This member has no password yet");
            }
            if (member == null || !member.password.equals(request.params().get("password"))) {
                return fail("Invalid login details");
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("custid", member.custid);
            answer.addProperty("message", "Welcome, " + member.name());
            return success(answer);
        }
    }

    /**
     * Stores a receipt: read by OCR it waits, with the points of its total, for the member's
     * accept; without OCR it goes to the admin for review.
     */
    private StubServer.Response scanReceipt(StubServer.Request request, boolean ocr) throws java.io.IOException {
        // The picture is decoded, and read by OCR, before the store is locked, so a slow OCR never
        // holds up the other handlers. The MIME decoder accepts line breaks in the Base64 text.
        byte[] picture;
        try {
            picture = Base64.getMimeDecoder().decode(request.get("pic"));
        } catch (IllegalArgumentException e) {
            return fail("The receipt picture could not be read");
        }
        // The total is null without OCR, or when OCR found no total in the text.
        Double total = ocr ? OcrService.total(OcrService.text(picture)) : null;
        synchronized (store) {
            if (store.member(request.get("custid")) == null) {
                return fail("Member not found");
            }
            if (picture.length == 0) {
                return fail("No receipt picture was sent");
            }
            if (ocr && total == null) {
                return fail("No total could be read from the receipt");
            }
            Store.Receipt receipt = new Store.Receipt();
            // Ids are the receipt count plus one, as strings, so they run 1, 2, 3 in the order the
            // receipts were stored.
            receipt.id = String.valueOf(store.receipts.size() + 1);
            receipt.custid = request.get("custid");
            receipt.merchantid = request.get("merchantid");
            receipt.merchantName = request.get("merchant_name");
            receipt.productName = request.get("product_name");
            receipt.status = ocr ? "pending" : "admin";
            // A total is rounded down to whole points: 12.99 gives 12. Receipts without OCR get 0
            // and wait as "admin".
            receipt.points = ocr ? (int) Math.floor(total) : 0;
            store.receipts.add(receipt);
            JsonObject answer = new JsonObject();
            answer.addProperty("id", receipt.id);
            answer.addProperty("message", ocr ? "Receipt read: " + receipt.points + " pts" : "Receipt sent to admin");
            return success(answer);
        }
    }

    /** Credits a receipt read by OCR, once. */
    private StubServer.Response acceptReceipt(StubServer.Request request) {
        synchronized (store) {
            for (Store.Receipt receipt : store.receipts) {
                if (receipt.id.equals(request.get("id"))) {
                    // Only "pending" receipts are credited. Setting "accepted" below makes a
                    // second call fail, so a receipt pays once.
                    if (!receipt.status.equals("pending")) {
                        return fail(receipt.status.equals("accepted") ? "This receipt was already accepted" : "This receipt waits for the admin");
                    }
                    Store.Member member = store.member(receipt.custid);
                    receipt.status = "accepted";
                    member.points += receipt.points;
                    // The ledger type is "receipt", which the transaction history lists and the
                    // point history leaves out. Undo never voids it.
                    store.record(receipt.merchantid, member.custid, "receipt", receipt.points, "Receipt #" + receipt.id, "");
                    JsonObject answer = new JsonObject();
                    answer.addProperty("message", receipt.points + " points added");
                    answer.addProperty("balance", String.valueOf(member.points));
                    return success(answer);
                }
            }
            return fail("Receipt not found");
        }
    }

    private StubServer.Response changePassword(StubServer.Request request) {
        synchronized (store) {
            Store.Member member = store.member(request.get("custid"));
            if (member == null) {
                return fail("Member not found");
            }
            // The old password is asked for only when the member already has one.
            if (member.password != null && !member.password.equals(request.params().get("oldpass"))) {
                return fail("The old password is incorrect");
            }
            // The emptiness check reads request.get, while the stored value comes from params().
            if (request.get("newpass").isEmpty()) {
                return fail("Please enter a new password");
            }
            member.password = request.params().get("newpass");
            return success("Your password has been changed");
        }
    }

    private StubServer.Response forgotPassword(StubServer.Request request) {
        synchronized (store) {
            String email = request.get("email");
            // An empty e-mail skips the member lookup. The answer only reports whether any member
            // or merchant login uses the address; nothing else is done here.
            boolean known = !email.isEmpty() && store.memberBy(email, "", "") != null;
            for (Store.Merchant merchant : store.merchants) {
                known |= merchant.login.equalsIgnoreCase(email);
            }
            return known ? success("Password reset instructions were sent to " + email) : fail("No account uses " + email);
        }
    }

    private StubServer.Response getNotification(StubServer.Request request) {
        synchronized (store) {
            Store.Member member = store.member(request.get("custid"));
            if (member == null) {
                return fail("Member not found");
            }
            JsonObject answer = new JsonObject();
            // This answer is built directly with "Success" capitalised, instead of going through
            // success().
            answer.addProperty("status", "Success");
            answer.addProperty("setting", member.notification);
            return StubServer.Response.json(answer);
        }
    }

    private StubServer.Response setNotification(StubServer.Request request) {
        synchronized (store) {
            Store.Member member = store.member(request.get("custid"));
            String setting = request.get("setting");
            if (member == null) {
                return fail("Member not found");
            }
            // "1" turns notifications on and "2" turns them off. Any other value is refused, so
            // this route only ever stores one of those two.
            if (!setting.equals("1") && !setting.equals("2")) {
                return fail("Unknown setting");
            }
            member.notification = setting;
            return success(setting.equals("1") ? "Notifications are on" : "Notifications are off");
        }
    }

    private StubServer.Response transactionHistory(StubServer.Request request) {
        synchronized (store) {
            // The lock is taken here because history does not lock the store itself.
            return history(request.get("merchantid"), "Transaction history", List.of("add", "deduct", "receipt", "void"));
        }
    }

    private StubServer.Response pointHistory(StubServer.Request request) {
        synchronized (store) {
            // Only merchant point transfers are listed, without receipt credits or voids.
            return history(request.get("merchantid"), "Transfer point history", List.of("add", "deduct"));
        }
    }

    /** The merchant's ledger rows of those types, newest first. */
    private StubServer.Response history(String merchantid, String title, List<String> types) {
        Store.Merchant merchant = store.merchant(merchantid);
        // An unknown merchant still gets an HTML page rather than a JSON fail, since these routes
        // are shown in web views.
        if (merchant == null) {
            return StubServer.Response.html(Html.page(title, "<p>Merchant not found</p>"));
        }
        List<String> rows = new ArrayList<>();
        // A new formatter on each call, with English month names and 24-hour time, because
        // SimpleDateFormat cannot be shared between threads.
        SimpleDateFormat format = new SimpleDateFormat("dd MMM yyyy HH:mm", Locale.ENGLISH);
        for (int i = store.ledger.size() - 1; i >= 0; i--) {
            Store.Entry entry = store.ledger.get(i);
            if (!entry.merchantid.equals(merchantid) || !types.contains(entry.type)) {
                continue;
            }
            Store.Member member = store.member(entry.custid);
            // Every ledger entry is taken to name an existing member. Positive points get a "+"
            // sign: 50 shows as "+50", and -30 stays "-30".
            rows.add(Html.row(format.format(new Date(entry.time)), member.name() + " (" + member.qrcode + ")",
                    entry.type + (entry.voided ? " (voided)" : ""), (entry.points > 0 ? "+" : "") + entry.points, entry.remark,
                    entry.codetype, entry.receipt ? "attached" : ""));
        }
        // Html.row has already escaped each cell, so the rows are joined as they are. Only the
        // merchant name needs escaping here.
        String body = "<h2>" + Html.escape(merchant.name) + "</h2>"
                + (rows.isEmpty() ? "<p>No transactions yet</p>"
                : "<table>" + Html.row("Date", "Member", "Type", "Points", "Remark", "Found by", "Receipt") + String.join("", rows) + "</table>");
        return StubServer.Response.html(Html.page(title, body));
    }

    /** Shows the coupon and marks it used; with a couponid, it is the confirm page of a member's redeem. */
    private StubServer.Response useCoupon(StubServer.Request request) {
        // A request with a couponid is handed to WalletApi's confirm page, with the type "reward"
        // and this path.
        if (request.params().containsKey("couponid")) {
            return new WalletApi(store).confirm(request, "reward", "ecom/useCoupon.php");
        }
        synchronized (store) {
            Store.Coupon coupon = store.coupon(request.get("code"));
            String title = "Use coupon";
            if (coupon == null) {
                return StubServer.Response.html(Html.page(title, "<p>Coupon not found</p>"));
            }
            String merchantid = request.get("userid");
            // userid holds the merchant's id. When it is empty, the merchant check is skipped.
            if (!merchantid.isEmpty() && !merchantid.equals(coupon.merchantid)) {
                return StubServer.Response.html(Html.page(title, "<p>This coupon is not for this merchant</p>"));
            }
            Store.Member member = store.member(coupon.custid);
            String about = "<h2>" + Html.escape(coupon.title) + "</h2><p>Code " + Html.escape(coupon.code) + "</p><p>Member "
                    + Html.escape(member.name()) + "</p>";
            // A coupon is marked used only once. Later visits show the same details with "already
            // used".
            if (coupon.used) {
                return StubServer.Response.html(Html.page(title, about + "<p>This coupon was already used</p>"));
            }
            coupon.used = true;
            return StubServer.Response.html(Html.page(title, about + "<p>Coupon redeemed</p>"));
        }
    }
}
