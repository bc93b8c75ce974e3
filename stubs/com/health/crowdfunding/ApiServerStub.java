/*
 * Each request is handled under the stub's lock, so the in-memory store and the id counter change
 * one request at a time. An index.php request is routed on its r parameter, and the caller is
 * looked up by the user_id parameter. Replies are built by ok, done and fail. A request with no r
 * parameter, an unknown route or any other path gets a 404 with no body. All state lives in db and
 * nextId, so each new instance starts again from the seed, with empty feedback.
 */
package com.health.crowdfunding;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import cn.smssdk.SMSSDK;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

/**
 * Stands in for the crowdfunding API server (index.php?r=area/action): a real HTTP server on
 * 127.0.0.1 over an in-memory store seeded from api-seed.json (where {base} stands for baseUrl()).
 * Parameters come from the query string and from a form-encoded body; replies are
 * {"result":200|400,"resultDesc":..,"data":..}.
 * It also serves the H5 pages it links to (page/...) and solid-colour pictures (img/RRGGBB.png).
 */
public class ApiServerStub {

    private static final String[] STATUS = {"", "待付款", "待发货", "待收货", "已完成", "已取消"};

    /** users, projects (with their products), banners, addresses, orders, faq, feedback */
    public final JSONObject db;
    /** the parameters of every index.php request, in order */
    public final List<Map<String, String>> requests = Collections.synchronizedList(new ArrayList<Map<String, String>>());

    private final HttpServer server;
    private int nextId = 1000;

    public ApiServerStub() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        db = JSON.parseObject(read(ApiServerStub.class.getResourceAsStream("api-seed.json")).replace("{base}", baseUrl()));
        db.put("feedback", new JSONArray());
        server.createContext("/crowdfunding/", this::handle);
        server.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/crowdfunding/";
    }

    /** Points the app's requests here, through ApiRequest's "crowdfunding.server" setting. */
    public void pointAppHere() {
        System.setProperty("crowdfunding.server", baseUrl().replace("/crowdfunding/", ""));
    }

    /** The parameters of the newest request for the route, or null. */
    public Map<String, String> lastRequest(String route) {
        synchronized (requests) {
            return requests.stream().filter(r -> route.equals(r.get("r"))).reduce((a, b) -> b).orElse(null);
        }
    }

    public void stop() {
        System.clearProperty("crowdfunding.server");
        server.stop(0);
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring("/crowdfunding/".length());
        String type = "application/json; charset=utf-8";
        byte[] body = null;
        if (path.equals("index.php")) {
            Map<String, String> p = new HashMap<>();
            parse(ex.getRequestURI().getRawQuery(), p);
            parse(read(ex.getRequestBody()), p);
            requests.add(p);
            JSONObject reply = p.get("r") == null ? null : route(p.get("r"), p, find("users", "user_id", p.get("user_id")));
            body = reply == null ? null : reply.toJSONString().getBytes(StandardCharsets.UTF_8);
        } else if (path.matches("img/[0-9a-fA-F]{6}\\.png")) {
            body = png(Integer.parseInt(path.substring(4, 10), 16));
            type = "image/png";
        } else if (path.startsWith("page/") && page(path.substring(5)) != null) {
            body = ("<html><head><meta charset=\"utf-8\"></head><body>" + page(path.substring(5)) + "</body></html>").getBytes(StandardCharsets.UTF_8);
            type = "text/html; charset=utf-8";
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
        if (body != null) {
            ex.getResponseBody().write(body);
        }
        ex.close();
    }

    private JSONObject route(String r, Map<String, String> p, JSONObject user) {
        String userId = user == null ? null : user.getString("user_id");
        switch (r) {
            case "project/banner":
                return ok("banners", select("banners", b -> p.get("pos") == null || p.get("pos").equals(b.getString("pos"))));
            case "project/list":
                return ok("projects", projects(p, pj -> true));
            case "project/detail": {
                JSONObject pj = find("projects", "project_id", p.get("project_id"));
                if (pj == null) return fail("项目不存在");
                JSONObject detail = info(pj), creator = find("users", "user_id", pj.getString("creator_id"));
                detail.put("user_name", creator.getString("nick_name"));
                detail.put("portrait", creator.getString("icon_url"));
                detail.put("signature", creator.getString("signature"));
                detail.put("product_link", baseUrl() + "page/product" + pj.getString("project_id"));
                detail.put("progress_h5_page_url", baseUrl() + "page/progress" + pj.getString("project_id"));
                return ok("detail", detail);
            }
            case "project/productlist": {
                JSONObject pj = find("projects", "project_id", p.get("project_id"));
                return pj == null ? fail("项目不存在") : ok("products", page(pj.getJSONArray("products").toJavaList(JSONObject.class), p));
            }
            case "project/createuser": {
                JSONObject pj = find("projects", "project_id", p.get("project_id"));
                if (pj == null) return fail("项目不存在");
                JSONObject creator = find("users", "user_id", pj.getString("creator_id"));
                return ok("create_user_name", creator.getString("nick_name"), "create_user_signature", creator.getString("signature"),
                        "create_user_icon", creator.getString("icon_url"),
                        "create_projects", projects(p, x -> x.getString("creator_id").equals(creator.getString("user_id"))));
            }
            case "project/invest":
                return user == null ? fail("请先登录") : invest(p, userId);
            case "account/investedlist":
                return user == null ? fail("请先登录") : ok("projects", projects(p, pj -> !select("orders", o -> userId.equals(o.getString("user_id"))
                        && pj.getString("project_id").equals(o.getString("project_id")) && !"5".equals(o.getString("order_status"))).isEmpty()));
            case "account/myprojectlist":
                return user == null ? fail("请先登录") : ok("projects", projects(p, pj -> userId.equals(pj.getString("creator_id"))));
            case "account/orderlist": {
                if (user == null) return fail("请先登录");
                String flag = p.containsKey("flag") ? p.get("flag") : "0";
                List<JSONObject> orders = select("orders", o -> userId.equals(o.getString("user_id")) && ("0".equals(flag) || flag.equals(o.getString("order_status"))));
                JSONArray views = new JSONArray();
                for (Object o : page(orders, p)) views.add(orderView((JSONObject) o));
                return ok("timestamp", now(), "orders", views);
            }
            case "account/orderdetail": {
                JSONObject o = userOrder(p, userId);
                return o == null ? fail("订单不存在") : ok("detail", orderView(o));
            }
            case "account/cancelorder":
                return orderAction(p, userId, "1", "5", "取消");
            case "account/reminddelivery":
                return orderAction(p, userId, "2", null, "提醒");
            case "account/confirmreceipt":
                return orderAction(p, userId, "3", "4", "确认收货");
            case "account/addresslist":
                return user == null ? fail("请先登录") : ok("addresses", page(select("addresses", a -> userId.equals(a.getString("user_id"))), p));
            case "account/saveaddress": {
                if (user == null) return fail("请先登录");
                if (empty(p.get("receiver")) || empty(p.get("phone")) || empty(p.get("city")) || empty(p.get("address"))) return fail("请填写完整的收货信息");
                JSONObject a = new JSONObject();
                if (!empty(p.get("receive_address_id"))) {
                    a = find("addresses", "receive_address_id", p.get("receive_address_id"));
                    if (a == null || !userId.equals(a.getString("user_id"))) return fail("地址不存在");
                } else {
                    a.put("receive_address_id", id());
                    a.put("user_id", userId);
                    db.getJSONArray("addresses").add(a);
                }
                for (String k : new String[]{"receiver", "phone", "city", "address"}) a.put(k, p.get(k));
                JSONObject reply = ok("receive_address_id", a.getString("receive_address_id"));
                reply.put("resultDesc", "保存成功");
                return reply;
            }
            case "account/deladdress": {
                JSONObject a = find("addresses", "receive_address_id", p.get("receive_address_id"));
                if (a == null || userId == null || !userId.equals(a.getString("user_id"))) return fail("地址不存在");
                db.getJSONArray("addresses").remove(a);
                return done("删除成功");
            }
            case "user/userinfo": {
                if (user == null) return fail("用户不存在");
                JSONObject info = new JSONObject();
                for (String k : new String[]{"user_id", "mobile", "user_name", "nick_name", "signature", "icon_url"}) info.put(k, user.get(k));
                return ok("user_info", info);
            }
            case "user/updateinfo": {
                if (user == null) return fail("用户不存在");
                boolean changed = false;
                for (String k : new String[]{"user_name", "nick_name", "signature", "icon_url"}) {
                    if (p.containsKey(k)) {
                        user.put(k, p.get(k));
                        changed = true;
                    }
                }
                return changed ? done("修改成功") : fail("没有要修改的资料");
            }
            case "user/realnameauth":
                if (user == null) return fail("用户不存在");
                if (empty(p.get("real_name"))) return fail("请输入真实姓名");
                if (p.get("id_card") == null || !p.get("id_card").matches("\\d{17}[0-9Xx]")) return fail("身份证号码有误");
                user.put("real_name", p.get("real_name"));
                user.put("id_card", p.get("id_card"));
                return done("认证成功");
            case "account/login": {
                JSONObject u = find("users", "mobile", p.get("mobile"));
                if (u == null || !u.getString("password").equals(p.get("password"))) return fail("用户名或密码错误");
                u.put("token", UUID.randomUUID().toString());
                return ok("user_id", u.getString("user_id"), "token", u.getString("token"), "mobile", u.getString("mobile"),
                        "user_name", u.getString("user_name"), "nick_name", u.getString("nick_name"));
            }
            case "account/register": {
                String mobile = p.get("mobile");
                if (mobile == null || !mobile.matches("1\\d{10}")) return fail("手机号码格式不正确");
                if (find("users", "mobile", mobile) != null) return fail("该手机号已注册");
                if (empty(p.get("password"))) return fail("请输入密码");
                JSONObject u = new JSONObject();
                u.put("user_id", id());
                u.put("mobile", mobile);
                u.put("password", p.get("password"));
                u.put("user_name", mobile);
                u.put("nick_name", "用户" + mobile.substring(7));
                u.put("signature", "");
                u.put("icon_url", "");
                db.getJSONArray("users").add(u);
                return done("注册成功");
            }
            case "account/resetpassword": {
                JSONObject u = find("users", "mobile", p.get("mobile"));
                if (u == null) return fail("该手机号未注册");
                if (empty(p.get("password"))) return fail("请输入密码");
                u.put("password", p.get("password"));
                return done("重置成功");
            }
            case "account/checkmobile":
                return ok("is_exist", find("users", "mobile", p.get("mobile")) == null ? "0" : "1");
            case "account/changemobile": {
                String mobile = p.get("mobile");
                if (user == null) return fail("用户不存在");
                if (mobile == null || !mobile.matches("1\\d{10}")) return fail("手机号码格式不正确");
                JSONObject reply = ok("is_verify", "0");
                // the SMS service's check: the code it sent to the mobile
                if (p.get("code") == null || !p.get("code").equals(SMSSDK.lastCode(mobile))) {
                    reply.put("resultDesc", "验证码错误");
                    return reply;
                }
                if (find("users", "mobile", mobile) != null) return fail("该手机号已注册");
                user.put("mobile", mobile);
                reply.getJSONObject("data").put("is_verify", "1");
                reply.put("resultDesc", "修改成功");
                return reply;
            }
            case "commonlib/feedback": {
                if (empty(p.get("content"))) return fail("请输入您的意见");
                JSONObject f = new JSONObject();
                f.put("user_id", userId);
                f.put("content", p.get("content"));
                f.put("mobile", p.get("mobile"));
                db.getJSONArray("feedback").add(f);
                return done("提交成功，感谢您的反馈");
            }
            case "commonlib/particularh5page": {
                String id = p.get("page_abbreviation_id");
                return id == null || !db.getJSONObject("faq").containsKey(id) ? fail("页面不存在") : ok("h5_url", baseUrl() + "page/faq" + id);
            }
            default:
                return null;
        }
    }

    private JSONObject invest(Map<String, String> p, String userId) {
        JSONObject pj = find("projects", "project_id", p.get("project_id"));
        if (pj == null || !"4".equals(pj.getString("project_status"))) return fail("项目不在众筹中");
        JSONObject product = null;
        for (Object o : pj.getJSONArray("products")) {
            if (((JSONObject) o).getString("product_id").equals(p.get("product_id"))) product = (JSONObject) o;
        }
        if (product == null) return fail("回报不存在");
        int num = toInt(p.get("buy_num")), left = product.getIntValue("remaining_amount");
        if (num < 1 || num > left) return fail("剩余数量不足");
        JSONObject address = find("addresses", "receive_address_id", p.get("receive_address_id"));
        if (address == null || !userId.equals(address.getString("user_id"))) return fail("请选择收货地址");
        product.put("remaining_amount", String.valueOf(left - num));
        double price = product.getDoubleValue("price");
        JSONObject order = new JSONObject();
        order.put("order_id", id());
        order.put("user_id", userId);
        order.put("project_id", pj.getString("project_id"));
        order.put("product_id", product.getString("product_id"));
        order.put("product_name", product.getString("product_name"));
        order.put("product_return", product.getString("product_return"));
        order.put("product_price", price);
        order.put("buy_num", String.valueOf(num));
        order.put("amount", money(price * num + product.getDoubleValue("express_fee")));
        order.put("order_status", "1");
        order.put("remark", p.get("remark"));
        order.put("invest_time", String.valueOf(now()));
        order.put("receiver_name", address.getString("receiver"));
        order.put("receiver_phone", address.getString("phone"));
        order.put("receiver_address", address.getString("city") + address.getString("address"));
        db.getJSONArray("orders").add(0, order);
        return ok("order_id", order.getString("order_id"), "pay_amount", order.getString("amount"),
                "pay_item_name", order.getString("product_name"), "timestamp", now());
    }

    /** Moves the user's order from status `from` to `to` (null: only marks it reminded). */
    private JSONObject orderAction(Map<String, String> p, String userId, String from, String to, String label) {
        JSONObject o = userOrder(p, userId);
        if (o == null || !from.equals(o.getString("order_status"))) return fail(label + "失败");
        if (to == null) {
            o.put("reminded", "1");
        } else {
            o.put("order_status", to);
        }
        if ("5".equals(to)) {
            JSONObject pj = find("projects", "project_id", o.getString("project_id"));
            for (Object x : pj.getJSONArray("products")) {
                JSONObject product = (JSONObject) x;
                if (product.getString("product_id").equals(o.getString("product_id"))) {
                    product.put("remaining_amount", String.valueOf(product.getIntValue("remaining_amount") + o.getIntValue("buy_num")));
                }
            }
        }
        return done(label + "成功");
    }

    private JSONObject userOrder(Map<String, String> p, String userId) {
        JSONObject o = find("orders", "order_id", p.get("order_id"));
        return o != null && userId != null && userId.equals(o.getString("user_id")) ? o : null;
    }

    private JSONObject orderView(JSONObject order) {
        JSONObject view = new JSONObject(new HashMap<>(order));
        JSONObject pj = find("projects", "project_id", order.getString("project_id"));
        JSONObject creator = find("users", "user_id", pj.getString("creator_id"));
        view.put("order_status_name", STATUS[order.getIntValue("order_status")]);
        view.put("project_name", pj.getString("name"));
        view.put("picture_url", pj.getString("picture_url"));
        view.put("create_user_name", creator.getString("nick_name"));
        view.put("create_user_icon", creator.getString("icon_url"));
        return view;
    }

    /** A project as the lists show it: without its products, with its completion in percent. */
    private JSONObject info(JSONObject project) {
        JSONObject view = new JSONObject(new HashMap<>(project));
        view.remove("products");
        view.put("complete_ratio", String.format(Locale.US, "%.0f",
                100 * project.getDoubleValue("aim_amount") / project.getDoubleValue("total_amount")));
        return view;
    }

    private JSONArray projects(Map<String, String> p, Predicate<JSONObject> filter) {
        JSONArray views = new JSONArray();
        for (Object o : page(select("projects", filter), p)) views.add(info((JSONObject) o));
        return views;
    }

    private String page(String name) {
        if (name.startsWith("faq")) return db.getJSONObject("faq").getString(name.substring(3));
        JSONObject pj = find("projects", "project_id", name.replaceAll("\\D", ""));
        if (pj == null) return null;
        if (name.startsWith("product")) return "<h3>" + pj.getString("name") + "</h3><p>" + pj.getString("description") + "</p>";
        if (name.startsWith("progress")) return "<p>已筹￥" + pj.getString("aim_amount") + "，目标￥" + pj.getString("total_amount") + "</p>";
        return null;
    }

    private static JSONArray page(List<JSONObject> all, Map<String, String> p) {
        int count = p.containsKey("count") ? toInt(p.get("count")) : 15;
        int index = p.containsKey("page_index") ? toInt(p.get("page_index")) : 1;
        JSONArray out = new JSONArray();
        for (int i = Math.max(0, (index - 1) * count); i < all.size() && i < index * count; i++) out.add(all.get(i));
        return out;
    }

    private List<JSONObject> select(String table, Predicate<JSONObject> filter) {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : db.getJSONArray(table)) {
            if (filter.test((JSONObject) o)) out.add((JSONObject) o);
        }
        return out;
    }

    private JSONObject find(String table, String key, String value) {
        List<JSONObject> found = value == null ? Collections.<JSONObject>emptyList() : select(table, o -> value.equals(o.getString(key)));
        return found.isEmpty() ? null : found.get(0);
    }

    private static JSONObject ok(Object... keyValues) {
        JSONObject data = new JSONObject(true);
        for (int i = 0; i < keyValues.length; i += 2) data.put((String) keyValues[i], keyValues[i + 1]);
        JSONObject reply = done("成功");
        reply.put("data", data);
        return reply;
    }

    private static JSONObject done(String desc) {
        JSONObject reply = new JSONObject(true);
        reply.put("result", 200);
        reply.put("resultDesc", desc);
        return reply;
    }

    private static JSONObject fail(String desc) {
        JSONObject reply = done(desc);
        reply.put("result", 400);
        return reply;
    }

    private String id() {
        return String.valueOf(nextId++);
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static int toInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static String money(double value) {
        return String.format(Locale.US, "%.2f", value);
    }

    private static void parse(String form, Map<String, String> into) throws IOException {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) into.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        in.close();
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static byte[] png(int rgb) throws IOException {
        BufferedImage image = new BufferedImage(16, 10, BufferedImage.TYPE_INT_RGB);
        Graphics g = image.getGraphics();
        g.setColor(new Color(rgb));
        g.fillRect(0, 0, 16, 10);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
