// Stand-in for the app's own backend: checkout (delivery slots, fee quote, order creation,
// re-buy), the order lists and detail, cancel, rating, refunds, payment and sharing.
package com.evranor.stub.server;

import com.evranor.stub.server.StubServer.Fail;
import com.evranor.stub.server.StubServer.Req;
import com.evranor.stub.server.StubServer.Route;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static com.evranor.stub.server.StubServer.m;
import static com.evranor.stub.server.StubServer.page;

class OrderRoutes {

    static final String[] STATE_TITLES = {"", "待付款", "待发货", "待收货", "已完成", "已取消"};

    static void register(Map<String, Route> r) {
        r.put("order/get_delivery_time", OrderRoutes::deliveryTime);
        r.put("order/cal_fee", OrderRoutes::calFee);
        r.put("order/create", OrderRoutes::create);
        r.put("order/re_buy", OrderRoutes::reBuy);
        r.put("order/my_orders", OrderRoutes::myOrders);
        r.put("order/detail", OrderRoutes::detail);
        r.put("order/cancel", OrderRoutes::cancel);
        r.put("order/comment", OrderRoutes::comment);
        r.put("order/refund", OrderRoutes::refunds);
        r.put("order/balance_pay", OrderRoutes::balancePay);
        r.put("order/weixin_prepay", OrderRoutes::weixinPrepay);
        r.put("order/alipay_prepay", OrderRoutes::alipayPrepay);
        r.put("user/share", OrderRoutes::share);
    }

    static String slotDesc(int start, int end) {
        return String.format(Locale.US, "%02d:%02d-%02d:%02d", start / 100, start % 100, end / 100, end % 100);
    }

    /** The next days' dates (from tomorrow), as the app shows and sends them back. */
    static List<String> deliveryDates(Store st) {
        List<String> out = new ArrayList<>();
        for (int i = 1; i <= st.data.delivery.days; i++) out.add(Store.day(System.currentTimeMillis() + i * 86400000L));
        return out;
    }

    static Object deliveryTime(Req q) {
        List<Object> dates = new ArrayList<>();
        for (String d : deliveryDates(q.store)) {
            List<Object> times = new ArrayList<>();
            for (Store.Slot s : q.store.data.delivery.slots)
                times.add(m("desc", slotDesc(s.start, s.end), "start", s.start, "end", s.end));
            dates.add(m("date", d, "time", times));
        }
        return m("policy", q.store.data.delivery.policy, "date", dates);
    }

    /** product_list = [{"pid":"12","num":"3"},...]: products sold in the city, counts merged per pid. */
    static List<Store.Item> items(Req q, Store.City c) throws Fail {
        String json = q.need("product_list", "您还未选择商品");
        Map<Integer, Store.Item> byPid = new LinkedHashMap<>();
        try {
            for (JsonElement e : JsonParser.parseString(json).getAsJsonArray()) {
                JsonObject o = e.getAsJsonObject();
                int pid = Integer.parseInt(o.get("pid").getAsString().trim());
                int num = Integer.parseInt(o.get("num").getAsString().trim());
                Store.Product p = q.store.product(pid);
                String price = Store.price(p, Integer.toString(c.id));
                if (price == null) throw new Fail("商品已下架或当前城市不销售：" + (p == null ? pid : p.title));
                if (num <= 0 || num > 9999) throw new Fail("商品数量不正确：" + p.title);
                Store.Item it = byPid.get(pid);
                if (it == null) {
                    it = new Store.Item();
                    it.pid = pid;
                    it.price = price;
                    byPid.put(pid, it);
                }
                it.num += num;
            }
        } catch (RuntimeException e) {
            throw new Fail("商品数据格式错误");
        }
        if (byPid.isEmpty()) throw new Fail("您还未选择商品");
        return new ArrayList<>(byPid.values());
    }

    /** construction = one of the user's addresses in the current city, or null when "" and not required. */
    static Store.Address construction(Req q, Store.User u, Store.City c, boolean required) throws Fail {
        String id = q.get("construction");
        if (id.isEmpty()) {
            if (required) throw new Fail("请选择收货地址");
            return null;
        }
        Store.Address a = q.store.address(id);
        if (a == null || !a.uid.equals(u.uid)) throw new Fail("收货地址不存在");
        if (!a.city_id.equals(Integer.toString(c.id))) throw new Fail("收货地址不在当前城市");
        return a;
    }

    static String service(Req q, boolean required) throws Fail {
        String s = q.get("service");
        if (s.isEmpty() && !required) return s;
        if (!s.matches("[012]")) throw new Fail("请选择搬运方式");
        if (s.equals("2") && required && !q.get("floor_num").matches("[1-9]\\d?")) throw new Fail("请输入搬运楼层数");
        return s;
    }

    /** Goods total (1), carrying (2), freight (3), discount (4); with the names for the order detail. */
    static List<Object> feeItems(boolean named, long goods, long handling, long freight, long discount) {
        String[] names = {"商品总额", "搬运费", "运费", "优惠"};
        long[] values = {goods, handling, freight, discount};
        List<Object> out = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            Map<String, Object> it = m("type", i + 1, "value", "￥" + Store.yuan(values[i]));
            if (named) it.put("name", names[i]);
            out.add(it);
        }
        return out;
    }

    static Object calFee(Req q) throws Fail {
        Store.User u = q.user();
        Store.City c = q.city();
        List<Store.Item> items = items(q, c);
        String service = service(q, false);
        if (!q.get("pay_way").matches("[12]?")) throw new Fail("支付方式错误");
        Store.Quote f = q.store.quote(items, service, q.get("floor_num"), construction(q, u, c, false), u);
        return m("items", feeItems(false, f.goods, f.handling, f.freight, f.discount), "real_amount", "￥" + Store.yuan(f.total()));
    }

    /** Checks in the app's order, stores the order (online: waits for payment; cash on delivery: waits for delivery). */
    static Object create(Req q) throws Fail {
        Store.User u = q.user();
        Store.City c = q.city();
        List<Store.Item> items = items(q, c);
        String payWay = q.get("pay_way");
        if (!payWay.matches("[12]")) throw new Fail("请选择支付方式");
        Store.Address a = construction(q, u, c, true);
        String service = service(q, true);
        String date = q.need("date", "请选择日期");
        if (!deliveryDates(q.store).contains(date)) throw new Fail("配送日期不可选");
        Store.Slot slot = null;
        for (Store.Slot s : q.store.data.delivery.slots)
            if (Integer.toString(s.start).equals(q.get("start")) && Integer.toString(s.end).equals(q.get("end"))) slot = s;
        if (slot == null) throw new Fail("请选择时间");
        String note = q.get("customer_note");
        if (note.length() > 200) throw new Fail("备注不能超过200字");

        Store.Order o = new Store.Order();
        o.oid = q.store.newId();
        o.uid = u.uid;
        o.ctime = System.currentTimeMillis();
        o.ocode = Store.ocode(o.ctime, o.oid);
        q.store.snapshot(o, a);
        o.items = items;
        o.pay_way = payWay;
        o.service = service;
        o.floor_num = service.equals("2") ? q.get("floor_num") : "";
        o.date = date;
        o.start = slot.start;
        o.end = slot.end;
        o.customer_note = note;
        o.state = payWay.equals("1") ? 1 : 2;
        Store.Quote f = q.store.quote(items, service, o.floor_num, a, u);
        f.apply(o);
        if (f.coupon != null) f.coupon.used = true;
        q.store.data.orders.add(o);
        long useAccount = payWay.equals("1") ? Math.min(q.store.balance(u), o.total) : 0;
        return m("oid", o.oid, "total", Store.yuan(o.total), "use_account", Store.yuan(useAccount),
                "need_to_pay", Store.yuan(o.total - useAccount));
    }

    /** pids = ["12","34"]: those of them sold in the current city, with today's prices. */
    static Object reBuy(Req q) throws Fail {
        Store.City c = q.city();
        String cid = Integer.toString(c.id);
        JsonArray pids;
        try {
            pids = JsonParser.parseString(q.need("pids", "购物车是空的")).getAsJsonArray();
        } catch (RuntimeException e) {
            throw new Fail("商品数据格式错误");
        }
        List<Object> list = new ArrayList<>();
        for (JsonElement e : pids) {
            Store.Product p;
            try {
                p = q.store.product(Integer.parseInt(e.getAsString().trim()));
            } catch (RuntimeException ex) {
                throw new Fail("商品数据格式错误");
            }
            if (Store.price(p, cid) == null) continue;
            Map<String, Object> row = CatalogRoutes.row(q.store, p, cid);
            row.remove("url");
            list.add(row);
        }
        return m("list", list);
    }

    static Store.Order ownOrder(Req q, Store.User u) throws Fail {
        Store.Order o = q.store.order(q.need("oid", "订单不存在"));
        if (o == null || !o.uid.equals(u.uid)) throw new Fail("订单不存在");
        return o;
    }

    static boolean refunded(Store st, Store.Order o) {
        for (Store.Refund r : st.data.refunds) if (r.oid.equals(o.oid)) return true;
        return false;
    }

    /** Order fields the list and the detail share: state text, buttons, amounts to pay. */
    static Map<String, Object> common(Store st, Store.User u, Store.Order o, boolean list) {
        int b1 = 0, b2 = 0;
        String t1 = null, t2 = null;
        switch (o.state) {
            case 1: b1 = 1; t1 = "取消订单"; b2 = 1; t2 = "去支付"; break;
            case 2: b1 = 1; t1 = "取消订单"; if (list) { b2 = 4; t2 = "查看详情"; } break;
            case 3: b1 = 2; t1 = "申请退货"; if (list) { b2 = 4; t2 = "查看详情"; } break;
            case 4: b1 = 2; t1 = "申请退货"; if (o.rated) { b2 = 2; t2 = "再次购买"; } else { b2 = 3; t2 = "评价"; } break;
            default: b2 = 2; t2 = "再次购买"; break;
        }
        long unpaid = st.unpaid(o);
        long useAccount = o.state == 1 ? Math.min(st.balance(u), unpaid) : 0;
        Map<String, Object> out = m("oid", o.oid, "ocode", o.ocode, "total_price", Store.yuan(o.total));
        if (list) out.put("type_title", STATE_TITLES[o.state]);
        out.put("button_1", b1);
        if (t1 != null) out.put("button_1_title", t1);
        out.put("button_2", b2);
        if (t2 != null) out.put("button_2_title", t2);
        out.put("can_refund", (o.state == 3 || o.state == 4) && !refunded(st, o));
        out.put("will_pay_amount", Store.yuan(unpaid));
        out.put("use_account", Store.yuan(useAccount));
        out.put("need_to_pay", Store.yuan(unpaid - useAccount));
        out.put("city_id", o.city_id);
        return out;
    }

    /** type "0" all, "1".."5" one state; newest first, 10 a page. */
    static Object myOrders(Req q) throws Fail {
        Store.User u = q.user();
        String type = q.get("type");
        if (!type.matches("[0-5]")) throw new Fail("订单类型错误");
        List<Store.Order> all = new ArrayList<>();
        for (Store.Order o : q.store.data.orders)
            if (o.uid.equals(u.uid) && (type.equals("0") || Integer.toString(o.state).equals(type))) all.add(o);
        Collections.sort(all, (a, b) -> Long.compare(b.ctime, a.ctime));
        List<Object> rows = new ArrayList<>();
        for (Store.Order o : all) {
            Map<String, Object> row = common(q.store, u, o, true);
            row.put("city", o.city);
            row.put("district", o.district);
            row.put("address", o.address);
            List<Object> items = new ArrayList<>();
            for (Store.Item it : o.items)
                items.add(m("pid", Integer.toString(it.pid), "num", it.num, "image", q.store.img(q.store.product(it.pid).image)));
            row.put("item", items);
            rows.add(row);
        }
        return page(rows, q.page());
    }

    static int deliveryState(Store.Order o) {
        return o.state == 2 ? 2 : o.state == 3 ? 4 : o.state == 4 ? 5 : 1;
    }

    static Object detail(Req q) throws Fail {
        Store.User u = q.user();
        Store.Order o = ownOrder(q, u);
        Map<String, Object> d = common(q.store, u, o, false);
        d.put("ctime", Store.time(o.ctime));
        d.put("delivery_state", deliveryState(o));
        d.put("address", o.city + o.district + o.address);
        d.put("contact_name", o.contact_name);
        d.put("contact_phone", o.contact_phone);
        d.put("_delivery_date", o.date + " " + slotDesc(o.start, o.end));
        d.put("_service", o.service.equals("1") ? "电梯上楼" : o.service.equals("2") ? "楼梯上楼 " + o.floor_num + "层" : "不需要搬运");
        d.put("pay_way", o.pay_way.equals("1") ? "在线支付" : "货到付款");
        long paid = o.paidAccount + o.paidOnline;
        d.put("is_paid", paid == 0 ? "未付款" : paid < o.total ? "部分付款" : "已支付");
        d.put("customer_note", o.customer_note);
        d.put("fee_items", feeItems(true, o.goods, o.handling, o.freight, o.discount));
        List<Object> drivers = new ArrayList<>();
        if (o.state == 3 || o.state == 4) {
            Store.Driver dr = q.store.data.drivers.get(Integer.parseInt(o.oid) % q.store.data.drivers.size());
            drivers.add(m("name", dr.name, "mobile", dr.mobile));
        }
        d.put("drivers", drivers);
        List<Object> products = new ArrayList<>();
        for (Store.Item it : o.items) {
            Store.Product p = q.store.product(it.pid);
            int refundNum = 0;
            for (Store.Refund r : q.store.data.refunds)
                if (r.oid.equals(o.oid)) for (Store.Item ri : r.items) if (ri.pid == it.pid) refundNum += ri.num;
            String pic = q.store.img(p.image);
            products.add(m("pid", Integer.toString(p.pid), "title", p.title, "num", Integer.toString(it.num),
                    "refund_num", refundNum, "price", it.price, "unit", p.unit, "pic", m("middle", pic, "src", pic)));
        }
        d.put("products", products);
        return d;
    }

    /** Cancels an order awaiting payment or delivery; what was paid goes back to the balance. */
    static Object cancel(Req q) throws Fail {
        Store.User u = q.user();
        Store.Order o = ownOrder(q, u);
        String rid = q.need("rid", "请选择取消原因");
        boolean known = false;
        for (Store.Reason r : q.store.data.cancel_reasons) known |= r.rid.equals(rid);
        if (!known) throw new Fail("请选择取消原因");
        if (o.state != 1 && o.state != 2) throw new Fail("该订单" + STATE_TITLES[o.state] + "，不能取消");
        u.balance = Store.yuan(q.store.balance(u) + o.paidAccount + o.paidOnline);
        o.paidAccount = 0;
        o.paidOnline = 0;
        if (o.coupon_id != null)
            for (Store.Coupon c : q.store.data.coupons) if (c.id.equals(o.coupon_id)) c.used = false;
        o.cancel_rid = rid;
        o.state = 5;
        return null;
    }

    /** Rates a completed order once: level = a lid, tags = "tid,tid," of that level, note. */
    static Object comment(Req q) throws Fail {
        Store.User u = q.user();
        Store.Order o = ownOrder(q, u);
        if (o.state != 4) throw new Fail("订单完成后才能评价");
        if (o.rated) throw new Fail("该订单已评价");
        Store.RateLevel level = null;
        for (Store.RateLevel l : q.store.data.comment_tags) if (l.lid.equals(q.get("level"))) level = l;
        if (level == null) throw new Fail("请选择评价");
        StringBuilder tags = new StringBuilder();
        for (String tid : q.get("tags").split(",")) {
            if (tid.trim().isEmpty()) continue;
            boolean ok = false;
            for (Store.Tag t : level.tags) ok |= t.tid.equals(tid.trim());
            if (!ok) throw new Fail("评价标签错误");
            tags.append(tid.trim()).append(',');
        }
        if (q.get("note").length() > 200) throw new Fail("评价内容不能超过200字");
        o.rated = true;
        o.level = level.lid;
        o.tags = tags.toString();
        o.comment = q.get("note");
        return null;
    }

    static Object refunds(Req q) throws Fail {
        Store.User u = q.user();
        List<Store.Refund> all = new ArrayList<>();
        for (Store.Refund r : q.store.data.refunds) if (r.uid.equals(u.uid)) all.add(r);
        Collections.sort(all, (a, b) -> Double.compare(a.hours_ago, b.hours_ago));
        List<Object> rows = new ArrayList<>();
        for (Store.Refund r : all)
            rows.add(m("oid", r.oid));
        return page(rows, q.page());
    }

    static Store.Order unpaidOrder(Req q, Store.User u) throws Fail {
        Store.Order o = ownOrder(q, u);
        if (o.state != 1) throw new Fail("该订单无需支付");
        return o;
    }

    /** Pays what is left of the order from the balance when the balance covers it. */
    static Object balancePay(Req q) throws Fail {
        Store.User u = q.user();
        Store.Order o = unpaidOrder(q, u);
        long due = q.store.unpaid(o);
        if (q.store.balance(u) < due) throw new Fail("余额不足，请选择其他支付方式");
        u.balance = Store.yuan(q.store.balance(u) - due);
        o.paidAccount += due;
        o.state = 2;
        return null;
    }

    /** What is left to pay online after the balance part. */
    static long onlineDue(Req q, Store.User u, Store.Order o) throws Fail {
        long due = q.store.unpaid(o) - Math.min(q.store.balance(u), q.store.unpaid(o));
        if (due <= 0) throw new Fail("余额足够支付，请使用余额支付");
        return due;
    }

    static Object weixinPrepay(Req q) throws Fail {
        Store.User u = q.user();
        Store.Order o = unpaidOrder(q, u);
        // In this stub the prepayId is built from the order code and the amount due online, not
        // obtained from WeChat Pay. A real WeChat app payment needs a prepay id issued by WeChat
        // and a signed request, so the app's WeChat SDK cannot complete a payment with this reply.
        return m("prepayId", "wx" + o.ocode + onlineDue(q, u, o), "packageValue", "Sign=WXPay",
                "timeStamp", Long.toString(System.currentTimeMillis() / 1000));
    }

    static Object alipayPrepay(Req q) throws Fail {
        Store.User u = q.user();
        Store.Order o = unpaidOrder(q, u);
        // In this stub the payinfo string carries only the trade number, subject and amount, with
        // no signature. Alipay's app payment accepts only an order string signed by the merchant,
        // so the app's Alipay SDK cannot complete a payment with it.
        return m("payinfo", "out_trade_no=\"" + o.ocode + "\"&subject=\"订单" + o.ocode + "\"&total_fee=\""
                + Store.yuan(onlineDue(q, u, o)) + "\"");
    }

    static Object share(Req q) throws Fail {
        Store.User u = q.user();
        Store.Order o = ownOrder(q, u);
        if (o.state == 5) return m("can_share", false);
        return m("can_share", true, "share_info", m("title", "我在Evranor下了一单", "content",
                        "订单" + o.ocode + "，" + o.items.size() + "种建材，送货上门",
                "imgurl", q.store.img("logo"), "url", q.store.base + "h5/share/order.html?oid=" + o.oid));
    }
}
