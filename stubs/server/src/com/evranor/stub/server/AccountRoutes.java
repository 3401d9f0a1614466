// Stand-in for the app's own backend: SMS codes, register/login/password, the user's centre,
// profile, messages, coupons, feedback, quick orders and delivery addresses.
package com.evranor.stub.server;

import com.evranor.stub.server.StubServer.Fail;
import com.evranor.stub.server.StubServer.Req;
import com.evranor.stub.server.StubServer.Route;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import static com.evranor.stub.server.StubServer.m;
import static com.evranor.stub.server.StubServer.page;

class AccountRoutes {

    static void register(Map<String, Route> r) {
        r.put("common/send_sms", AccountRoutes::sendSms);
        r.put("user/check_mobile", AccountRoutes::checkMobile);
        r.put("user/register", AccountRoutes::register);
        r.put("user/login", AccountRoutes::login);
        r.put("user/find_password", AccountRoutes::findPassword);
        r.put("user/center", AccountRoutes::center);
        r.put("user/edit_uinfo", AccountRoutes::editInfo);
        r.put("order/quick_create", AccountRoutes::quickCreate);
        r.put("user/msg_num", AccountRoutes::msgNum);
        r.put("user/msg_list", AccountRoutes::msgList);
        r.put("user/coupon_list", AccountRoutes::couponList);
        r.put("user/save_feedback", AccountRoutes::feedback);
        r.put("user/construction_list", q -> addresses(q, false));
        r.put("user/construction_list_city", q -> addresses(q, true));
        r.put("user/save_address", AccountRoutes::saveAddress);
        r.put("user/del_address", AccountRoutes::delAddress);
    }

    static String mobile(Req q) throws Fail {
        String mobile = q.need("mobile", "请输入手机号");
        if (!mobile.matches("1\\d{10}")) throw new Fail("手机号格式不正确");
        return mobile;
    }

    /** type 1 register (number must be new); 2 login, 3 password, 4 quick login (number must exist). */
    static Object sendSms(Req q) throws Fail {
        String mobile = mobile(q);
        String type = q.get("type");
        if (!type.matches("[1-4]")) throw new Fail("验证码类型错误");
        boolean known = q.store.userByMobile(mobile) != null;
        if (type.equals("1") && known) throw new Fail("该手机号已注册");
        if (!type.equals("1") && !known) throw new Fail("该手机号未注册");
        q.store.sendSms(mobile, type);
        return null;
    }

    static Object checkMobile(Req q) throws Fail {
        return m("is_register", q.store.userByMobile(mobile(q)) != null);
    }

    static Object loginData(Req q, Store.User u) {
        q.store.newSession(u);
        return m("uid", u.uid, "token", u.token, "mobile", u.mobile, "name", u.name);
    }

    static String newPassword(Req q) throws Fail {
        String p = q.need("passwd", "请输入密码");
        if (p.length() < 6 || p.length() > 20) throw new Fail("密码长度应为6-20位");
        if (!p.equals(q.get("passwd2"))) throw new Fail("两次输入的密码不一致");
        return p;
    }

    static Object register(Req q) throws Fail {
        String mobile = mobile(q);
        if (q.store.userByMobile(mobile) != null) throw new Fail("该手机号已注册");
        String passwd = newPassword(q);
        if (!q.store.checkSms(mobile, q.need("smscode", "请输入验证码"), "1")) throw new Fail("验证码错误或已过期");
        Store.User u = new Store.User();
        u.uid = q.store.newId();
        u.mobile = mobile;
        u.password = passwd;
        u.name = mobile.substring(0, 3) + "****" + mobile.substring(7);
        u.logurl = "avatar";
        u.balance = "0.00";
        q.store.data.users.add(u);
        return loginData(q, u);
    }

    /** type "1": password; type "2": SMS code (sent with type 2 or 4). */
    static Object login(Req q) throws Fail {
        String mobile = mobile(q);
        Store.User u = q.store.userByMobile(mobile);
        String type = q.get("type");
        if (type.equals("1")) {
            String pw = q.need("password", "请输入密码");
            if (u == null || !u.password.equals(pw)) throw new Fail("手机号或密码错误");
        } else if (type.equals("2")) {
            String code = q.need("verify_code", "请输入验证码");
            if (u == null) throw new Fail("该手机号未注册");
            if (!q.store.checkSms(mobile, code, "2", "4")) throw new Fail("验证码错误或已过期");
        } else {
            throw new Fail("登录方式错误");
        }
        return loginData(q, u);
    }

    static Object findPassword(Req q) throws Fail {
        String mobile = mobile(q);
        Store.User u = q.store.userByMobile(mobile);
        if (u == null) throw new Fail("该手机号未注册");
        String passwd = newPassword(q);
        if (!q.store.checkSms(mobile, q.need("smscode", "请输入验证码"), "3")) throw new Fail("验证码错误或已过期");
        u.password = passwd;
        return loginData(q, u);
    }

    static Object center(Req q) throws Fail {
        Store.User u = q.user();
        int[] counts = new int[6];
        for (Store.Order o : q.store.data.orders) if (o.uid.equals(u.uid)) counts[o.state]++;
        int coupons = 0;
        for (Store.Coupon c : q.store.data.coupons) if (c.uid.equals(u.uid) && q.store.couponStatus(c) == 0) coupons++;
        return m("name", u.name, "logurl", q.store.img(u.logurl), "balance", u.balance,
                "wait_pay", counts[1], "wait_deliver", counts[2], "wait_receive", counts[3], "coupon_num", coupons);
    }

    /** Changes the name and/or the head picture URL. */
    static Object editInfo(Req q) throws Fail {
        Store.User u = q.user();
        String name = q.get("name"), logurl = q.get("logurl");
        if (name.isEmpty() && logurl.isEmpty()) throw new Fail("没有要修改的内容");
        if (name.length() > 20) throw new Fail("昵称不能超过20个字");
        if (!name.isEmpty()) u.name = name;
        if (!logurl.isEmpty()) u.logurl = logurl;
        return m("name", u.name, "logurl", q.store.img(u.logurl));
    }

    /** Stores a picture of a shopping list for the staff to turn into an order. */
    static Object quickCreate(Req q) throws Fail {
        Store.User u = q.user();
        Store.QuickOrder o = new Store.QuickOrder();
        o.pic_url = q.need("pic_url", "请上传图片");
        o.uid = u.uid;
        o.qid = q.store.newId();
        o.ctime = System.currentTimeMillis();
        q.store.quickOrders.add(o);
        return m("qid", o.qid);
    }

    static Object msgNum(Req q) throws Fail {
        Store.User u = q.user();
        int[] n = new int[5];
        for (Store.Message msg : q.store.data.messages)
            if (msg.uid.equals(u.uid) && !msg.read) {
                n[0]++;
                n[Integer.parseInt(msg.m_type)]++;
            }
        return m("total", n[0], "promotion", n[1], "logistics", n[2], "account", n[3], "system", n[4]);
    }

    /** The user's messages of one type, newest first, 10 a page; the page's messages become read. */
    static Object msgList(Req q) throws Fail {
        Store.User u = q.user();
        String type = q.get("type");
        if (!type.matches("[1-4]")) throw new Fail("消息类型错误");
        List<Store.Message> all = new ArrayList<>();
        for (Store.Message msg : q.store.data.messages) if (msg.uid.equals(u.uid) && msg.m_type.equals(type)) all.add(msg);
        Collections.sort(all, Comparator.comparingDouble(a -> a.hours_ago));
        List<Object> rows = new ArrayList<>();
        int from = q.page() * StubServer.PAGE_SIZE;
        for (int i = 0; i < all.size(); i++) {
            Store.Message msg = all.get(i);
            if (i >= from && i < from + StubServer.PAGE_SIZE) msg.read = true;
            rows.add(m("uid", msg.uid, "oid", msg.oid == null ? "" : msg.oid,
                    "url", msg.url == null ? "" : q.store.base + msg.url, "cid", "", "m_type", msg.m_type, "mid", msg.mid,
                    "desc", msg.desc, "imgurl", msg.image == null ? "" : q.store.img(msg.image), "title", msg.title,
                    "content", msg.content, "ctime", Store.time(q.store.startMs - (long) (msg.hours_ago * 3600000L))));
        }
        Map<String, Object> out = page(rows, q.page());
        out.put("total", all.size());
        return out;
    }

    /** status 0 unused, 1 used, 2 expired (by deadline); is_out_date 1 when an unused one ends within 3 days. */
    static Object couponList(Req q) throws Fail {
        Store.User u = q.user();
        String status = q.get("status");
        if (!status.matches("[0-2]")) throw new Fail("优惠券状态错误");
        List<Object> rows = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (Store.Coupon c : q.store.data.coupons) {
            int st = q.store.couponStatus(c);
            if (!c.uid.equals(u.uid) || st != Integer.parseInt(status)) continue;
            long deadline = q.store.couponDeadline(c);
            rows.add(m("title", c.title, "amount", c.amount, "deadline", Store.day(deadline), "note", c.note,
                    "status", st, "is_out_date", st == 0 && deadline - now < 3 * 86400000L ? 1 : 0,
                    "cate", c.cate, "rule_detail", c.rule_detail));
        }
        return page(rows, q.page());
    }

    static Object feedback(Req q) throws Fail {
        String content = q.need("content", "请输入反馈内容");
        if (content.length() > 500) throw new Fail("反馈内容不能超过500字");
        Store.Feedback f = new Store.Feedback();
        Store.User u = q.userOrNull();
        f.uid = u == null ? "" : u.uid;
        f.content = content;
        f.ctime = System.currentTimeMillis();
        q.store.feedbacks.add(f);
        return null;
    }

    static Map<String, Object> addressRow(Store st, Store.Address a) {
        Store.City c = st.city(a.city_id);
        return m("id", a.id, "contact_name", a.contact_name, "contact_phone", a.contact_phone, "city", c.name,
                "district", st.district(c, a.district_id).name, "address", a.address,
                "city_id", a.city_id, "district_id", a.district_id, "area_id", a.area_id);
    }

    /** The user's addresses, all or only those in the current city (newest first). */
    static Object addresses(Req q, boolean currentCity) throws Fail {
        Store.User u = q.user();
        String cid = currentCity ? Integer.toString(q.city().id) : null;
        List<Object> rows = new ArrayList<>();
        for (Store.Address a : q.store.data.addresses)
            if (a.uid.equals(u.uid) && (cid == null || cid.equals(a.city_id))) rows.add(0, addressRow(q.store, a));
        return m("list", rows);
    }

    /** Adds (no id) or edits (id of one of the user's addresses) after checking city, district and area. */
    static Object saveAddress(Req q) throws Fail {
        Store.User u = q.user();
        String name = q.need("contact_name", "请输入联系人");
        String phone = q.need("contact_phone", "请输入联系电话");
        if (!phone.matches("1\\d{10}|0\\d{2,3}-?\\d{7,8}")) throw new Fail("联系电话格式不正确");
        Store.City c = q.store.city(q.get("city_id"));
        if (c == null) throw new Fail("请选择城市");
        Store.District d = q.store.district(c, q.get("district_id"));
        if (d == null) throw new Fail("请选择区域");
        boolean areaOk = false;
        for (Store.Area a : d.areas) areaOk |= Integer.toString(a.id).equals(q.get("area_id"));
        if (!areaOk) throw new Fail("请选择施工区域");
        String address = q.need("address", "请输入详细地址");
        Store.Address a;
        if (q.get("id").isEmpty()) {
            a = new Store.Address();
            a.id = q.store.newId();
            a.uid = u.uid;
            q.store.data.addresses.add(a);
        } else {
            a = q.store.address(q.get("id"));
            if (a == null || !a.uid.equals(u.uid)) throw new Fail("地址不存在");
        }
        a.contact_name = name;
        a.contact_phone = phone;
        a.city_id = q.get("city_id");
        a.district_id = q.get("district_id");
        a.area_id = q.get("area_id");
        a.address = address;
        return m("id", a.id);
    }

    static Object delAddress(Req q) throws Fail {
        Store.User u = q.user();
        String id = q.need("id", "地址不存在");
        for (Iterator<Store.Address> it = q.store.data.addresses.iterator(); it.hasNext(); ) {
            Store.Address a = it.next();
            if (a.id.equals(id) && a.uid.equals(u.uid)) {
                it.remove();
                return null;
            }
        }
        throw new Fail("地址不存在");
    }
}
