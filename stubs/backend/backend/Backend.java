/*
 * Unlike a deployed server, it binds a new free loopback port on each start, so url() must be read
 * after start(), and it serves requests one at a time.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.regex.Pattern;

import static backend.Http.*;

/**
 * Stand-in for the app's backend: a small HTTP server on a free port of this machine, holding its
 * state in memory. Every answer but a web file's text (GET web/{name}) is {status, message, data};
 * a refused request gets an HTTP error code and {status: false, message, errors}.
 */
public final class Backend extends State implements AutoCloseable {
    private static final Pattern AUTHED =
            Pattern.compile("(account|downline|products|transaction|transfer|deposit|voucher|newland|cities|web)(/.*)?");

    /** The application configuration served at GET /application; tests change it before the start. */
    public final JsonObject application = new JsonObject();

    private final HttpServer server;

    private Backend() throws IOException {
        JsonObject addon = new JsonObject();
        addon.addProperty("MIX_ADDON_PRINT", true);
        addon.addProperty("MIX_ADDON_MEMBER_PREMIUM", true);
        addon.addProperty("MIX_ADDON_CONTACT_FAV", true);
        addon.addProperty("MIX_ADDON_DOWNLINE", true);
        application.add("dataAddon", addon);
        application.add("dataConfiguration", new JsonArray());
        configure("MOBILE_SIGNIN_PHONE", "ACTIVE", null);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        seed();
        server.start();
    }

    public static Backend start() throws IOException {
        return new Backend();
    }

    /** The base URL the app is pointed at. */
    @Override
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Sets (or adds) a configuration entry; value may be null. */
    public void configure(String configId, String status, JsonObject value) {
        JsonArray entries = application.getAsJsonArray("dataConfiguration");
        for (int i = entries.size() - 1; i >= 0; i--) {
            if (entries.get(i).getAsJsonObject().get("config_id").getAsString().equals(configId)) {
                entries.remove(i);
            }
        }
        JsonObject entry = new JsonObject();
        entry.addProperty("config_id", configId);
        entry.addProperty("status", status);
        if (value != null) {
            entry.add("value", value);
        }
        entries.add(entry);
    }

    /** Opens a session for the user, as a sign-in does; returns its token. */
    public synchronized String token(String phone) {
        return session(users.get(phone)).get("access_token").getAsString();
    }

    @Override
    public void close() {
        server.stop(0);
    }

    /**
     * synchronized runs requests strictly one after another, so no two handlers ever change the
     * shared maps at once, where a live server would serve them concurrently.
     */
    private synchronized void handle(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Request request = new Request(exchange.getRequestMethod(), exchange.getRequestURI().getPath().substring(1),
                exchange.getRequestURI().getRawQuery(), exchange.getRequestHeaders().getFirst("Authorization"),
                exchange.getRequestHeaders().getFirst("Content-Type"), body);
        Answer answer;
        try {
            answer = route(request);
        } catch (Refused e) {
            answer = e.answer;
        } catch (RuntimeException e) {
            answer = Answer.fail(422, "Permintaan tidak valid");
        }
        byte[] bytes = (answer.file() != null ? answer.file() : answer.json().toString()).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", answer.file() != null ? "text/plain" : "application/json");
        exchange.sendResponseHeaders(answer.code(), bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Answer route(Request r) {
        boolean multipart = r.contentType() != null && r.contentType().startsWith("multipart/");
        JsonObject b = multipart ? new JsonObject() : r.json();
        String route = r.method() + " " + r.path();
        if (route.equals("GET application") || route.equals("GET radio")) {
            return Answer.ok("", r.path().equals("radio") ? radio : application);
        }
        if (r.path().startsWith("auth/")) {
            return auth(route, r, b);
        }
        check(AUTHED.matcher(r.path()).matches(), 404, "Not found: " + route);
        String bearer = r.authorization() != null ? r.authorization() : "";
        User me = live(sessions.get(bearer.startsWith("Bearer ") ? bearer.substring(7) : ""));
        check(me != null, 403, "Sesi tidak valid");
        boolean isAccount = r.path().startsWith("account/") || r.path().startsWith("downline/");
        return isAccount ? account(route, r, b, me) : money(route, r, b, me);
    }

    private Answer auth(String route, Request r, JsonObject b) {
        String phone = str(b, "phone_number");
        User u = live(phone);
        if (route.matches("POST auth/(login|login/password|pin/verify|login/verify|verification)")) {
            check(u != null, 404, "Nomor HP belum terdaftar");
        }
        switch (route) {
            case "POST auth/login": {
                String password = str(b, "password");
                boolean phoneMode = password.isEmpty() && active("MOBILE_SIGNIN_PHONE");
                check(phoneMode || u.password == null || u.password.equals(password), 401, "Kata sandi salah");
                JsonObject customer = obj("phoneNumber", u.phoneNumber, "username", u.username, "email", u.email);
                String step = u.question != null ? "signPass" : "signPin";
                return Answer.ok("Nomor HP terdaftar", obj("customer", customer, "step", step));
            }
            case "POST auth/login/password":
                check(str(b, "password").equals(u.password), 401, "password", "Kata sandi salah");
                check(answers(u, b), 401, "answer", "Jawaban salah");
                issue(phone, "1");
                return Answer.ok("Kode verifikasi dikirim");
            case "GET auth/question":
                u = live(r.query("phone_number"));
                return found(u == null || u.question == null ? null : obj("question", u.question),
                        "Pertanyaan keamanan tidak ditemukan");
            case "POST auth/pin/verify":
                check(str(b, "pin").equals(u.pin), 401, "PIN salah");
                return Answer.ok("PIN benar");
            case "POST auth/pin":
            case "POST auth/pin/reset":
                check(codeOk(phone, str(b, "code")), 422, "Kode verifikasi salah");
                check(str(b, "pin").matches("\\d{6}"), 422, "pin", "PIN harus 6 angka");
                if (u == null && route.equals("POST auth/pin") && pending.containsKey(phone)) {
                    u = pending.remove(phone);
                    users.put(phone, u);
                }
                check(u != null, 404, "Nomor HP belum terdaftar");
                u.pin = str(b, "pin");
                codes.remove(phone);
                return Answer.ok("PIN disimpan", session(u));
            case "POST auth/login/verify":
                check(str(b, "pin").equals(u.pin), 401, "PIN salah");
                check(codeOk(phone, str(b, "code")), 401, "Kode verifikasi salah");
                codes.remove(phone);
                return Answer.ok("Berhasil masuk", session(u));
            case "GET auth/verify-methods":
                return Answer.ok("", verifyMethods);
            case "POST auth/verify-method":
            case "POST auth/verification":
            case "POST auth/otp": {
                check(!route.equals("POST auth/verification") || str(b, "pin").equals(u.pin), 401, "PIN salah");
                check(u == null || u.question == null || !b.has("answer") || answers(u, b), 401, "answer", "Jawaban salah");
                String sender = route.equals("POST auth/otp") ? "1" : str(b, "sender_id");
                check(find(verifyMethods, "id", sender) != null, 422, "sender_id", "Metode verifikasi tidak dikenal");
                issue(phone, sender);
                boolean method = route.equals("POST auth/verify-method");
                return Answer.ok("Kode verifikasi dikirim", method ? obj("sender_id", sender) : new JsonObject());
            }
            case "POST auth/verify-code":
                check(codeOk(phone, str(b, "code")), 422, "Kode verifikasi salah");
                return Answer.ok("Kode benar");
            case "POST auth/register": {
                String referral = str(b, "referral");
                boolean known = users.values().stream().anyMatch(x -> !x.deleted && referral.equals(x.referral));
                checkAll(422, phone.isEmpty(), "phone_number", "Nomor HP wajib diisi",
                        u != null, "phone_number", "Nomor HP sudah terdaftar",
                        !codeOk(phone, str(b, "code")), "code", "Kode verifikasi salah",
                        str(b, "name").isEmpty(), "name", "Nama wajib diisi",
                        !referral.isEmpty() && !known, "referral", "Kode referral tidak ditemukan");
                User registered = new User(phone, str(b, "name"), str(b, "email"), null);
                registered.upline = referral.isEmpty() ? null : referral;
                pending.put(phone, registered);
                return Answer.ok("Pendaftaran diterima", obj("phone_number", phone));
            }
            case "POST auth/login/google": {
                // A Google token is looked up in the googleAccounts table rather than verified
                // with Google, so only tokens placed there sign anyone in or link an account.
                String email = googleAccounts.get(str(b, "token"));
                check(email != null, 401, "Token Google tidak valid");
                u = users.values().stream().filter(x -> !x.deleted && email.equalsIgnoreCase(x.email))
                        .findFirst().orElse(null);
                check(u != null, 404, "Akun Google belum terdaftar");
                return Answer.ok("Berhasil masuk", session(u));
            }
            default:
                return Answer.fail(404, "Not found: " + route);
        }
    }

    private Answer account(String route, Request r, JsonObject b, User me) {
        switch (route) {
            case "GET account/profile":
                return Answer.ok("", obj("customer", me.customer()));
            case "POST account/gmail": {
                String email = googleAccounts.get(str(b, "gmail_token"));
                check(email != null, 401, "Token Google tidak valid");
                me.email = email;
                return Answer.ok("Akun Google ditautkan", obj("customer", me.customer()));
            }
            case "POST account/pin":
                check(str(b, "pin").matches("\\d{6}"), 422, "pin", "PIN harus 6 angka");
                me.transactionPin = str(b, "pin");
                return Answer.ok("PIN transaksi disimpan");
            case "POST account/question":
                checkAll(422, str(b, "security_answer").isEmpty(), "security_answer", "Jawaban wajib diisi",
                        !str(b, "pin").equals(me.pin), "pin", "PIN salah");
                me.question = str(b, "security_question");
                me.answer = str(b, "security_answer");
                return Answer.ok("Pertanyaan keamanan disimpan");
            case "POST account/upgrade":
                check(!"Premium".equals(me.premium), 422, "Akun sudah Premium");
                me.premium = "Premium";
                return Answer.ok("Akun berhasil di-upgrade", obj("customer", me.customer()));
            case "POST account/delete":
                check(!str(b, "reason").isEmpty(), 422, "reason", "Alasan wajib diisi");
                me.deleted = true;
                sessions.values().removeIf(me.phoneNumber::equals);
                return Answer.ok("Akun berhasil dihapus");
            case "POST account/outlet":
            case "PUT account/outlet": {
                Map<String, String> form = r.form();
                String name = r.method().equals("POST") ? form.getOrDefault("name", "").trim() : str(b, "name");
                check(!name.isEmpty(), 422, "name", "Nama outlet wajib diisi");
                me.outletName = name;
                boolean dropLogo = str(b, "is_delete_brand").equals("true");
                me.outletLogo = !form.getOrDefault("image", "").isEmpty() || me.outletLogo && !dropLogo;
                return Answer.ok("Outlet disimpan", obj("name", name, "logo", me.outletLogo));
            }
            case "POST account/markup":
                check(str(b, "markup").matches("\\d+"), 422, "markup", "Markup harus berupa angka");
                me.markup = str(b, "markup");
                return Answer.ok("Markup disimpan", obj("markup", me.markup));
            case "POST account/verification":
                check(!r.form().getOrDefault("nik", "").trim().isEmpty(), 422, "nik", "NIK wajib diisi");
                me.verify = "PROCESS";
                me.identityImage = !r.form().getOrDefault("image", "").isEmpty();
                return Answer.ok("Data verifikasi dikirim", obj("customer", me.customer()));
            case "POST account/withdraw":
            case "POST downline/withdraw": {
                check(me.payPin(str(b, "pin")), 401, "PIN salah");
                long amount = whole(str(b, "amount"));
                check(amount > 0 && amount <= me.komisi, 422, "Saldo komisi tidak cukup");
                me.komisi -= amount;
                me.balance += r.path().startsWith("account/") ? amount : 0;
                me.withdrawals.add(obj("name", "Penarikan", "amount", amount, "date", now(), "status", "SUCCESS"));
                return Answer.ok("Penarikan berhasil", obj("komisi", me.komisi));
            }
            case "GET downline/commission":
            case "GET downline/withdrawals": {
                List<JsonObject> list = r.path().endsWith("commission") ? me.commissions : me.withdrawals;
                long page = r.query("page") == null ? 1 : whole(r.query("page"));
                check(page >= 1, 422, "page", "Halaman tidak valid");
                int from = (int) Math.min(list.size(), (page - 1) * 10);
                int to = Math.min(list.size(), from + 10);
                return Answer.ok("", obj("items", list.subList(from, to), "page", page, "has_more", to < list.size()));
            }
            default:
                return Answer.fail(404, "Not found: " + route);
        }
    }

    private Answer money(String route, Request r, JsonObject b, User me) {
        String[] p = r.path().split("/");
        switch (route) {
            case "GET products/operators":
                return Answer.ok("", operators);
            case "GET products/pascabayar":
                return Answer.ok("", postpaidProducts);
            case "GET deposit/banks":
                return Answer.ok("", depositChannels);
            case "GET transfer/banks":
                return Answer.ok("", transferBanks);
            case "POST products/inquiry": {
                String operator = str(b, "operator_id");
                check(find(operators, "id", operator) != null, 404, "Operator tidak ditemukan");
                return Answer.ok("", products.getOrDefault(operator, new JsonArray()));
            }
            case "POST transaction/prabayar": {
                JsonObject product = null;
                for (JsonArray list : products.values()) {
                    product = product != null ? product : find(list, "id", str(b, "product_id"));
                }
                check(product != null, 404, "Produk tidak ditemukan");
                check(me.payPin(str(b, "pin")), 401, "PIN salah");
                if (!"APPROVED".equals(me.verify)) {
                    return Answer.refuse("Akun belum terverifikasi", obj("err_code", "ERR_NOT_VERIFIED"));
                }
                long price = product.get("price_selling").getAsLong();
                if (me.balance < price) {
                    return Answer.refuse("Saldo tidak cukup", null);
                }
                me.balance -= price;
                // The serial number is made of random digits here, not taken from a product
                // provider.
                return Answer.ok("Pembelian berhasil", record(me, 0, "product_name", product.get("product_name"),
                        "destination", str(b, "destination"), "price", price, "cashback", 0,
                        "serial_number", digits(16), "price_selling", price, "status", "SUCCESS",
                        "message", "Pembelian berhasil"));
            }
            case "POST transaction/pascabayar/inquiry": {
                String number = str(b, "no_pelanggan");
                JsonObject bill = bills.get(number);
                check(bill != null && str(bill, "product_id").equals(str(b, "product_id")), 404,
                        "Nomor pelanggan tidak ditemukan");
                check(!paidBills.contains(number), 422, "Tagihan sudah dibayar");
                long invoice = nextId++;
                invoices.put(invoice, number);
                return Answer.ok("", obj("invoice", invoice, "name", bill.get("name"),
                        "bill_tagihan", bill.get("bill_tagihan"), "bill_total_bayar", bill.get("bill_total_bayar")));
            }
            case "POST transaction/pascabayar/pay": {
                String number = invoices.get(whole(str(b, "invoice")));
                JsonObject bill = number == null ? null : bills.get(number);
                check(bill != null, 404, "Tagihan tidak ditemukan");
                check(!paidBills.contains(number), 422, "Tagihan sudah dibayar");
                long total = bill.get("bill_total_bayar").getAsLong();
                pay(me, str(b, "pin"), total);
                paidBills.add(number);
                JsonObject product = find(postpaidProducts, "id", str(bill, "product_id"));
                return Answer.ok("Tagihan berhasil dibayar", record(me, 1,
                        "product_name", product != null ? product.get("product_name") : "Pascabayar",
                        "no_pelanggan", number, "bill_tagihan", bill.get("bill_tagihan"), "cashback", 0,
                        "serial_number", digits(20), "bill_total_bayar", total, "status", "PAID",
                        "message", "Tagihan berhasil dibayar"));
            }
            case "POST transfer/bank": {
                JsonObject bank = find(transferBanks, "product_id", str(b, "product_id"));
                check(bank != null, 404, "Bank tidak ditemukan");
                String account = str(b, "no_rekening");
                long nominal = whole(str(b, "nominal"));
                check(nominal > 0, 422, "nominal", "Nominal tidak valid");
                long total = nominal + transferFee;
                if (str(b, "pin").isEmpty()) {
                    // The holder name is built from the account number, not looked up at a bank.
                    return Answer.ok("", obj("no_rekening", account, "name", "Rekening " + account,
                            "nominal", nominal, "fee", transferFee, "total", total));
                }
                pay(me, str(b, "pin"), total);
                JsonObject t = record(me, 2, "bank", bank.get("name"), "no_rekening", account, "nominal", nominal,
                        "fee", transferFee, "total", total, "status", "SUCCESS");
                return Answer.ok("Transfer berhasil", obj("id_transaction", t.get("id").getAsString(),
                        "status", "SUCCESS", "nominal", nominal, "fee", transferFee, "total", total));
            }
            case "POST transfer/member": {
                User to = live(str(b, "phone"));
                check(to != null && to != me, 404, "Member tidak ditemukan");
                long nominal = whole(str(b, "nominal"));
                check(nominal > 0, 422, "nominal", "Nominal tidak valid");
                if (str(b, "pin").isEmpty()) {
                    return Answer.ok("", obj("phone", to.phoneNumber, "name", to.username));
                }
                pay(me, str(b, "pin"), nominal);
                to.balance += nominal;
                JsonObject t = record(me, 3, "to", to.phoneNumber, "nominal", nominal, "status", "SUCCESS");
                return Answer.ok("Transfer berhasil", obj("status", "Berhasil",
                        "id_transaction", t.get("id").getAsString(), "time", t.get("created_at"),
                        "transfer_method", "Saldo",
                        "from_customer", obj("phone", me.phoneNumber, "name", me.username),
                        "to_customer", obj("phone", to.phoneNumber, "name", to.username),
                        "nominal", String.valueOf(nominal), "fee", 0, "total", nominal));
            }
            case "POST deposit": {
                JsonObject channel = find(depositChannels, "payment_id", str(b, "payment_id"));
                check(channel != null, 404, "Metode pembayaran tidak ditemukan");
                long nominal = whole(str(b, "nominal"));
                check(nominal > 0, 422, "nominal", "Nominal tidak valid");
                // The deposit stays PENDING: no route in this class ever marks it paid.
                JsonObject deposit = obj("id", nextId++, "amount", nominal, "bank", channel.get("name"),
                        "payment_code", digits(12), "status", "PENDING", "phone", me.phoneNumber);
                deposits.add(deposit);
                return Answer.ok("Deposit dibuat", deposit);
            }
            case "POST voucher/pay": {
                Long value = vouchers.remove(str(b, "payment_code"));
                check(value != null, 404, "Kode voucher tidak valid");
                me.balance += value;
                return Answer.ok("Voucher berhasil digunakan", obj("balance", me.balance));
            }
        }
        check(r.method().equals("GET"), 404, "Not found: " + route);
        if (p.length == 2 && p[0].equals("transaction")) {
            String type = r.query("type");
            return found(mine(transactions, me, t -> t.get("id").getAsString().equals(p[1])
                    && (type == null || type.equals(t.get("type").getAsString()))), "Transaksi tidak ditemukan");
        }
        if (p.length == 3 && p[0].equals("deposit")) {
            return found(mine(deposits, me, d -> d.get("amount").getAsLong() == whole(p[1])
                    && d.get("bank").getAsString().toLowerCase(Locale.ROOT).equals(p[2])), "Deposit tidak ditemukan");
        }
        if (p.length == 2 && p[0].equals("web")) {
            check(webFiles.containsKey(p[1]), 404, "Berkas tidak ditemukan");
            return new Answer(200, null, webFiles.get(p[1]));
        }
        if (p.length == 2 && p[0].equals("cities")) {
            return found(cities.get(p[1]), "Kota tidak ditemukan");
        }
        boolean isNewland = p.length == 2 && p[0].equals("newland");
        check(isNewland || p.length == 3 && r.path().startsWith("products/category/"), 404, "Not found: " + route);
        return found(isNewland ? newland.get(p[1]) : categories.get(p[2]), "Kategori tidak ditemukan");
    }

    /** The latest record of the user that matches. */
    private static JsonObject mine(List<JsonObject> records, User me, Predicate<JsonObject> matches) {
        for (int i = records.size() - 1; i >= 0; i--) {
            JsonObject t = records.get(i);
            if (me.phoneNumber.equals(t.get("phone").getAsString()) && matches.test(t)) {
                return t;
            }
        }
        return null;
    }

    /** Takes amount from the balance after checking the transaction PIN. */
    private static void pay(User me, String pin, long amount) {
        check(me.payPin(pin), 401, "PIN salah");
        check(me.balance >= amount, 422, "Saldo tidak cukup");
        me.balance -= amount;
    }

    /** Records a transaction of the user: id, created_at, the given fields, type and phone. */
    private JsonObject record(User me, int type, Object... fields) {
        JsonObject t = obj("id", nextId++, "created_at", now());
        obj(fields).entrySet().forEach(e -> t.add(e.getKey(), e.getValue()));
        t.addProperty("type", type);
        t.addProperty("phone", me.phoneNumber);
        transactions.add(t);
        return t;
    }

    private JsonObject session(User user) {
        String token = UUID.randomUUID().toString();
        sessions.put(token, user.phoneNumber);
        return obj("access_token", token, "session_id", UUID.randomUUID().toString(), "customer", user.customer());
    }

    /** The user with that phone unless unknown or deleted. */
    private User live(String phone) {
        User user = phone == null ? null : users.get(phone);
        return user == null || user.deleted ? null : user;
    }

    /** Whether the configuration entry is ACTIVE. */
    private boolean active(String configId) {
        for (JsonElement entry : application.getAsJsonArray("dataConfiguration")) {
            if (entry.getAsJsonObject().get("config_id").getAsString().equals(configId)) {
                return entry.getAsJsonObject().get("status").getAsString().equals("ACTIVE");
            }
        }
        return false;
    }

    /** Whether the body's answer is the user's security answer. */
    private static boolean answers(User u, JsonObject b) {
        return u.answer != null && u.answer.trim().equalsIgnoreCase(str(b, "answer"));
    }

    /**
     * Only stores a random six-digit code for codeOk to compare. Nothing is delivered to the
     * phone, whichever sender is chosen, even though the answers report the code as sent.
     */
    private void issue(String phone, String sender) {
        codes.put(phone, digits(6));
        senders.put(phone, sender);
    }

    private boolean codeOk(String phone, String code) {
        return !code.isEmpty() && code.equals(codes.get(phone));
    }
}
