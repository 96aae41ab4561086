/*
 * Stand-in for the app's backend server: content. News (info) and encyclopedia (baike) lists,
 * details and favourites; questions, answers (with pictures), likes and question favourites;
 * home banners; regions and their cities.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.function.Predicate;

import static stubserver.ApiServer.env;
import static stubserver.ApiServer.fail;
import static stubserver.ApiServer.obj;
import static stubserver.ApiServer.ok;
import static stubserver.ApiServer.page;
import static stubserver.Store.byId;
import static stubserver.Store.d;
import static stubserver.Store.s;

/**
 * Adds the content routes to an ApiServer, all working on its shared Store. articles() wires the
 * same search, hot-list, detail, favour and favour-list routes for both the news ("info") and
 * baike tables. The question routes cover listing, asking, answering, likes and favours. List
 * routes keep the items that are in the requested region and pass a predicate, sort them, and hand
 * them to page(), which renders each one through article(), question() or answer() with per-caller
 * fields such as the favour and like state. Detail routes add one to the view counter on the
 * stored record itself, and the hot orderings read that counter. Routes that change data get the
 * user through st.need and reject bad input with fail(); ApiServer turns that error into the
 * failure envelope. Answers are ranked by like count and then newest first, and the top answer is
 * the one a question shows.
 */
class ContentApi {
    private static final Comparator<JsonObject> NEWEST = Comparator.comparingDouble(x -> -d(x, "createdAt"));
    private static final String[] LABELS = {"学区", "贷款", "税", "移民", "留学", "租房", "买房", "卖房", "公寓", "独立屋", "楼花", "投资"};

    static void register(ApiServer srv) {
        Store st = srv.st;
        articles(srv, "info", st.news);
        articles(srv, "baike", st.baike);
        srv.on("info/indexList.json", r -> list(st, r, "info", st.news, x -> true, NEWEST, 10));
        srv.on("info/listRecommend.json", r -> list(st, r, "info", st.news,
                x -> d(x, "rec") > 0 && (r.s("type").isEmpty() || r.s("type").equals(s(x, "type"))), NEWEST, 5));

        srv.on("banner/listBanners.json", r -> {
            JsonArray a = new JsonArray();
            st.banners.stream().filter(b -> (r.s("position").isEmpty() || r.s("position").equals(s(b, "position")))
                    && (r.s("country").isEmpty() || r.s("country").equalsIgnoreCase(s(b, "country"))))
                    .sorted(Comparator.comparingDouble(b -> d(b, "order"))).forEach(a::add);
            return ok(a);
        });

        srv.on("region/listCity.json", r -> {
            String area = Store.area(r.s("code").isEmpty() ? r.s("region") : r.s("code"));
            JsonObject reg = byId(st.regions, area);
            return ok(reg == null ? new JsonArray() : cities(reg));
        });

        srv.on("region/all.json", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject reg : st.regions) {
                JsonObject o = Store.copy(reg, "cities");
                o.addProperty("code", s(reg, "id"));
                o.addProperty("level", "1");
                o.add("children", cities(reg));
                a.add(o);
            }
            return ok(a);
        });

        srv.on("question/listNewests.json", r -> questions(st, r, x -> true, NEWEST, 20));
        srv.on("question/listHots.json", r -> questions(st, r, x -> true, Comparator.comparingInt(
                (JsonObject q) -> answersOf(st, s(q, "id")).size()).thenComparingDouble(q -> d(q, "viewCount")).reversed(), 20));

        srv.on("question/getDetail.json", r -> {
            JsonObject q = byId(st.questions, r.s("id"));
            if (q == null) throw fail(404, "问题不存在");
            q.addProperty("viewCount", (int) d(q, "viewCount") + 1);
            return ok(question(st, q, st.user(r)));
        });

        srv.on("question/listAnswers.json", r -> {
            JsonObject u = st.user(r);
            return page(r, answersOf(st, r.s("questionId")), 10, a -> answer(st, a, u));
        });

        srv.on("question/ask.json", r -> {
            JsonObject u = st.need(r);
            String title = r.s("title"), remark = r.s("remark");
            if (title.length() < 6 || title.length() > 50) throw fail(400, "提交失败，请输入6-50字符之间的问题！");
            if (remark.length() > 250) throw fail(400, "问题描述不能超过250字");
            JsonArray labels = new JsonArray();
            for (String l : LABELS) if ((title + remark).contains(l)) labels.add(l);
            long t = System.currentTimeMillis();
            JsonObject q = obj("id", st.newId("q"), "userId", s(u, "id"), "title", title, "remark", remark,
                    "images", images(st, r, "question"), "labels", labels, "area", Store.area(r.s("region")),
                    "createdAt", t, "updatedAt", t, "viewCount", 0);
            st.questions.add(q);
            return env(true, 0, "提问成功", question(st, q, u));
        });

        srv.on("question/answer.json", r -> {
            JsonObject u = st.need(r), q = byId(st.questions, r.s("questionId"));
            if (q == null) throw fail(404, "问题不存在");
            if (r.s("content").isEmpty()) throw fail(400, "您的答案为空，无法提交！");
            if (r.s("content").length() > 800) throw fail(400, "回答不能超过800字");
            long t = System.currentTimeMillis();
            JsonObject a = obj("id", st.newId("a"), "questionId", s(q, "id"), "userId", s(u, "id"), "content", r.s("content"),
                    "images", images(st, r, "answer"), "createdAt", t, "updatedAt", t);
            st.answers.add(a);
            return env(true, 0, "回答成功", answer(st, a, u));
        });

        srv.on("question/doLike.json", r -> {
            JsonObject u = st.need(r), a = byId(st.answers, r.s("answerId"));
            if (a == null) throw fail(404, "回答不存在");
            if (s(a, "userId").equals(s(u, "id"))) throw fail(400, "不能给自己的回答点赞");
            if (r.s("status").equals("0")) st.likes(s(a, "id")).remove(s(u, "id"));
            else st.likes(s(a, "id")).add(s(u, "id"));
            return env(true, 0, r.s("status").equals("0") ? "已取消点赞" : "点赞成功", null);
        });

        srv.on("question/doFavor.json", r -> {
            JsonObject u = st.need(r);
            if (byId(st.questions, r.s("questionId")) == null) throw fail(404, "问题不存在");
            boolean on = st.toggle("question", u, r.s("questionId"));
            return env(true, 0, on ? "已收藏" : "取消收藏", ApiServer.GSON.toJsonTree(on));
        });

        srv.on("question/listFavors.json", r -> {
            JsonObject u = st.need(r);
            return page(r, st.favList("question", u, st.questions, r.s("region")), 40, q -> question(st, q, u));
        });

        srv.on("question/listMyQuestions.json", r -> {
            JsonObject u = st.need(r);
            return questions(st, r, q -> s(q, "userId").equals(s(u, "id")), NEWEST, 10);
        });

        srv.on("question/listAnswered.json", r -> {
            JsonObject u = st.need(r);
            List<JsonObject> l = new ArrayList<>();
            for (int i = st.answers.size() - 1; i >= 0; i--) {
                JsonObject a = st.answers.get(i), q = byId(st.questions, s(a, "questionId"));
                if (s(a, "userId").equals(s(u, "id")) && q != null && !l.contains(q)) l.add(q);
            }
            return page(r, l, 10, q -> {
                JsonObject o = question(st, q, u);
                JsonArray mine = new JsonArray();
                for (JsonObject a : answersOf(st, s(q, "id"))) if (s(a, "userId").equals(s(u, "id"))) mine.add(answerBean(st, a));
                o.add("myAnswers", mine);
                return o;
            });
        });
    }

    /** search, listHots, getDetail, doFavor and listFavors for news ("info") or baike. */
    private static void articles(ApiServer srv, String kind, List<JsonObject> table) {
        Store st = srv.st;
        srv.on(kind + "/search.json", r -> list(st, r, kind, table,
                x -> r.s("type").isEmpty() || r.s("type").equals(s(x, "type")), NEWEST, 20));
        srv.on(kind + "/listHots.json", r -> list(st, r, kind, table, x -> d(x, "hot") > 0,
                Comparator.comparingDouble(x -> -d(x, "viewcount")), 20));
        srv.on(kind + "/getDetail.json", r -> {
            JsonObject x = byId(table, r.s("id"));
            if (x == null) throw fail(404, "内容不存在");
            x.addProperty("viewcount", (int) d(x, "viewcount") + 1);
            JsonObject o = article(st, kind, x, st.user(r));
            o.addProperty("content", s(x, "summary"));
            return ok(o);
        });
        srv.on(kind + "/doFavor.json", r -> {
            JsonObject u = st.need(r);
            if (byId(table, r.s("id")) == null) throw fail(404, "内容不存在");
            boolean on = st.toggle(kind, u, r.s("id"));
            return env(true, 0, on ? "已收藏" : "取消收藏", ApiServer.GSON.toJsonTree(on));
        });
        srv.on(kind + "/listFavors.json", r -> {
            JsonObject u = st.need(r);
            return page(r, st.favList(kind, u, table, r.s("region")), 40, x -> article(st, kind, x, u));
        });
    }

    private static JsonObject list(Store st, ApiServer.Req r, String kind, List<JsonObject> table,
                                   Predicate<JsonObject> p, Comparator<JsonObject> order, int size) {
        JsonObject u = st.user(r);
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject x : table) if (Store.inArea(x, r.s("region")) && p.test(x)) l.add(x);
        l.sort(order);
        return page(r, l, size, x -> article(st, kind, x, u));
    }

    /** The Hot / Baike shape. */
    private static JsonObject article(Store st, String kind, JsonObject x, JsonObject u) {
        JsonObject o = Store.copy(x, "area", "hot", "rec");
        o.addProperty("region", s(x, "area"));
        if (!o.has("imgUrl")) o.addProperty("imgUrl", kind + "/" + s(x, "id") + ".jpg");
        o.addProperty("favor", st.isFav(kind, u, s(x, "id")));
        return o;
    }

    private static JsonObject questions(Store st, ApiServer.Req r, Predicate<JsonObject> p, Comparator<JsonObject> order, int size) {
        JsonObject u = st.user(r);
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject q : st.questions) if (Store.inArea(q, r.s("region")) && p.test(q)) l.add(q);
        l.sort(order);
        return page(r, l, size, q -> question(st, q, u));
    }

    /** The Question shape: author, display date, favour, answer count and the best answer. */
    private static JsonObject question(Store st, JsonObject q, JsonObject u) {
        JsonObject o = Store.copy(q, "area"), a = byId(st.users, s(q, "userId"));
        List<JsonObject> ans = answersOf(st, s(q, "id"));
        o.addProperty("region", s(q, "area"));
        o.addProperty("nickName", a == null ? "" : s(a, "name"));
        o.addProperty("dateFmt", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date((long) d(q, "createdAt"))));
        o.addProperty("favor", st.isFav("question", u, s(q, "id")));
        o.addProperty("answerNum", ans.size());
        if (!ans.isEmpty()) o.add("answer", answerBean(st, ans.get(0)));
        return o;
    }

    /** Answers to a question, most liked first, then newest. */
    private static List<JsonObject> answersOf(Store st, String questionId) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject a : st.answers) if (s(a, "questionId").equals(questionId)) l.add(a);
        l.sort(Comparator.comparingInt((JsonObject a) -> st.likes(s(a, "id")).size()).thenComparingDouble(a -> d(a, "createdAt")).reversed());
        return l;
    }

    private static JsonObject answerBean(Store st, JsonObject a) {
        JsonObject o = a.deepCopy();
        o.addProperty("goodNum", st.likes(s(a, "id")).size());
        o.addProperty("badNum", 0);
        return o;
    }

    /** The Answer shape, with the author's totals and the caller's like state (2 = own answer). */
    private static JsonObject answer(Store st, JsonObject a, JsonObject u) {
        JsonObject o = a.deepCopy(), author = byId(st.users, s(a, "userId"));
        int answers = 0, likes = 0;
        for (JsonObject x : st.answers) {
            if (s(x, "userId").equals(s(a, "userId"))) {
                answers++;
                likes += st.likes(s(x, "id")).size();
            }
        }
        o.addProperty("good", st.likes(s(a, "id")).size());
        o.addProperty("bad", 0);
        o.addProperty("likeStatus", u == null ? 0 : s(u, "id").equals(s(a, "userId")) ? 2 : st.likes(s(a, "id")).contains(s(u, "id")) ? 1 : 0);
        o.addProperty("nikeName", author == null ? "" : s(author, "name"));
        o.addProperty("userPhoto", author == null ? "" : s(author, "photo"));
        o.addProperty("userTotalAnswer", answers);
        o.addProperty("userTotalLikes", likes);
        return o;
    }

    /** Stores up to 3 pictures sent as data URIs (isBase64) or keeps the given paths. */
    private static JsonArray images(Store st, ApiServer.Req r, String dir) {
        List<String> l = r.list("images");
        if (l.size() > 3) throw fail(400, "最多上传3张图片");
        JsonArray a = new JsonArray();
        for (String img : l) {
            try {
                a.add(r.s("isBase64").equals("false") ? img : st.storeImage(dir, img));
            } catch (IllegalArgumentException e) {
                throw fail(400, "图片格式不正确");
            }
        }
        return a;
    }

    private static JsonArray cities(JsonObject reg) {
        JsonArray a = new JsonArray();
        int i = 0;
        for (JsonElement e : reg.getAsJsonArray("cities")) {
            JsonArray c = e.getAsJsonArray();
            String code = s(reg, "id") + String.format("%02d", ++i);
            a.add(obj("id", code, "code", code, "englishlng", c.get(0).getAsString(), "chineselng", c.get(1).getAsString(),
                    "parent", s(reg, "id"), "level", "2"));
        }
        return a;
    }
}
