package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static backend.Http.arr;
import static backend.Http.obj;

/** The stand-in backend's in-memory state, public for tests, with a small seeded default set. */
public abstract class State {
    /** Registered users by phone. */
    public final Map<String, User> users = new LinkedHashMap<>();
    /** Registrations waiting for their PIN (auth/pin), by phone. */
    public final Map<String, User> pending = new HashMap<>();
    /** Session token to phone. */
    public final Map<String, String> sessions = new HashMap<>();
    /** Google ID token to email; tests fill it. */
    public final Map<String, String> googleAccounts = new HashMap<>();
    /** The current verification code of each phone (codes), and the sender id it went out by (senders). */
    public final Map<String, String> codes = new HashMap<>();
    public final Map<String, String> senders = new HashMap<>();
    /** The verify methods {id, name}. */
    public final JsonArray verifyMethods = new JsonArray();
    /** Prepaid operators {id, product_name}; their products {id, product_name, price_selling} by operator id. */
    public final JsonArray operators = new JsonArray();
    public final Map<String, JsonArray> products = new HashMap<>();
    /** Postpaid products {id, product_name}. */
    public final JsonArray postpaidProducts = new JsonArray();
    /** Postpaid bills {product_id, name, bill_tagihan, bill_total_bayar} by customer number. */
    public final Map<String, JsonObject> bills = new HashMap<>();
    /** Customer numbers whose bill is paid. */
    public final Set<String> paidBills = new HashSet<>();
    /** Invoices issued by an inquiry, to the customer number. */
    public final Map<Long, String> invoices = new HashMap<>();
    /** Deposit channels {payment_id, type_payment, vendor_payment, name}. */
    public final JsonArray depositChannels = new JsonArray();
    /** Banks a transfer can go to {product_id, name}. */
    public final JsonArray transferBanks = new JsonArray();
    public long transferFee = 2500;
    /** Unused voucher codes to their value; a used code is removed. */
    public final Map<String, Long> vouchers = new HashMap<>();
    /** Radio stations {name, subtitle, url}. */
    public final JsonArray radio = new JsonArray();
    /** Content of GET newland/{category} and of GET products/category/{category}. */
    public final Map<String, JsonArray> newland = new HashMap<>();
    public final Map<String, JsonArray> categories = new HashMap<>();
    /** The CSS and JS files of GET web/{name}, by name. */
    public final Map<String, String> webFiles = new HashMap<>();
    /** The cities of GET cities/{province}. */
    public final Map<String, JsonArray> cities = new HashMap<>();
    /**
     * Money movements, each with its owner's "phone", an "id" and a "type": 0 prepaid, 1 postpaid,
     * 2 bank transfer, 3 member transfer.
     */
    public final List<JsonObject> transactions = new ArrayList<>();
    /** Deposits {id, amount, bank, payment_code, status, phone}. */
    public final List<JsonObject> deposits = new ArrayList<>();
    /** The next transaction, deposit or invoice number. */
    long nextId = 1;

    /** The base URL the app is pointed at. */
    public abstract String url();

    /** Creates a registered user. */
    public synchronized User addUser(String phone, String name, String email, String pin) {
        User user = new User(phone, name, email, pin);
        users.put(phone, user);
        return user;
    }

    public synchronized User user(String phone) {
        return users.get(phone);
    }

    /** The last verification code issued for the phone, or null. */
    public synchronized String codeFor(String phone) {
        return codes.get(phone);
    }

    /** Seeds the default set; the radio URLs point at url(). */
    void seed() {
        String[] methods = {"SMS", "WhatsApp", "Email"};
        for (int i = 0; i < methods.length; i++) {
            verifyMethods.add(obj("id", i + 1, "name", methods[i]));
        }
        operators.add(obj("id", "1", "product_name", "Telkomsel"));
        operators.add(obj("id", "2", "product_name", "Indosat"));
        products.put("1", arr(obj("id", "TSEL5", "product_name", "Telkomsel 5.000", "price_selling", 6000),
                obj("id", "TSEL10", "product_name", "Telkomsel 10.000", "price_selling", 11000)));
        products.put("2", arr(obj("id", "ISAT5", "product_name", "Indosat 5.000", "price_selling", 6500)));
        postpaidProducts.add(obj("id", "PLN", "product_name", "PLN Pascabayar"));
        postpaidProducts.add(obj("id", "PDAM", "product_name", "PDAM"));
        bills.put("123456789", obj("product_id", "PLN", "name", "Budi Santoso", "bill_tagihan", 150000,
                "bill_total_bayar", 152500));
        depositChannels.add(obj("payment_id", "1", "type_payment", "VA", "vendor_payment", "BCA", "name", "BCA"));
        depositChannels.add(obj("payment_id", "2", "type_payment", "VA", "vendor_payment", "MANDIRI",
                "name", "Mandiri"));
        transferBanks.add(obj("product_id", "BCA", "name", "Bank BCA"));
        transferBanks.add(obj("product_id", "BNI", "name", "Bank BNI"));
        vouchers.put("VC50000", 50000L);
        radio.add(obj("name", "Radio Satu", "subtitle", "Musik", "url", url() + "stream/1"));
        radio.add(obj("name", "Radio Dua", "subtitle", "Berita", "url", url() + "stream/2"));
        newland.put("1", arr(obj("id", 1, "title", "Promo Pulsa", "content", "Diskon pulsa setiap hari")));
        categories.put("1", products.get("1").deepCopy());
        webFiles.put("style.css", "body { color: #212121; }");
        webFiles.put("app.js", "document.title = 'Sinar';");
        cities.put("1", arr(obj("id", 1, "name", "Jakarta"), obj("id", 2, "name", "Bandung")));
    }
}
