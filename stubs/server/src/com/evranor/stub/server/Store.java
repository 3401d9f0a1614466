// Stand-in for the app's own backend: its state (catalogue, cities, users, SMS codes, sessions,
// addresses, orders, coupons, messages), loaded fresh from data.json on every start.
package com.evranor.stub.server;

import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

class Store {

    static class Data {
        Config config;
        Fees fees;
        Delivery delivery;
        List<City> cities;
        List<Category> categories;
        List<Model> models;
        List<Brand> brands;
        List<Product> products;
        List<String> hot_words;
        List<Banner> banners;
        List<Label> labels;
        List<Floor> floors;
        List<Sale> sales;
        List<RateLevel> comment_tags;
        List<Reason> cancel_reasons;
        List<Driver> drivers;
        List<User> users;
        List<Address> addresses;
        List<Order> orders;
        List<Refund> refunds;
        List<Coupon> coupons;
        List<Message> messages;
    }

    static class Config { int versionCode; String intro; boolean force; String apk; Map<String, Integer> version; }
    static class Fees { double elevator_per_unit, stairs_per_unit_floor, free_freight_over; }
    static class Delivery { int days; String policy; List<Slot> slots; }
    static class Slot { int start, end; }
    static class City { int id; String name, policy, contact; List<District> districts; }
    static class District { int id; String name; double freight; List<Area> areas; }
    static class Area { int id; String name; }
    static class Category { String cate1, name; List<Sub> list; }
    static class Sub { String cate2, name; }
    static class Model { int mid; String name; }
    static class Brand { int bid; String name; }
    static class Product { int pid, mid, bid; String title, cate2, unit, image; Map<String, String> prices; }
    static class Banner { String id, title, image; List<Integer> cities; }
    static class Label { String name, image; }
    static class Floor { String fid, title, image; List<Integer> pids; }
    static class Sale { int pid; String sale_price; double hours_left; }
    static class RateLevel { String lid, key; List<Tag> tags; }
    static class Tag { String tid, tag; }
    static class Reason { String rid, reason; }
    static class Driver { String name, mobile; }
    static class User { String uid, mobile, password, name, logurl, balance, token; }
    static class Address { String id, uid, contact_name, contact_phone, city_id, district_id, area_id, address; }
    static class Item { int pid, num; String price; }
    static class Order {
        String oid, uid, ocode, city_id, construction, contact_name, contact_phone, city, district, address;
        int state; // 1 wait pay, 2 wait deliver, 3 wait receive, 4 done, 5 cancelled
        String pay_way, service, floor_num, date, customer_note, cancel_rid, coupon_id, level, tags, comment;
        int start, end;
        double hours_ago;
        String paid_account, paid_online; // "all" in data.json: paid in full (the cents are in paidAccount, paidOnline)
        boolean rated;
        List<Item> items;
        long ctime, goods, handling, freight, discount, total, paidAccount, paidOnline;
    }
    static class Refund { String rid, oid, uid, status, reason; double hours_ago; List<Item> items; }
    static class Coupon { String id, uid, title, amount, cate, note; int min; double days_left; boolean used; List<String> rule_detail; }
    static class Message { String mid, uid, m_type, title, content, desc, image, url, oid; double hours_ago; boolean read; }
    static class Feedback { String uid, content; long ctime; }
    static class QuickOrder { String qid, uid, pic_url; long ctime; }

    final Data data;
    final String base;
    final long startMs = System.currentTimeMillis();
    final List<Feedback> feedbacks = new ArrayList<>();
    final List<QuickOrder> quickOrders = new ArrayList<>();
    private final Map<String, String> tokens = new HashMap<>();      // token -> uid
    private final Map<String, String[]> smsCodes = new HashMap<>();  // mobile|type -> {code, sent ms}
    private final SecureRandom random = new SecureRandom();
    private int nextId = 1000;

    private Store(Data data, String base) {
        this.data = data;
        this.base = base;
    }

    static Store load(File file, String base) throws IOException {
        String json = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        Store s = new Store(new Gson().fromJson(json, Data.class), base);
        s.init();
        return s;
    }

    /** Turns relative seed times into absolute ones and prices the seed orders. */
    private void init() {
        for (Order o : data.orders) {
            o.ctime = startMs - (long) (o.hours_ago * 3600000L);
            o.ocode = o.ocode != null ? o.ocode : ocode(o.ctime, o.oid);
            Address a = address(o.construction);
            snapshot(o, a);
            for (Item it : o.items) if (it.price == null) it.price = price(product(it.pid), o.city_id);
            Quote q = quote(o.items, o.service, o.floor_num, a, null);
            q.apply(o);
            o.paidAccount = "all".equals(o.paid_account) ? o.total : 0;
            o.paidOnline = "all".equals(o.paid_online) ? o.total : 0;
            if (o.date == null) {
                o.date = day(o.ctime + 86400000L);
                o.start = data.delivery.slots.get(0).start;
                o.end = data.delivery.slots.get(0).end;
            }
            if (o.customer_note == null) o.customer_note = "";
        }
    }

    // ---- money: cents as long, shown as "12.50" ----
    static long cents(String s) {
        return Math.round(Double.parseDouble(s) * 100);
    }

    static String yuan(long cents) {
        return String.format(Locale.US, "%d.%02d", cents / 100, Math.abs(cents % 100));
    }

    /** A placeholder picture's URL by name; a full URL (e.g. a new head picture) as it is. */
    String img(String name) {
        if (name.startsWith("http://") || name.startsWith("https://")) return name;
        return base + "img/" + name + ".png";
    }

    static String day(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(ms));
    }

    static String time(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date(ms));
    }

    static String ocode(long ms, String oid) {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date(ms)) + String.format(Locale.US, "%06d", Integer.parseInt(oid));
    }

    synchronized String newId() {
        return Integer.toString(++nextId);
    }

    // ---- catalogue ----
    City city(String id) {
        for (City c : data.cities) if (Integer.toString(c.id).equals(id)) return c;
        return null;
    }

    District district(City c, String id) {
        if (c != null) for (District d : c.districts) if (Integer.toString(d.id).equals(id)) return d;
        return null;
    }

    Product product(int pid) {
        for (Product p : data.products) if (p.pid == pid) return p;
        return null;
    }

    /** The price of p in the city, or null when the city does not sell it. */
    static String price(Product p, String cityId) {
        return p == null ? null : p.prices.get(cityId);
    }

    String cate1Of(Product p) {
        for (Category c : data.categories) for (Sub s : c.list) if (s.cate2.equals(p.cate2)) return c.cate1;
        return "";
    }

    Model model(int mid) {
        for (Model m : data.models) if (m.mid == mid) return m;
        return null;
    }

    Brand brand(int bid) {
        for (Brand b : data.brands) if (b.bid == bid) return b;
        return null;
    }

    // ---- users, sessions, SMS ----
    User userByMobile(String mobile) {
        for (User u : data.users) if (u.mobile.equals(mobile)) return u;
        return null;
    }

    User userById(String uid) {
        for (User u : data.users) if (u.uid.equals(uid)) return u;
        return null;
    }

    User userByToken(String token) {
        String uid = token == null || token.isEmpty() ? null : tokens.get(token);
        return uid == null ? null : userById(uid);
    }

    String newSession(User u) {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x & 0xff));
        u.token = sb.toString();
        tokens.put(u.token, u.uid);
        return u.token;
    }

    String sendSms(String mobile, String type) {
        String code = String.format(Locale.US, "%06d", random.nextInt(1000000));
        smsCodes.put(mobile + "|" + type, new String[]{code, Long.toString(System.currentTimeMillis())});
        // In this stub the code is only printed to the server console and no text message is sent,
        // so testers read the code from the server output.
        System.out.println("[stand-in backend] SMS code for " + mobile + " (type " + type + "): " + code);
        return code;
    }

    synchronized String lastSmsCode(String mobile, String type) {
        String[] c = smsCodes.get(mobile + "|" + type);
        return c == null ? null : c[0];
    }

    /** True (and the code is used up) when code is the one sent to mobile for one of the types within 10 minutes. */
    boolean checkSms(String mobile, String code, String... types) {
        for (String type : types) {
            String[] c = smsCodes.get(mobile + "|" + type);
            if (c != null && c[0].equals(code) && System.currentTimeMillis() - Long.parseLong(c[1]) < 600000L) {
                smsCodes.remove(mobile + "|" + type);
                return true;
            }
        }
        return false;
    }

    // ---- addresses ----
    Address address(String id) {
        for (Address a : data.addresses) if (a.id.equals(id)) return a;
        return null;
    }

    void snapshot(Order o, Address a) {
        City c = city(a.city_id);
        o.construction = a.id;
        o.city_id = a.city_id;
        o.contact_name = a.contact_name;
        o.contact_phone = a.contact_phone;
        o.city = c.name;
        o.district = district(c, a.district_id).name;
        o.address = a.address;
    }

    // ---- fees ----
    static class Quote {
        long goods, handling, freight, discount;
        Coupon coupon;

        long total() {
            return goods + handling + freight - discount;
        }

        void apply(Order o) {
            o.goods = goods;
            o.handling = handling;
            o.freight = freight;
            o.discount = discount;
            o.total = total();
            o.coupon_id = coupon == null ? null : coupon.id;
        }
    }

    /**
     * Goods total from the item prices; carrying: elevator per unit, stairs per unit and floor;
     * freight of the address' district unless the goods reach the free-freight amount; discount:
     * the user's largest usable coupon whose minimum the goods reach.
     */
    Quote quote(List<Item> items, String service, String floorNum, Address a, User couponsOf) {
        Quote q = new Quote();
        int units = 0;
        for (Item it : items) {
            q.goods += cents(it.price) * it.num;
            units += it.num;
        }
        if ("1".equals(service)) q.handling = Math.round(data.fees.elevator_per_unit * 100) * units;
        if ("2".equals(service) && floorNum != null && floorNum.matches("\\d{1,3}"))
            q.handling = Math.round(data.fees.stairs_per_unit_floor * 100) * units * Integer.parseInt(floorNum);
        if (a != null && q.goods < Math.round(data.fees.free_freight_over * 100))
            q.freight = Math.round(district(city(a.city_id), a.district_id).freight * 100);
        if (couponsOf != null) {
            for (Coupon c : data.coupons) {
                if (c.uid.equals(couponsOf.uid) && couponStatus(c) == 0 && q.goods >= c.min * 100L
                        && (q.coupon == null || cents(c.amount) > cents(q.coupon.amount))) q.coupon = c;
            }
            if (q.coupon != null) q.discount = Math.min(cents(q.coupon.amount), q.goods);
        }
        return q;
    }

    // ---- coupons, messages ----
    long couponDeadline(Coupon c) {
        return startMs + (long) (c.days_left * 86400000L);
    }

    /** 0 unused, 1 used, 2 expired. */
    int couponStatus(Coupon c) {
        return c.used ? 1 : couponDeadline(c) < System.currentTimeMillis() ? 2 : 0;
    }

    // ---- orders ----
    Order order(String oid) {
        for (Order o : data.orders) if (o.oid.equals(oid)) return o;
        return null;
    }

    long unpaid(Order o) {
        return o.total - o.paidAccount - o.paidOnline;
    }

    long balance(User u) {
        return cents(u.balance);
    }
}
