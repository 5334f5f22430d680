// Stand-in for the app's backend server, written for local runs and tests. The real server is
// not available; this file holds the server-side reference tables (configuration defaults,
// countries, lookup lists, airports, land borders, viewable scan types), each name in English
// and Arabic.
package com.elrilor.dramevik.stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class ReferenceData {
    /** Id the app treats as "Other" (free-text field), app/IDConstants.kt OTHER. */
    static final int OTHER = 999;

    /** Initial configuration values; ANDROID_APP_VERSION must stay at or below the app's versionCode (9). */
    static Map<String, String> defaultConfigurations() {
        Map<String, String> c = new LinkedHashMap<>();
        c.put("ANDROID_APP_VERSION", "1");
        c.put("ENABLE_FACE_ACQ", "1");
        c.put("ENABLE_FP_ACQ", "1");
        c.put("FACE_MATCH_SKIP_ENABLE", "1");
        c.put("ENABLE_ATTACHMENT", "1");
        c.put("ENABLE_HEALTH_DECLARTION", "1");
        c.put("ENABLE_UNDERTAKEN_FORM", "1");
        return c;
    }

    // code, phone code, English name, Arabic name, fpSkip, pcrSkip
    final List<String[]> countries = rows(6,
            "ARE", "+971", "United Arab Emirates", "الإمارات العربية المتحدة", "1", "1",
            "SAU", "+966", "Saudi Arabia", "المملكة العربية السعودية", "0", "1",
            "OMN", "+968", "Oman", "عُمان", "0", "1",
            "QAT", "+974", "Qatar", "قطر", "0", "1",
            "KWT", "+965", "Kuwait", "الكويت", "0", "1",
            "BHR", "+973", "Bahrain", "البحرين", "0", "1",
            "EGY", "+20", "Egypt", "مصر", "0", "0",
            "JOR", "+962", "Jordan", "الأردن", "0", "0",
            "IND", "+91", "India", "الهند", "0", "0",
            "PAK", "+92", "Pakistan", "باكستان", "0", "0",
            "BGD", "+880", "Bangladesh", "بنغلاديش", "0", "0",
            "PHL", "+63", "Philippines", "الفلبين", "0", "0",
            "GBR", "+44", "United Kingdom", "المملكة المتحدة", "0", "0",
            "USA", "+1", "United States", "الولايات المتحدة الأمريكية", "0", "0");

    // id, English, Arabic
    final List<String[]> vehicleTypes = rows(3,
            "1", "Sedan", "سيدان", "2", "SUV", "مركبة رياضية متعددة الاستخدامات", "3", "Pickup", "بيك أب",
            "4", "Bus", "حافلة", "5", "Truck", "شاحنة", "6", "Motorcycle", "دراجة نارية", "999", "Other", "أخرى");
    final List<String[]> vehicleColors = rows(3,
            "1", "White", "أبيض", "2", "Black", "أسود", "3", "Silver", "فضي", "4", "Grey", "رمادي",
            "5", "Red", "أحمر", "6", "Blue", "أزرق", "7", "Green", "أخضر", "999", "Other", "أخرى");
    final List<String[]> events = rows(3,
            "1", "Medical treatment", "علاج طبي", "2", "Business", "أعمال", "3", "Family visit", "زيارة عائلية",
            "4", "Conference or exhibition", "مؤتمر أو معرض", "5", "Tourism", "سياحة",
            "6", "Sports event", "فعالية رياضية", "999", "Other", "أخرى");
    final List<String[]> religions = rows(3,
            "1", "Islam", "الإسلام", "2", "Christianity", "المسيحية", "3", "Hinduism", "الهندوسية",
            "4", "Buddhism", "البوذية", "5", "Sikhism", "السيخية", "6", "Judaism", "اليهودية", "999", "Other", "أخرى");
    final List<String[]> maritalStatuses = rows(3,
            "1", "Single", "أعزب", "2", "Married", "متزوج", "3", "Divorced", "مطلق", "4", "Widowed", "أرمل");
    final List<String[]> vaccines = rows(3,
            "1", "Pfizer-BioNTech", "فايزر-بيونتك", "2", "Sinopharm", "سينوفارم", "3", "Oxford-AstraZeneca", "أكسفورد-أسترازينيكا",
            "4", "Moderna", "موديرنا", "5", "Sputnik V", "سبوتنيك في", "6", "Johnson & Johnson", "جونسون آند جونسون");
    final List<String[]> shipTypes = rows(3,
            "1", "Cargo ship", "سفينة شحن", "2", "Passenger ship", "سفينة ركاب", "3", "Tanker", "ناقلة",
            "4", "Yacht", "يخت", "5", "Fishing vessel", "سفينة صيد", "6", "Dhow", "مركب شراعي");

    // id, code, English, Arabic
    final List<String[]> airports = rows(4,
            "1", "DXB", "Dubai International Airport", "مطار دبي الدولي",
            "2", "AUH", "Zayed International Airport", "مطار زايد الدولي",
            "3", "SHJ", "Sharjah International Airport", "مطار الشارقة الدولي",
            "4", "DWC", "Al Maktoum International Airport", "مطار آل مكتوم الدولي",
            "5", "RKT", "Ras Al Khaimah International Airport", "مطار رأس الخيمة الدولي",
            "6", "FJR", "Fujairah International Airport", "مطار الفجيرة الدولي");

    // id, code, English, Arabic, crossingThru (country crossed from)
    final List<String[]> landBorders = rows(5,
            "1", "GHW", "Al Ghuwaifat", "الغويفات", "SAU",
            "2", "HTA", "Hatta", "حتا", "OMN",
            "3", "KSH", "Khatm Al Shikla", "خطم الشكلة", "OMN",
            "4", "MZD", "Al Mezyad", "المزيد", "OMN",
            "5", "DRH", "Al Darah", "الدارة", "OMN",
            "6", "KML", "Khatmat Malaha", "خطمة ملاحة", "OMN");

    // code, order, optional, viewable, English description, Arabic description, English extra, Arabic extra
    final List<String[]> scanTypes = rows(8,
            "RETURN_TICKET", "2", "1", "1", "Return ticket", "تذكرة العودة",
            "Booking of the onward or return journey", "حجز رحلة المغادرة أو العودة",
            "ENTRY_PERMIT", "1", "0", "1", "Entry permit or visa", "تصريح الدخول أو التأشيرة",
            "Not needed for GCC nationals and residents", "غير مطلوب لمواطني ومقيمي دول مجلس التعاون",
            "SPONSOR_LETTER", "4", "1", "0", "Sponsor letter", "رسالة الكفيل",
            "Signed letter from the sponsor", "رسالة موقعة من الكفيل",
            "HOTEL_BOOKING", "3", "1", "1", "Hotel booking or proof of accommodation", "حجز الفندق أو إثبات السكن",
            "PDF or photo, up to 5 MB", "ملف PDF أو صورة، بحد أقصى 5 ميجابايت");

    JsonArray named(List<String[]> table, boolean arabic) {
        JsonArray a = new JsonArray();
        for (String[] r : table) {
            JsonObject o = new JsonObject();
            o.addProperty("id", Integer.parseInt(r[0]));
            o.addProperty("name", arabic ? r[2] : r[1]);
            a.add(o);
        }
        return a;
    }

    boolean hasId(List<String[]> table, int id) {
        for (String[] r : table) if (Integer.parseInt(r[0]) == id) return true;
        return false;
    }

    JsonArray countries(boolean arabic) {
        List<String[]> sorted = new ArrayList<>(countries);
        final int name = arabic ? 3 : 2;
        sorted.sort(Comparator.comparing(r -> r[name]));
        JsonArray a = new JsonArray();
        for (String[] r : sorted) {
            JsonObject o = new JsonObject();
            o.addProperty("phoneCountryCode", r[1]);
            o.addProperty("code", r[0]);
            o.addProperty("name", r[name]);
            o.addProperty("fpSkip", r[4]);
            o.addProperty("pcrSkip", r[5]);
            a.add(o);
        }
        return a;
    }

    boolean isCountry(String code) {
        for (String[] r : countries) if (r[0].equalsIgnoreCase(code)) return true;
        return false;
    }

    JsonArray places(List<String[]> table, String crossingThru, boolean arabic) {
        JsonArray a = new JsonArray();
        for (String[] r : table) {
            if (crossingThru != null && !crossingThru.isEmpty()
                    && (r.length <= 4 || !crossingThru.equalsIgnoreCase(r[4]))) continue;
            JsonObject o = new JsonObject();
            o.addProperty("id", Integer.parseInt(r[0]));
            o.addProperty("code", r[1]);
            o.addProperty("name", arabic ? r[3] : r[2]);
            if (r.length > 4) o.addProperty("crossingThru", r[4]);
            a.add(o);
        }
        return a;
    }

    JsonArray viewableScans(int viewable, boolean arabic) {
        List<String[]> sorted = new ArrayList<>();
        for (String[] r : scanTypes) if (Integer.parseInt(r[3]) == viewable) sorted.add(r);
        sorted.sort(Comparator.comparingInt(r -> Integer.parseInt(r[1])));
        JsonArray a = new JsonArray();
        for (String[] r : sorted) {
            JsonObject o = new JsonObject();
            o.addProperty("code", r[0]);
            o.addProperty("description", arabic ? r[5] : r[4]);
            o.addProperty("optional", Integer.parseInt(r[2]));
            o.addProperty("order", Integer.parseInt(r[1]));
            o.addProperty("viewable", Integer.parseInt(r[3]));
            o.addProperty("extraInformation", arabic ? r[7] : r[6]);
            a.add(o);
        }
        return a;
    }

    /** Vehicle models are model years, newest first, from next year back to 1990. */
    JsonArray vehicleModels(int currentYear) {
        JsonArray a = new JsonArray();
        for (int y = currentYear + 1; y >= 1990; y--) {
            JsonObject o = new JsonObject();
            o.addProperty("id", y);
            a.add(o);
        }
        return a;
    }

    private static List<String[]> rows(int width, String... cells) {
        if (cells.length % width != 0) throw new IllegalArgumentException("ragged table");
        List<String[]> out = new ArrayList<>();
        for (int i = 0; i < cells.length; i += width) out.add(java.util.Arrays.copyOfRange(cells, i, i + width));
        return out;
    }
}
