// Stand-in for the app's own backend: catalogue, search, home page, cities and common settings,
// computed per city from Store's data.
package com.evranor.stub.server;

import com.evranor.stub.server.StubServer.Fail;
import com.evranor.stub.server.StubServer.Req;
import com.evranor.stub.server.StubServer.Route;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import static com.evranor.stub.server.StubServer.m;
import static com.evranor.stub.server.StubServer.page;

class CatalogRoutes {

    static void register(Map<String, Route> r) {
        r.put("common/get_config", CatalogRoutes::config);
        r.put("common/get_city", CatalogRoutes::cities);
        r.put("common/policy", CatalogRoutes::policy);
        r.put("common/get_comment_tag", CatalogRoutes::commentTags);
        r.put("user/get_city_area", CatalogRoutes::cityArea);
        r.put("search/cate", CatalogRoutes::categories);
        r.put("search/search_cate", CatalogRoutes::searchCate);
        r.put("search/search", CatalogRoutes::search);
        r.put("search/hot", CatalogRoutes::hot);
        r.put("search/keyword", CatalogRoutes::keyword);
        r.put("order/often_buy", CatalogRoutes::oftenBuy);
        r.put("index/banner", CatalogRoutes::banner);
        r.put("index/activity", CatalogRoutes::activity);
        r.put("index/sales", CatalogRoutes::sales);
    }

    static Object config(Req q) {
        Store.Config c = q.store.data.config;
        return m("latest_version", m("versionCode", c.versionCode, "intro", c.intro,
                        "url", q.store.base + "download/" + c.apk, "force", c.force),
                "version", c.version);
    }

    static Object cities(Req q) {
        List<Object> out = new ArrayList<>();
        for (Store.City c : q.store.data.cities) out.add(m("id", c.id, "name", c.name, "policy", c.policy));
        return out;
    }

    static Object policy(Req q) throws Fail {
        Store.City c = q.city();
        String h5 = q.store.base + "h5/policy/";
        return m("floor_policy", h5 + "floor.html?city_id=" + c.id, "register_policy", h5 + "register.html",
                "service_policy", h5 + "service.html?city_id=" + c.id, "contact_us", c.contact);
    }

    static Object commentTags(Req q) {
        List<Object> levels = new ArrayList<>();
        for (Store.RateLevel l : q.store.data.comment_tags) {
            List<Object> tags = new ArrayList<>();
            for (Store.Tag t : l.tags) tags.add(m("tid", t.tid, "tag", t.tag));
            levels.add(m("lid", l.lid, "key", l.key, "tags", tags));
        }
        List<Object> reasons = new ArrayList<>();
        for (Store.Reason r : q.store.data.cancel_reasons) reasons.add(m("rid", r.rid, "reason", r.reason));
        return m("comment_tags", levels, "cancel_reason", reasons);
    }

    /** The city/district/area tree; from the cart or the order page only the current city. */
    static Object cityArea(Req q) throws Fail {
        String origin = q.get("origin");
        List<Store.City> cities = origin.equals("cart") || origin.equals("order")
                ? Collections.singletonList(q.city()) : q.store.data.cities;
        List<Object> out = new ArrayList<>();
        for (Store.City c : cities) {
            List<Object> ds = new ArrayList<>();
            for (Store.District d : c.districts) {
                List<Object> as = new ArrayList<>();
                for (Store.Area a : d.areas) as.add(m("area_id", a.id, "name", a.name));
                ds.add(m("district_id", d.id, "name", d.name, "area", as));
            }
            out.add(m("city_id", c.id, "name", c.name, "list", ds));
        }
        return out;
    }

    static Object categories(Req q) {
        List<Object> out = new ArrayList<>();
        for (Store.Category c : q.store.data.categories) {
            List<Object> subs = new ArrayList<>();
            for (Store.Sub s : c.list) subs.add(m("cate2", s.cate2, "name", s.name));
            out.add(m("cate1", c.cate1, "name", c.name, "list", subs));
        }
        return out;
    }

    /** A product row as the lists show it, with its price in the city. */
    static Map<String, Object> row(Store st, Store.Product p, String cityId) {
        Store.Model md = st.model(p.mid);
        return m("pid", p.pid, "title", p.title, "url", st.base + "h5/product/" + p.pid + ".html",
                "image", st.img(p.image), "model", md == null ? "" : md.name,
                "sale_price", Store.price(p, cityId), "unit", p.unit);
    }

    /** Products sold in the city, in pid order. */
    static List<Store.Product> inCity(Store st, Store.City c) {
        List<Store.Product> out = new ArrayList<>();
        for (Store.Product p : st.data.products) if (Store.price(p, Integer.toString(c.id)) != null) out.add(p);
        return out;
    }

    /** mid as a number or a model name; "", "0" and "全部" mean no filter (null). */
    static Integer midParam(Store st, String mid) {
        if (mid.isEmpty() || mid.equals("0") || mid.equals("全部")) return null;
        if (mid.matches("\\d+")) return Integer.parseInt(mid);
        for (Store.Model md : st.data.models) if (md.name.equals(mid)) return md.mid;
        return -1;
    }

    static Integer bidParam(String bid) throws Fail {
        if (bid.isEmpty() || bid.equals("0")) return null;
        if (!bid.matches("\\d+")) throw new Fail("品牌参数错误");
        return Integer.parseInt(bid);
    }

    /** Rows of one page filtered by model and brand, and the model/brand lists ("全部" first) of all the candidates. */
    static Map<String, Object> filtered(Req q, List<Store.Product> candidates, Store.City c, boolean modelNames) throws Fail {
        Integer mid = midParam(q.store, q.get("mid"));
        Integer bid = bidParam(q.get("bid"));
        List<Object> rows = new ArrayList<>();
        Set<Integer> mids = new java.util.TreeSet<>(), bids = new java.util.TreeSet<>();
        for (Store.Product p : candidates) {
            mids.add(p.mid);
            bids.add(p.bid);
            if ((mid == null || p.mid == mid) && (bid == null || p.bid == bid))
                rows.add(row(q.store, p, Integer.toString(c.id)));
        }
        Map<String, Object> out = page(rows, q.page());
        List<Object> models = new ArrayList<>();
        models.add(modelNames ? "全部" : m("mid", 0, "name", "全部"));
        for (int id : mids) {
            String name = q.store.model(id).name;
            models.add(modelNames ? name : m("mid", id, "name", name));
        }
        List<Object> brands = new ArrayList<>();
        brands.add(m("bid", 0, "name", "全部"));
        for (int id : bids) brands.add(m("bid", id, "name", q.store.brand(id).name));
        out.put("model", models);
        out.put("brand", brands);
        return out;
    }

    /** Products of cate1 (and cate2 when sent) in the city, filtered by mid/bid, 10 a page. */
    static Object searchCate(Req q) throws Fail {
        Store.City c = q.city();
        String cate1 = q.get("cate1"), cate2 = q.get("cate2");
        Set<String> subs = new LinkedHashSet<>();
        for (Store.Category cat : q.store.data.categories)
            if (cate1.isEmpty() || cat.cate1.equals(cate1))
                for (Store.Sub s : cat.list) if (cate2.isEmpty() || s.cate2.equals(cate2)) subs.add(s.cate2);
        if (subs.isEmpty()) throw new Fail("分类不存在");
        List<Store.Product> cands = new ArrayList<>();
        for (Store.Product p : inCity(q.store, c)) if (subs.contains(p.cate2)) cands.add(p);
        return filtered(q, cands, c, false);
    }

    /** Every word of the keyword appears in the title, brand, model or sub-category name. */
    static boolean matches(Store st, Store.Product p, String keyword) {
        String sub = "";
        for (Store.Category cat : st.data.categories) for (Store.Sub s : cat.list) if (s.cate2.equals(p.cate2)) sub = s.name + cat.name;
        Store.Brand b = st.brand(p.bid);
        Store.Model md = st.model(p.mid);
        String hay = (p.title + " " + (b == null ? "" : b.name) + " " + (md == null ? "" : md.name) + " " + sub).toLowerCase(Locale.ROOT);
        for (String w : keyword.toLowerCase(Locale.ROOT).trim().split("\\s+")) if (!hay.contains(w)) return false;
        return true;
    }

    static Object search(Req q) throws Fail {
        Store.City c = q.city();
        String keyword = q.need("keyword", "请输入搜索关键词");
        List<Store.Product> cands = new ArrayList<>();
        for (Store.Product p : inCity(q.store, c)) if (matches(q.store, p, keyword)) cands.add(p);
        return filtered(q, cands, c, true);
    }

    /** The hot words that find something in the city. */
    static Object hot(Req q) throws Fail {
        Store.City c = q.city();
        List<String> out = new ArrayList<>();
        for (String w : q.store.data.hot_words)
            for (Store.Product p : inCity(q.store, c)) if (matches(q.store, p, w)) { out.add(w); break; }
        return out;
    }

    /** Brand, sub-category and product names of the city that contain the keyword (at most 10). */
    static Object keyword(Req q) throws Fail {
        Store.City c = q.city();
        String k = q.get("keyword").toLowerCase(Locale.ROOT);
        Set<String> out = new LinkedHashSet<>();
        if (k.isEmpty()) return new ArrayList<String>();
        List<Store.Product> sold = inCity(q.store, c);
        for (Store.Brand b : q.store.data.brands) if (b.name.toLowerCase(Locale.ROOT).contains(k)) out.add(b.name);
        for (Store.Category cat : q.store.data.categories)
            for (Store.Sub s : cat.list) if (s.name.contains(k)) out.add(s.name);
        for (Store.Product p : sold) if (p.title.toLowerCase(Locale.ROOT).contains(k)) out.add(p.title);
        List<String> list = new ArrayList<>(out);
        return list.subList(0, Math.min(10, list.size()));
    }

    /** The user's ordered products (cancelled orders left out) sold in the city, most bought first; cate1 filters. */
    static Object oftenBuy(Req q) throws Fail {
        Store.User u = q.user();
        Store.City c = q.city();
        String cate1 = q.get("cate1");
        final Map<Integer, Integer> bought = new TreeMap<>();
        for (Store.Order o : q.store.data.orders)
            if (o.uid.equals(u.uid) && o.state != 5)
                for (Store.Item it : o.items) bought.put(it.pid, (bought.containsKey(it.pid) ? bought.get(it.pid) : 0) + it.num);
        List<Store.Product> cands = new ArrayList<>();
        for (int pid : bought.keySet()) {
            Store.Product p = q.store.product(pid);
            if (Store.price(p, Integer.toString(c.id)) != null
                    && (cate1.isEmpty() || cate1.equals("0") || cate1.equals(q.store.cate1Of(p)))) cands.add(p);
        }
        Collections.sort(cands, (a, b) -> bought.get(b.pid) - bought.get(a.pid));
        return filtered(q, cands, c, false);
    }

    static Object banner(Req q) throws Fail {
        Store.City c = q.city();
        List<Object> banners = new ArrayList<>();
        for (Store.Banner b : q.store.data.banners)
            if (b.cities == null || b.cities.contains(c.id))
                banners.add(m("id", b.id, "title", b.title, "url", q.store.base + "h5/activity/" + b.id + ".html",
                        "pic_url", q.store.img(b.image)));
        List<Object> labels = new ArrayList<>();
        for (Store.Label l : q.store.data.labels) labels.add(m("name", l.name, "pic_url", q.store.img(l.image)));
        return m("banner", banners, "label", labels);
    }

    /** Floors with the products of each that the city sells (empty floors left out). */
    static Object activity(Req q) throws Fail {
        Store.City c = q.city();
        String cid = Integer.toString(c.id);
        List<Object> out = new ArrayList<>();
        for (Store.Floor f : q.store.data.floors) {
            List<Object> items = new ArrayList<>();
            for (int pid : f.pids) {
                Store.Product p = q.store.product(pid);
                if (Store.price(p, cid) == null) continue;
                Map<String, Object> it = new LinkedHashMap<>();
                it.put("pid", p.pid);
                it.put("tilte", p.title);
                it.put("web_type", "2");
                it.put("url", q.store.base + "h5/product/" + p.pid + ".html");
                it.put("image", q.store.img(p.image));
                items.add(it);
            }
            if (!items.isEmpty())
                out.add(m("fid", f.fid, "title", f.title, "bg_url", q.store.img(f.image),
                        "bgclick_url", q.store.base + "h5/floor/" + f.fid + ".html", "activity_list", items));
        }
        return out;
    }

    /** Limited sales of the city still running; end_time = seconds left. */
    static Object sales(Req q) throws Fail {
        Store.City c = q.city();
        String cid = Integer.toString(c.id);
        long now = System.currentTimeMillis();
        List<Object> out = new ArrayList<>();
        for (Store.Sale s : q.store.data.sales) {
            Store.Product p = q.store.product(s.pid);
            long end = q.store.startMs + (long) (s.hours_left * 3600000L);
            if (Store.price(p, cid) == null || end <= now) continue;
            Map<String, Object> it = row(q.store, p, cid);
            it.put("brand", q.store.brand(p.bid).name);
            it.put("price", Store.price(p, cid));
            it.put("sale_price", s.sale_price);
            it.put("end_time", (end - now) / 1000);
            out.add(it);
        }
        return out;
    }
}
