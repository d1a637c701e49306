/*
 * Part of the stand-in server (see StubServer): its state, in memory, seeded from seed.json.
 */
package stub.server;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

final class Store {

    static final class Merchant {
        String id;
        String login;
        String password;
        String name;
        String branch;
        String phone;
        String email;
    }

    static final class Member {
        String custid;
        String fname;
        String lname;
        String gender;
        String email;
        String phone;
        String nric;
        /** null for a member registered without one. */
        String password;
        String qrcode;
        List<String> cards = new ArrayList<>();
        int points;
        /** "1" on, "2" off. */
        String notification = "1";

        String name() {
            return (fname + " " + lname).trim();
        }
    }

    /** A coupon a member holds; its code is scanned at the merchant's counter. */
    static final class Coupon {
        String code;
        String custid;
        String merchantid;
        String title;
        boolean used;
    }

    /** One row of the point ledger. */
    static final class Entry {
        int id;
        String merchantid;
        String custid;
        /** add, deduct, receipt or void. */
        String type;
        int points;
        String remark;
        String codetype;
        /** Whether a receipt picture came with it. */
        boolean receipt;
        long time;
        boolean voided;
    }

    static final class Receipt {
        String id;
        String custid;
        String merchantid;
        String merchantName;
        String productName;
        /** pending (read by OCR, waiting for the member's accept), admin (sent for review) or accepted. */
        String status;
        int points;
    }

    List<Merchant> merchants = new ArrayList<>();
    List<Member> members = new ArrayList<>();
    List<Coupon> coupons = new ArrayList<>();
    final List<Entry> ledger = new ArrayList<>();
    final List<Receipt> receipts = new ArrayList<>();
    RewardsApi.Catalogue catalogue = new RewardsApi.Catalogue();
    List<WalletApi.Item> wallet = new ArrayList<>();

    static Store load(String json) {
        return new Gson().fromJson(json, Store.class);
    }

    Merchant merchant(String id) {
        for (Merchant merchant : merchants) {
            if (merchant.id.equals(id)) {
                return merchant;
            }
        }
        return null;
    }

    Member member(String custid) {
        for (Member member : members) {
            if (member.custid.equals(custid)) {
                return member;
            }
        }
        return null;
    }

    Member memberByCode(String qrcode) {
        for (Member member : members) {
            if (member.qrcode.equalsIgnoreCase(qrcode)) {
                return member;
            }
        }
        return null;
    }

    Member memberByCard(String card) {
        for (Member member : members) {
            if (member.cards.contains(card)) {
                return member;
            }
        }
        return null;
    }

    /** The member with that e-mail, phone or NRIC, whichever is given (not blank). */
    Member memberBy(String email, String phone, String nric) {
        for (Member member : members) {
            if (!email.isEmpty() && email.equalsIgnoreCase(member.email)
                    || !phone.isEmpty() && phone.equals(member.phone)
                    || !nric.isEmpty() && nric.equals(member.nric)) {
                return member;
            }
        }
        return null;
    }

    Coupon coupon(String code) {
        for (Coupon coupon : coupons) {
            if (coupon.code.equalsIgnoreCase(code)) {
                return coupon;
            }
        }
        return null;
    }

    Entry record(String merchantid, String custid, String type, int points, String remark, String codetype) {
        Entry entry = new Entry();
        entry.id = ledger.size() + 1;
        entry.merchantid = merchantid;
        entry.custid = custid;
        entry.type = type;
        entry.points = points;
        entry.remark = remark;
        entry.codetype = codetype;
        entry.time = System.currentTimeMillis();
        ledger.add(entry);
        return entry;
    }
}
