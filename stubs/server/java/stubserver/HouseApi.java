/*
 * Stand-in for the app's backend server: listings and schools. Search with the app's filters
 * (region in both spellings, city, building type, price/area/land ranges, beds/baths, listing
 * date, map bounds, school zone, keyword, MLS), sorting and paging; Canadian and US detail
 * shapes; similar listings, recommendations, price comparison, history, favourites, comments,
 * sale/rent leads, search statistics and the "guess you like" filters.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import static stubserver.ApiServer.GSON;
import static stubserver.ApiServer.env;
import static stubserver.ApiServer.fail;
import static stubserver.ApiServer.obj;
import static stubserver.ApiServer.ok;
import static stubserver.ApiServer.page;
import static stubserver.Store.DAY;
import static stubserver.Store.byId;
import static stubserver.Store.d;
import static stubserver.Store.km;
import static stubserver.Store.s;

class HouseApi {
    private static final String[] TYPES = {"House", "Row / Townhouse", "Apartment"};
    private static final String[] FILTERS = {"buildingType", "city", "priceFilter", "beds", "baths", "roomAreaFilter", "landAreaFilter"};
    private static final String[] ROW = {"id", "mslno", "city", "cityZH", "address", "latitude", "longitude", "price", "beds",
            "baths", "buildingType", "interiorfloorspace", "builtIn", "createdAt", "updatedAt"};

    static void register(ApiServer srv) {
        Store st = srv.st;

        srv.on("residence/search.json", r -> {
            JsonObject u = st.user(r);
            return page(r, search(st, r), 20, h -> row(st, h, u));
        });

        srv.on("residence/getDetail.json", r -> {
            JsonObject h = byId(st.listings, r.s("id")), u = st.user(r);
            if (h == null) return env(true, 0, "房源不存在", null);
            if (u != null) {
                LinkedList<String> l = st.history.computeIfAbsent(s(u, "id"), k -> new LinkedList<>());
                l.remove(s(h, "id"));
                l.addFirst(s(h, "id"));
            }
            return ok(detail(st, h, u));
        });

        srv.on("residence/getByMls.json", r -> {
            for (JsonObject h : st.listings) {
                if (!r.s("mls").isEmpty() && r.s("mls").equalsIgnoreCase(s(h, "mslno"))
                        && (r.s("region").isEmpty() || Store.area(r.s("region")).startsWith(s(h, "area").substring(0, 2))))
                    return ok(detail(st, h, st.user(r)));
            }
            return env(true, 0, "未找到该MLS编号的房源", null);
        });

        srv.on("residence/listRelevance.json", r -> {
            JsonObject h = byId(st.listings, r.s("id")), u = st.user(r);
            if (h == null) throw fail(404, "房源不存在");
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject x : st.listings) if (x != h && forSale(x) && s(x, "area").equals(s(h, "area"))) l.add(x);
            l.sort(Comparator.comparingDouble(x -> km(x, h)));
            return page(r, l, 6, x -> row(st, x, u));
        });

        srv.on("residence/listRecommend.json", r -> {
            JsonObject u = st.user(r);
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject x : st.listings) if (forSale(x) && d(x, "rec") > 0 && Store.inArea(x, r.s("region"))) l.add(x);
            l.sort(Comparator.comparingDouble(x -> -d(x, "createdAt")));
            return page(r, l, 15, x -> row(st, x, u));
        });

        srv.on("residence/compare.json", r -> {
            JsonObject h = byId(st.listings, r.s("id"));
            if (h == null) throw fail(404, "房源不存在");
            double p = d(h, "price"), min = p, max = p;
            List<JsonObject> band = new ArrayList<>(), sale = new ArrayList<>(), sold = new ArrayList<>();
            for (JsonObject x : st.listings) {
                if (!s(x, "area").equals(s(h, "area")) || d(x, "price") < p * 0.5 || d(x, "price") > p * 1.5) continue;
                band.add(x);
                min = Math.min(min, d(x, "price"));
                max = Math.max(max, d(x, "price"));
                if (x != h) (forSale(x) ? sale : sold).add(x);
            }
            JsonArray ranges = new JsonArray();
            double step = (max - min) / 4;
            for (int i = 0; i < (step > 0 ? 4 : 1); i++) {
                double lo = min + i * step, hi = i == 3 || step == 0 ? max : lo + step;
                int n = 0;
                for (JsonObject x : band) if (d(x, "price") >= lo && (d(x, "price") < hi || hi == max)) n++;
                ranges.add(obj("num", n, "minPrice", (long) lo, "maxPrice", (long) hi));
            }
            Comparator<JsonObject> near = Comparator.comparingDouble(x -> Math.abs(d(x, "price") - p));
            sale.sort(near);
            sold.sort(near);
            return ok(obj("minPrice", min, "maxPrice", max, "saleNum", sale.size(), "soldNum", sold.size(),
                    "priceRange", ranges, "saleList", rows(st, sale), "soldList", rows(st, sold)));
        });

        srv.on("residence/listHistories.json", r -> {
            JsonObject u = st.need(r);
            List<JsonObject> l = new ArrayList<>();
            for (String id : st.history.getOrDefault(s(u, "id"), new LinkedList<>())) {
                JsonObject h = byId(st.listings, id);
                if (h != null && Store.inArea(h, r.s("region"))) l.add(h);
            }
            return page(r, l, 20, h -> row(st, h, u));
        });

        srv.on("residence/listFavors.json", r -> {
            JsonObject u = st.need(r);
            return page(r, st.favList("house", u, st.listings, r.s("region")), 40, h -> row(st, h, u));
        });

        srv.on("residence/doFavor.json", r -> {
            JsonObject u = st.need(r);
            if (byId(st.listings, r.s("id")) == null) throw fail(404, "房源不存在");
            boolean on = st.toggle("house", u, r.s("id"));
            return env(true, 0, on ? "已收藏" : "取消收藏", GSON.toJsonTree(on));
        });

        srv.on("residence/doComment.json", r -> {
            JsonObject u = st.need(r);
            String id = r.s("residenceId").isEmpty() ? r.s("refId") : r.s("residenceId"), c = r.s("content");
            if (byId(st.listings, id) == null) throw fail(404, "房源不存在");
            if (c.isEmpty()) throw fail(400, "留言内容不能为空");
            if (c.length() > 200) throw fail(400, "留言内容不能超过200字");
            long t = System.currentTimeMillis();
            st.comments.add(0, obj("id", st.newId("m"), "residenceId", id, "userId", s(u, "id"), "content", c, "createdAt", t, "updatedAt", t));
            return env(true, 0, "留言成功", null);
        });

        srv.on("residence/listComment.json", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject c : st.comments) if (s(c, "residenceId").equals(r.s("residenceId"))) l.add(c);
            return page(r, l, 10, c -> {
                JsonObject o = c.deepCopy(), a = byId(st.users, s(c, "userId"));
                o.addProperty("nickName", a == null ? "" : s(a, "name"));
                o.addProperty("userPhoto", a == null ? "" : s(a, "photo"));
                return o;
            });
        });

        srv.on("residence/sale/submit.json", r -> lead(st, r, "sale", "salePrice"));
        srv.on("residence/rent/submit.json", r -> lead(st, r, "rent", "rentMonth"));

        srv.on("statistics/addResidence.json", r -> {
            JsonObject o = st.save("search", r, st.user(r));
            for (String k : Arrays.asList("pageSize", "currentPage", "minLatitude", "maxLatitude", "minLongitude", "maxLongitude")) o.remove(k);
            return ok();
        });

        srv.on("statistics/residenceGuessParam.json", r -> {
            JsonObject u = st.user(r), best = new JsonObject();
            Map<String, Integer> count = new HashMap<>();
            int top = 0;
            for (JsonObject rec : st.saved("search")) {
                boolean mine = !r.s("deviceFlag").isEmpty() && r.s("deviceFlag").equals(s(rec, "deviceFlag"))
                        || u != null && s(u, "id").equals(s(rec, "userId"));
                if (!mine || !Store.area(r.s("region")).equals(Store.area(s(rec, "region")))) continue;
                JsonObject f = new JsonObject();
                for (String k : FILTERS) if (!s(rec, k).isEmpty()) f.addProperty(k, s(rec, k));
                int n = count.merge(f.toString(), 1, Integer::sum);
                if (n >= top) {
                    top = n;
                    best = f;
                }
            }
            return ok(best);
        });

        srv.on("school/search.json", r -> {
            String grade = r.s("grade"), type = r.s("type"), kw = r.s("keyword").toLowerCase();
            String g = grade.equals("0") ? "Elementary.*" : grade.equals("1") ? "(Secondary|Middle).*" : grade.equals("2") ? "High.*" : grade;
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject sc : st.schools) {
                boolean pub = s(sc, "type").equals("Public");
                if (!Store.inArea(sc, r.s("region")) || !r.s("city").isEmpty() && !r.s("city").equalsIgnoreCase(s(sc, "city"))) continue;
                if ((type.equals("1") || type.equals("Public")) && !pub || (type.equals("0") || type.equals("Private")) && pub) continue;
                if (!g.isEmpty() && !s(sc, "grade").matches("(?i)" + g)) continue;
                if (r.i("rank", 0) > 0 && rank(sc) > r.i("rank", 0)) continue;
                if (!within(r, "Latitude", d(sc, "latitude")) || !within(r, "Longitude", d(sc, "longitude"))) continue;
                if (!kw.isEmpty() && !(s(sc, "name") + s(sc, "cityZH")).toLowerCase().contains(kw)) continue;
                l.add(sc);
            }
            l.sort(Comparator.comparingInt(HouseApi::rank));
            return page(r, l, 40, sc -> school(st, sc));
        });

        srv.on("school/getDetail.json", r -> {
            JsonObject sc = byId(st.schools, r.s("id"));
            return sc == null ? env(true, 0, "学校不存在", null) : ok(school(st, sc));
        });
    }

    static List<JsonObject> search(Store st, ApiServer.Req r) {
        String type = r.s("buildingType"), kw = r.s("keyword").toLowerCase(), mls = r.s("mls");
        if (type.matches("[0-2]")) type = TYPES[Integer.parseInt(type)];
        JsonObject school = byId(st.schools, r.s("schoolId"));
        long from = date(r.s("startDate"), 0), to = date(r.s("endDate"), Long.MAX_VALUE - DAY) + DAY;
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject h : st.listings) {
            if (!forSale(h) || !Store.inArea(h, r.s("region"))) continue;
            if (!r.s("city").isEmpty() && !r.s("city").equalsIgnoreCase(s(h, "city"))) continue;
            if (!type.isEmpty() && !type.equalsIgnoreCase(s(h, "buildingType"))) continue;
            if (!ranges(r.s("priceFilter"), d(h, "price")) || !ranges(r.s("roomAreaFilter"), d(h, "interiorfloorspace"))
                    || !ranges(r.s("landAreaFilter"), d(h, "landSize"))) continue;
            if (!counts(r.s("beds"), d(h, "beds")) || !counts(r.s("baths"), d(h, "baths"))) continue;
            if (d(h, "createdAt") < from || d(h, "createdAt") >= to) continue;
            if (!within(r, "Latitude", d(h, "latitude")) || !within(r, "Longitude", d(h, "longitude"))) continue;
            if (!r.s("schoolId").isEmpty() && (school == null || !inZone(school, h))) continue;
            if (!mls.isEmpty() && !mls.equalsIgnoreCase(s(h, "mslno"))) continue;
            if (!kw.isEmpty() && !(s(h, "address") + " " + s(h, "city") + s(h, "cityZH") + s(h, "mslno")).toLowerCase().contains(kw)) continue;
            l.add(h);
        }
        String sf = r.s("sortField"), f = sf.equals("1") ? "price" : sf.equals("2") ? "interiorfloorspace" : "createdAt";
        boolean asc = f.equals("createdAt") ? r.s("direction").equalsIgnoreCase("ASC") : !r.s("direction").equalsIgnoreCase("DESC");
        Comparator<JsonObject> c = Comparator.comparingDouble(h -> d(h, f));
        l.sort(asc ? c : c.reversed());
        return l;
    }

    static boolean forSale(JsonObject h) {
        return !s(h, "status").equals("0");
    }

    /** "min-max,min-max" with 0 as an open upper bound; "" matches everything. */
    private static boolean ranges(String spec, double v) {
        if (spec.isEmpty()) return true;
        for (String part : spec.split(",")) {
            String[] a = part.trim().split("-");
            try {
                double lo = Double.parseDouble(a[0]), hi = a.length > 1 ? Double.parseDouble(a[1]) : 0;
                if (v >= lo && (hi == 0 || v < hi)) return true;
            } catch (NumberFormatException ignored) {
            }
        }
        return false;
    }

    /** "2,3,5": any of the counts, 5 meaning 5 or more. */
    private static boolean counts(String spec, double v) {
        if (spec.isEmpty()) return true;
        for (String n : spec.split(",")) {
            try {
                int k = Integer.parseInt(n.trim());
                if (v == k || k >= 5 && v >= k) return true;
            } catch (NumberFormatException ignored) {
            }
        }
        return false;
    }

    private static boolean within(ApiServer.Req r, String axis, double v) {
        double lo = r.d("min" + axis, Double.NaN), hi = r.d("max" + axis, Double.NaN);
        return !(v < lo) && !(v > hi);
    }

    private static long date(String s, long def) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd").parse(s).getTime();
        } catch (ParseException e) {
            return def;
        }
    }

    /** A public school's catchment ("zone" km) or 3 km around a private one. */
    static boolean inZone(JsonObject sc, JsonObject h) {
        double zone = s(sc, "type").equals("Public") ? d(sc, "zone") : 3;
        return s(sc, "area").equals(s(h, "area")) && km(sc, h) <= zone;
    }

    private static int rank(JsonObject sc) {
        String r = s(sc, sc.has("frank") ? "frank" : "rankingofall");
        return r.isEmpty() ? 9999 : Integer.parseInt(r.split("/")[0].trim());
    }

    private static List<String> images(JsonObject h) {
        List<String> l = new ArrayList<>();
        for (int i = 1; i <= 3; i++) l.add("house/" + s(h, "id") + "-" + i + ".jpg");
        return l;
    }

    private static JsonArray rows(Store st, List<JsonObject> l) {
        JsonArray a = new JsonArray();
        for (JsonObject h : l) a.add(row(st, h, null));
        return a;
    }

    /** The list-row shape (HousingResources). */
    static JsonObject row(Store st, JsonObject h, JsonObject u) {
        JsonObject o = new JsonObject();
        for (String k : ROW) if (h.has(k)) o.add(k, h.get(k));
        int days = (int) ((System.currentTimeMillis() - d(h, "createdAt")) / DAY);
        o.addProperty("region", Store.regionCode(s(h, "area")));
        o.add("images", Store.arr(images(h)));
        o.addProperty("marketDay", days);
        o.addProperty("marketTime", !forSale(h) ? "已售" : days <= 7 ? "新上市" : "");
        o.addProperty("favorite", st.isFav("house", u, s(h, "id")));
        o.addProperty("valid", 1);
        return o;
    }

    /** The detail shape: HousingDetails (Canada) or HousingDetailsUsa. */
    static JsonObject detail(Store st, JsonObject h, JsonObject u) {
        JsonObject o = row(st, h, u);
        boolean us = s(h, "area").startsWith("us"), house = !s(h, "buildingType").equals("Apartment");
        double price = d(h, "price"), sqft = d(h, "interiorfloorspace"), land = d(h, "landSize");
        o.addProperty("priceCNY", Math.round(price * d(st.seed.getAsJsonObject("config"), us ? "usdRate" : "cadRate")));
        o.addProperty("landSize", land);
        o.addProperty("landTax", Math.round(price * (us ? 0.011 : 0.0028)));
        o.addProperty("description", s(h, "description"));
        o.addProperty("saleType", 0);
        JsonArray schools = new JsonArray();
        List<JsonObject> near = new ArrayList<>();
        for (JsonObject sc : st.schools) if (inZone(sc, h)) near.add(sc);
        near.sort(Comparator.comparingDouble(sc -> km(sc, h)));
        for (JsonObject sc : near) {
            JsonObject v = school(st, sc);
            v.addProperty("distance", Math.round(km(sc, h) * 100) / 100.0);
            schools.add(v);
        }
        o.add("schools", schools);
        Map<String, String> more = new LinkedHashMap<>();
        more.put("MLS编号", s(h, "mslno"));
        more.put("房屋类型", s(h, "buildingType"));
        more.put("建造年份", s(h, "builtIn"));
        more.put("室内面积", Math.round(sqft) + " 平方尺");
        if (land > 0) more.put("土地面积", Math.round(land) + " 平方尺");
        more.put("卧室/浴室", s(h, "beds") + "/" + s(h, "baths"));
        more.put("地址", s(h, "address"));
        o.add("moreDetail", GSON.toJsonTree(more));
        o.remove("images");
        if (us) {
            o.add("imageslocal", Store.arr(images(h)));
            o.addProperty("floorsize", sqft);
            o.addProperty("status", forSale(h) ? 1 : 0);
            o.add("maintable", obj("cooling", s(h, "cooling"), "Heating", s(h, "heating"), "Parking",
                    s(h, "parking"), "Price/sqft", "$" + Math.round(price / sqft)));
            if (h.has("open")) {
                long start = System.currentTimeMillis() / DAY * DAY + (long) d(h, "open") * DAY + 14 * 3600000L;
                o.add("openhouse", obj("startDate", start, "endDate", start + 3 * 3600000L));
            }
            List<JsonObject> table = new ArrayList<>();
            table.add(obj("day", (long) d(h, "createdAt"), "event", "Listed", "price", (int) price));
            if (h.has("hist")) for (JsonElement e : h.getAsJsonArray("hist")) {
                JsonArray a = e.getAsJsonArray();
                table.add(obj("day", System.currentTimeMillis() - (long) (a.get(0).getAsDouble() * DAY), "event", a.get(1).getAsString(), "price", a.get(2).getAsInt()));
            }
            table.sort(Comparator.comparingDouble(x -> -d(x, "day")));
            o.add("pricetable", GSON.toJsonTree(table));
        } else {
            List<Map<String, String>> slides = new ArrayList<>();
            for (String i : images(h)) {
                Map<String, String> m = new LinkedHashMap<>();
                m.put("mini", i.replace(".jpg", "-s.jpg"));
                m.put("big", i);
                slides.add(m);
            }
            o.addProperty("imageslocal", GSON.toJson(obj("contentslide", slides)));
            Map<String, String> features = new LinkedHashMap<>(), details = new LinkedHashMap<>();
            features.put("土地性质", house && !s(h, "buildingType").startsWith("Row") ? "永久产权 Freehold" : "产权共有 Strata");
            features.put("建筑类型", s(h, "buildingType"));
            details.put("物业费", house && land > 0 ? "无" : "$" + Math.round(sqft * 0.45) + "/月");
            o.addProperty("featuresTable", GSON.toJson(features));
            o.addProperty("detailsTable", GSON.toJson(details));
            List<List<String>> rooms = new ArrayList<>();
            room(rooms, "Living Room", "Main", sqft * 0.15);
            room(rooms, "Kitchen", "Main", sqft * 0.08);
            for (int i = 1; i <= d(h, "beds"); i++) room(rooms, i == 1 ? "Primary Bedroom" : "Bedroom", house ? "Above" : "Main", sqft * (i == 1 ? 0.1 : 0.07));
            if (house) rooms.add(Arrays.asList("Storage", "Below", "Measurements not available"));
            o.addProperty("roomsTable", GSON.toJson(rooms));
            if (land > 0) {
                int front = (int) Math.round(Math.sqrt(land / 2.4));
                o.addProperty("propertyfrontage", front);
                o.addProperty("landdepth", Math.round(land / front * 10) / 10.0);
            }
        }
        return o;
    }

    private static void room(List<List<String>> rooms, String name, String level, double sqft) {
        double m2 = sqft * 0.0929, w = Math.sqrt(m2 * 1.3);
        rooms.add(Arrays.asList(name, level, String.format("%.2f x %.2f m", w, m2 / w)));
    }

    /** The School / SchoolUsa shape with houseCount and ranking. */
    static JsonObject school(Store st, JsonObject sc) {
        JsonObject o = Store.copy(sc, "zone", "area");
        o.addProperty("region", Store.regionCode(s(sc, "area")));
        o.addProperty("photo", "school/" + s(sc, "id") + ".jpg");
        o.addProperty("ranking", rank(sc));
        if (!s(sc, "area").startsWith("us")) o.addProperty("other", GSON.toJson(obj("Phone Number", s(sc, "phone"))));
        int n = 0;
        for (JsonObject h : st.listings) if (forSale(h) && inZone(sc, h)) n++;
        o.addProperty("houseCount", n);
        return o;
    }

    private static JsonObject lead(Store st, ApiServer.Req r, String kind, String priceKey) {
        for (String k : new String[]{"city", "address", priceKey, "contact", "phone"}) {
            if (r.s(k).isEmpty()) throw fail(400, "请填写完整信息");
        }
        if (r.d(priceKey, -1) <= 0) throw fail(400, "请输入正确的价格");
        if (!r.s("phone").matches("[0-9]{6,15}")) throw fail(400, "请输入正确的电话号码");
        JsonObject o = st.save(kind, r, st.user(r));
        System.out.println("[leads] " + kind + " " + o);
        return env(true, 0, "委托成功", obj("id", s(o, "id")));
    }
}
