// Stand-in for the app's backend server, written for local runs and tests. The real server is
// not available; this file keeps its in-memory state (users, OTPs, vehicles, transactions,
// applications) and the logic of every endpoint. Callers must hold the lock on this object.
package com.elrilor.dramevik.stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.Clock;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.format.ResolverStyle;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Pattern;

final class BackendState {
    /** A business failure: answered with HTTP 200 and response.status 1. */
    static final class Failure extends RuntimeException {
        private static final long serialVersionUID = 1L;
        Failure(String description) { super(description, null, false, false); }
    }

    static final int OTP_VALIDITY_SECONDS = 120;
    static final int MAX_VEHICLES_PER_USER = 5;
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd-MM-yyyy");
    private static final DateTimeFormatter DAY_IN =
            DateTimeFormatter.ofPattern("d-M-uuuu").withResolverStyle(ResolverStyle.STRICT);
    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("dd-MM-yyyy HH:mm:ss");
    private static final DateTimeFormatter REGISTERED = DateTimeFormatter.ofPattern("dd-MM-yyyy'T'HH:mm:ss");
    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");

    private static final class User {
        int id;
        String email, salt, passwordHash, language = "ENGLISH";
        String fullName, nationality, contactNumberCountryCode, contactNumber,
                secondContactNumberCountryCode, secondContactNumber;
    }

    private static final class Otp {
        final String code; final Instant expires; final boolean forRegisteredEmail;
        Otp(String code, Instant expires, boolean forRegisteredEmail) {
            this.code = code; this.expires = expires; this.forRegisteredEmail = forRegisteredEmail;
        }
    }

    private static final class Vehicle {
        final long id; final int userId; JsonObject details;
        Vehicle(long id, int userId, JsonObject details) { this.id = id; this.userId = userId; this.details = details; }
    }

    private static final class Transaction {
        final long id; final int userId; final String arrivalWay, date; final long size;
        final List<JsonObject> applications = new ArrayList<>();
        Transaction(long id, int userId, String arrivalWay, long size, String date) {
            this.id = id; this.userId = userId; this.arrivalWay = arrivalWay; this.size = size; this.date = date;
        }
        boolean complete() { return applications.size() >= size; }
    }

    final ReferenceData ref = new ReferenceData();
    final Map<String, String> configurations = ReferenceData.defaultConfigurations();
    private final Map<Integer, User> users = new TreeMap<>();
    private final Map<String, Otp> otps = new HashMap<>();
    private final Map<Long, Vehicle> vehicles = new TreeMap<>();
    private final Map<Long, Transaction> transactions = new TreeMap<>();
    private final SecureRandom random = new SecureRandom();
    private int nextUserId = 1;
    private long nextVehicleId = 1, nextTransactionId = 1, nextApplicationId = 1;
    Clock clock = Clock.systemDefaultZone();

    // ---------------------------------------------------------------- envelope helpers

    static JsonObject envelope(int status, String description) {
        JsonObject response = new JsonObject();
        response.addProperty("status", status);
        response.addProperty("responseDescription", description);
        JsonObject o = new JsonObject();
        o.add("response", response);
        return o;
    }

    static JsonObject ok(String description) { return envelope(0, description); }

    static Failure fail(String description) { return new Failure(description); }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        if (e == null || !e.isJsonPrimitive()) return null;
        JsonPrimitive p = e.getAsJsonPrimitive();
        if (p.isNumber()) {
            BigDecimal d = p.getAsBigDecimal();
            return d.stripTrailingZeros().scale() <= 0 ? d.toBigInteger().toString() : d.toPlainString();
        }
        return p.getAsString();
    }

    static Long lng(String s) {
        if (s == null) return null;
        try { return new BigDecimal(s.trim()).longValueExact(); } catch (ArithmeticException | NumberFormatException e) { return null; }
    }

    static Long lng(JsonObject o, String key) { return lng(str(o, key)); }

    static JsonObject obj(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }

    static boolean blank(String s) { return s == null || s.trim().isEmpty(); }

    static boolean arabic(JsonObject body) { return "ARABIC".equalsIgnoreCase(str(body, "preferredLanguage")); }

    private static void put(JsonObject o, String key, String value) { if (value != null) o.addProperty(key, value); }

    private static String email(String raw) {
        if (raw == null) return null;
        String e = raw.trim().toLowerCase(Locale.ROOT);
        return EMAIL.matcher(e).matches() ? e : null;
    }

    private static String language(String raw) {
        if (raw == null) return null;
        String l = raw.trim().toUpperCase(Locale.ROOT);
        return l.equals("ENGLISH") || l.equals("ARABIC") ? l : null;
    }

    /** Phone codes may arrive with a leading U+200E/U+200F mark from the app's text views. */
    private static String phoneCode(String raw) {
        return raw == null ? null : raw.replaceAll("[\\u200E\\u200F\\s]", "");
    }

    private String hash(String salt, String password) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest((salt + ":" + password).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private void setPassword(User u, String password) {
        u.salt = Long.toHexString(random.nextLong());
        u.passwordHash = hash(u.salt, password);
    }

    private User userByEmail(String email) {
        if (email == null) return null;
        for (User u : users.values()) if (u.email.equals(email)) return u;
        return null;
    }

    private User userById(Long id) {
        return id == null || id < 1 || id > Integer.MAX_VALUE ? null : users.get(id.intValue());
    }

    LocalDate today() { return LocalDate.now(clock); }

    private static LocalDate day(String s) {
        if (blank(s)) return null;
        try { return LocalDate.parse(s.trim(), DAY_IN); } catch (DateTimeParseException e) { return null; }
    }

    // ---------------------------------------------------------------- configuration and lookups

    JsonObject initialConfigurations() {
        JsonArray list = new JsonArray();
        for (Map.Entry<String, String> e : configurations.entrySet()) {
            JsonObject o = new JsonObject();
            o.addProperty("name", e.getKey());
            o.addProperty("value", e.getValue());
            list.add(o);
        }
        JsonObject r = ok("Configurations retrieved");
        r.add("configurations", list);
        return r;
    }

    static JsonObject list(String key, JsonArray items) {
        JsonObject r = ok("Retrieved " + items.size() + " item(s)");
        r.add(key, items);
        return r;
    }

    JsonObject currentDate() {
        JsonObject r = ok("Current server date");
        r.addProperty("currentDate", today().format(DAY));
        return r;
    }

    // ---------------------------------------------------------------- accounts

    JsonObject generateOtp(JsonObject body) {
        String email = email(str(body, "email"));
        if (email == null) throw fail("A valid email address is required");
        Long flag = lng(body, "isEmailRegistered");
        boolean mustExist = flag != null && flag == 1;
        boolean exists = userByEmail(email) != null;
        if (mustExist && !exists) throw fail("No account is registered with this email address");
        if (!mustExist && exists) throw fail("This email address is already registered");
        String code = String.format("%06d", random.nextInt(1_000_000));
        otps.put(email, new Otp(code, clock.instant().plusSeconds(OTP_VALIDITY_SECONDS), mustExist));
        JsonObject r = ok("A verification code has been sent to " + email);
        r.addProperty("otp", code);
        r.addProperty("validityDuration", OTP_VALIDITY_SECONDS);
        return r;
    }

    /** Takes the valid OTP issued for email with the given purpose, or fails. */
    private void consumeOtp(String email, boolean forRegisteredEmail, String code) {
        Otp o = otps.get(email);
        if (o == null || o.forRegisteredEmail != forRegisteredEmail || clock.instant().isAfter(o.expires)
                || (code != null && !code.trim().equals(o.code))) {
            throw fail("The verification code is invalid or has expired");
        }
        otps.remove(email);
    }

    JsonObject register(JsonObject body) {
        JsonObject credentials = obj(body, "user");
        String email = email(str(credentials, "email"));
        String password = str(credentials, "password");
        if (email == null) throw fail("A valid email address is required");
        if (blank(password)) throw fail("A password is required");
        if (userByEmail(email) != null) throw fail("This email address is already registered");
        User u = new User();
        u.id = nextUserId++;
        u.email = email;
        setPassword(u, password);
        String lang = language(str(credentials, "preferredLanguage"));
        if (lang == null) lang = language(str(body, "preferredLanguage"));
        if (lang != null) u.language = lang;
        applyProfile(u, body);
        users.put(u.id, u);
        Otp pending = otps.get(email);
        if (pending != null && !pending.forRegisteredEmail) otps.remove(email);
        JsonObject r = ok("Your account has been created");
        r.addProperty("userId", u.id);
        return r;
    }

    private void applyProfile(User u, JsonObject body) {
        u.fullName = str(body, "fullName");
        String nationality = str(body, "nationality");
        u.nationality = nationality == null ? null : nationality.trim().toUpperCase(Locale.ROOT);
        u.contactNumberCountryCode = phoneCode(str(body, "contactNumberCountryCode"));
        u.contactNumber = str(body, "contactNumber");
        u.secondContactNumberCountryCode = phoneCode(str(body, "secondContactNumberCountryCode"));
        u.secondContactNumber = str(body, "secondContactNumber");
    }

    JsonObject login(JsonObject body) {
        String email = email(str(body, "email"));
        String password = str(body, "password");
        if (email == null || blank(password)) throw fail("Email and password are required");
        User u = userByEmail(email);
        if (u == null || !u.passwordHash.equals(hash(u.salt, password))) throw fail("Invalid email or password");
        JsonObject profile = new JsonObject();
        profile.addProperty("userId", u.id);
        put(profile, "fullName", u.fullName);
        put(profile, "nationality", u.nationality);
        put(profile, "contactNumber", u.contactNumber);
        put(profile, "contactNumberCountryCode", u.contactNumberCountryCode);
        put(profile, "secondContactNumber", u.secondContactNumber);
        put(profile, "secondContactNumberCountryCode", u.secondContactNumberCountryCode);
        JsonObject account = new JsonObject();
        account.addProperty("email", u.email);
        account.addProperty("preferredLanguage", u.language);
        profile.add("user", account);
        JsonObject r = ok("Login successful");
        r.add("userProfile", profile);
        return r;
    }

    JsonObject changePassword(JsonObject body) {
        User u = userByEmail(email(str(body, "email")));
        if (u == null) throw fail("No account is registered with this email address");
        String newPassword = str(body, "newPassword");
        if (blank(newPassword)) throw fail("A new password is required");
        String old = str(body, "password");
        if (old != null) {
            if (!u.passwordHash.equals(hash(u.salt, old))) throw fail("The current password is incorrect");
        } else {
            consumeOtp(u.email, true, null); // forgot-password flow: needs a recent OTP for this account
        }
        setPassword(u, newPassword);
        return ok("Your password has been changed");
    }

    JsonObject updateProfile(JsonObject body) {
        User u = userById(lng(body, "userId"));
        if (u == null) throw fail("User not found");
        JsonObject credentials = obj(body, "user");
        String rawEmail = str(credentials, "email");
        if (rawEmail != null) {
            String email = email(rawEmail);
            if (email == null) throw fail("A valid email address is required");
            User other = userByEmail(email);
            if (other != null && other != u) throw fail("This email address is already registered");
            u.email = email;
        }
        String lang = language(str(credentials, "preferredLanguage"));
        if (lang != null) u.language = lang;
        applyProfile(u, body);
        return ok("Your profile has been updated");
    }

    JsonObject changeLanguage(JsonObject body) {
        User u = userByEmail(email(str(body, "email")));
        if (u == null) throw fail("No account is registered with this email address");
        String lang = language(str(body, "preferredLanguage"));
        if (lang == null) throw fail("preferredLanguage must be ENGLISH or ARABIC");
        u.language = lang;
        return ok("Your language has been updated");
    }

    JsonObject updateEmail(JsonObject body) {
        Long id = lng(body, "user_id");
        if (id == null) id = lng(body, "userId");
        User u = id != null ? userById(id) : userByEmail(email(str(body, "email")));
        if (u == null) throw fail("User not found");
        String newEmail = email(str(body, "new_email"));
        if (newEmail == null) throw fail("A valid email address is required");
        User other = userByEmail(newEmail);
        if (other != null && other != u) throw fail("This email address is already registered");
        String code = str(body, "otp");
        if (blank(code)) throw fail("The verification code is required");
        consumeOtp(newEmail, false, code);
        u.email = newEmail;
        return ok("Your email address has been updated");
    }

    // ---------------------------------------------------------------- vehicles

    private void validateVehicle(JsonObject d, int userId, long selfId) {
        String plate = str(d, "vehiclePlateNumber");
        if (blank(plate)) throw fail("The plate number is required");
        for (String key : new String[]{"vehicleRegistrationExpireDate", "vehicleInsuranceExpireDate"}) {
            if (!blank(str(d, key)) && day(str(d, key)) == null) throw fail(key + " must be a date in dd-MM-yyyy format");
        }
        Long type = lng(d, "vehicleTypeId");
        if (type != null && !ref.hasId(ref.vehicleTypes, type.intValue())) throw fail("Unknown vehicle type");
        if (type != null && type == ReferenceData.OTHER && blank(str(d, "vehicleType"))) throw fail("Please describe the vehicle type");
        Long color = lng(d, "vehicleColorId");
        if (color != null && !ref.hasId(ref.vehicleColors, color.intValue())) throw fail("Unknown vehicle colour");
        if (color != null && color == ReferenceData.OTHER && blank(str(d, "vehicleColor"))) throw fail("Please describe the vehicle colour");
        String country = str(d, "vehicleRegistrationCountry");
        if (!blank(country) && !ref.isCountry(country.trim())) throw fail("Unknown registration country");
        for (Vehicle v : vehicles.values()) {
            if (v.userId == userId && v.id != selfId && plate.trim().equalsIgnoreCase(String.valueOf(str(v.details, "vehiclePlateNumber")).trim())
                    && String.valueOf(str(v.details, "vehiclePlateCategory")).equalsIgnoreCase(String.valueOf(str(d, "vehiclePlateCategory")))
                    && String.valueOf(str(v.details, "vehicleRegistrationCountry")).equalsIgnoreCase(String.valueOf(country))) {
                throw fail("A vehicle with this plate number is already registered");
            }
        }
    }

    private Vehicle vehicle(Long id) {
        Vehicle v = id == null ? null : vehicles.get(id);
        if (v == null) throw fail("Vehicle not found");
        return v;
    }

    /** The stored record: a copy with its id, and expiry dates written as dd-MM-yyyy. */
    private static JsonObject stored(JsonObject details, long id) {
        JsonObject copy = details.deepCopy();
        copy.addProperty("vehicleId", id);
        for (String key : new String[]{"vehicleRegistrationExpireDate", "vehicleInsuranceExpireDate"}) {
            LocalDate d = day(str(copy, key));
            if (d != null) copy.addProperty(key, d.format(DAY));
        }
        return copy;
    }

    JsonObject addVehicle(JsonObject body) {
        User u = userById(lng(body, "userId"));
        if (u == null) throw fail("User not found");
        JsonObject d = obj(body, "vehicleDetails");
        if (d == null) throw fail("Vehicle details are required");
        int count = 0;
        for (Vehicle v : vehicles.values()) if (v.userId == u.id) count++;
        if (count >= MAX_VEHICLES_PER_USER) throw fail("You can register at most " + MAX_VEHICLES_PER_USER + " vehicles");
        validateVehicle(d, u.id, -1);
        long id = nextVehicleId++;
        vehicles.put(id, new Vehicle(id, u.id, stored(d, id)));
        JsonObject r = ok("The vehicle has been added");
        r.addProperty("vehicleId", String.valueOf(id));
        return r;
    }

    JsonObject allVehicles(JsonObject body) {
        User u = userById(lng(body, "userId"));
        if (u == null) throw fail("User not found");
        Long type = lng(body, "type");
        if (type != null && type != 0 && type != 1) throw fail("type must be 0 (all) or 1 (expired)");
        boolean expiredOnly = type != null && type == 1;
        LocalDate today = today();
        JsonArray list = new JsonArray();
        for (Vehicle v : vehicles.values()) {
            if (v.userId != u.id) continue;
            LocalDate expiry = day(str(v.details, "vehicleRegistrationExpireDate"));
            if (expiredOnly && (expiry == null || !expiry.isBefore(today))) continue;
            list.add(v.details.deepCopy());
        }
        JsonObject r = ok(list.size() + " vehicle(s) found");
        r.add("vehicles", list);
        return r;
    }

    JsonObject vehicleDetail(Map<String, String> query) {
        Vehicle v = vehicle(lng(query.get("vehicleId")));
        JsonObject r = ok("Vehicle details retrieved");
        r.add("vehicleDetails", v.details.deepCopy());
        return r;
    }

    JsonObject updateVehicle(JsonObject body) {
        Vehicle v = vehicle(lng(body, "vehicleId"));
        Long owner = lng(body, "userId");
        if (owner != null && owner != v.userId) throw fail("Vehicle not found");
        JsonObject d = obj(body, "vehicleDetails");
        if (d == null) throw fail("Vehicle details are required");
        validateVehicle(d, v.userId, v.id);
        v.details = stored(d, v.id);
        return ok("The vehicle has been updated");
    }

    JsonObject deleteVehicle(Map<String, String> query) {
        Vehicle v = vehicle(lng(query.get("vehicleId")));
        vehicles.remove(v.id);
        return ok("The vehicle has been deleted");
    }

    // ---------------------------------------------------------------- applications and transactions

    private static String norm(String s) { return s == null ? "" : s.trim().toUpperCase(Locale.ROOT); }

    private static boolean sameDocument(JsonObject application, String number, String nationality) {
        JsonObject doc = obj(application, "document");
        return norm(str(doc, "documentNumber")).equals(norm(number)) && norm(str(doc, "nationality")).equals(norm(nationality));
    }

    private Transaction transaction(String id) {
        if (blank(id)) throw fail("transactionId is required");
        Transaction t = transactions.get(lng(id));
        if (t == null) throw fail("Transaction not found");
        return t;
    }

    private static JsonObject added(JsonObject application, String description) {
        JsonObject r = ok(description);
        r.addProperty("applicationId", str(application, "applicationId"));
        r.addProperty("transactionId", str(application, "transactionId"));
        return r;
    }

    JsonObject addApplication(JsonObject body) {
        JsonObject doc = obj(body, "document");
        String number = str(doc, "documentNumber"), nationality = str(doc, "nationality");
        if (blank(number) || blank(nationality)) throw fail("The travel document number and nationality are required");
        Transaction t;
        if (blank(str(body, "transactionId"))) {
            User u = userById(lng(body, "userId"));
            if (u == null) throw fail("User not found");
            JsonObject journey = obj(body, "journeyDetails");
            String way = str(journey, "arrivalWay");
            if (blank(way)) throw fail("The arrival way is required");
            Long passengers = lng(journey, "numberOfPassenger");
            long size = passengers == null || passengers < 1 ? 1 : passengers;
            t = new Transaction(nextTransactionId++, u.id, way.trim().toUpperCase(Locale.ROOT), size,
                    LocalDateTime.now(clock).format(STAMP));
            transactions.put(t.id, t);
        } else {
            t = transaction(str(body, "transactionId"));
            for (JsonObject a : t.applications) {
                if (sameDocument(a, number, nationality)) return added(a, "The application was already submitted");
            }
            if (t.complete()) throw fail("All applications of this transaction have already been submitted");
        }
        JsonObject a = body.deepCopy();
        a.addProperty("applicationId", String.valueOf(nextApplicationId++));
        a.addProperty("transactionId", String.valueOf(t.id));
        a.addProperty("userId", String.valueOf(t.userId));
        a.addProperty("status", "Submitted");
        if (blank(str(a, "registrationDate"))) a.addProperty("registrationDate", LocalDateTime.now(clock).format(REGISTERED));
        t.applications.add(a);
        return added(a, "Your application has been submitted");
    }

    JsonObject listApplications(Map<String, String> query) {
        Transaction t = transaction(query.get("transactionId"));
        JsonArray list = new JsonArray();
        for (JsonObject a : t.applications) {
            JsonObject copy = a.deepCopy();
            copy.remove("scans"); // images are not sent back in lists
            copy.remove("biometrics");
            list.add(copy);
        }
        JsonObject r = ok(list.size() + " application(s) found");
        r.add("applications", list);
        return r;
    }

    JsonObject validateTravelDocument(JsonObject body) {
        String number = str(body, "documentNumber"), nationality = str(body, "nationality");
        if (blank(number) || blank(nationality)) throw fail("The travel document number and nationality are required");
        Transaction t = transaction(str(body, "transactionId"));
        boolean exists = false;
        for (JsonObject a : t.applications) exists |= sameDocument(a, number, nationality);
        JsonObject r = ok(exists ? "An application for this travel document already exists in this transaction"
                : "The travel document can be used");
        r.addProperty("isExists", exists ? 1 : 0);
        return r;
    }

    JsonObject checkApplicantExists(JsonObject body) {
        String number = str(body, "documentNumber"), nationality = str(body, "nationality");
        if (blank(number) || blank(nationality)) throw fail("The travel document number and nationality are required");
        boolean exists = false;
        for (Transaction t : transactions.values()) {
            for (JsonObject a : t.applications) {
                exists |= "Submitted".equals(str(a, "status")) && sameDocument(a, number, nationality);
            }
        }
        JsonObject r = ok(exists ? "An application for this applicant is already in progress" : "No open application for this applicant");
        r.addProperty("isExists", exists ? 1 : 0);
        return r;
    }

    JsonObject transactionsOf(Map<String, String> query) {
        String raw = query.get("userId");
        if (blank(raw)) throw fail("userId is required");
        Long id = lng(raw);
        if (id == null) throw fail("userId must be a number");
        List<Transaction> mine = new ArrayList<>();
        for (Transaction t : transactions.values()) if (t.userId == id) mine.add(t);
        Collections.reverse(mine); // newest first
        JsonArray list = new JsonArray();
        for (Transaction t : mine) {
            JsonObject o = new JsonObject();
            o.addProperty("transactionId", String.valueOf(t.id));
            o.addProperty("userId", String.valueOf(t.userId));
            o.addProperty("arrivalWay", t.arrivalWay);
            o.addProperty("numberOfApplication", t.size);
            o.addProperty("status", t.complete() ? "COMPLETED" : "PENDING");
            o.addProperty("transactionDate", t.date);
            list.add(o);
        }
        JsonObject r = ok(list.size() + " transaction(s) found");
        r.add("transactions", list);
        return r;
    }
}
