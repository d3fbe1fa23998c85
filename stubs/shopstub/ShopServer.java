/*
 * Stand-in for the shop's API server (api.shop.example) for runs and tests: answers /api/... from a fresh copy
 * of stubs/shop-data.json (paging, filters, sorting, search, edits, token check); /img/NAME gives stubs/img.png.
 */
package shopstub;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.*;
import java.net.*;
import java.nio.file.*;
import java.util.*;

public class ShopServer {
	private HttpServer server;
	private JSONObject data;
	private byte[] img;

	/** 以该HTTP状态码结束请求 */
	private static class Status extends RuntimeException {
		final int code;

		Status(int code) {
			this.code = code;
		}
	}

	/** 在127.0.0.1的空闲端口启动，数据每次重新读入 */
	public static ShopServer start() throws IOException {
		ShopServer s = new ShopServer();
		s.server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		try {
			s.load();
		} catch (Exception e) {
			throw new IOException(e);
		}
		s.img = Files.readAllBytes(Path.of("stubs/img.png"));
		s.server.createContext("/", s::handle);
		s.server.start();
		return s;
	}

	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	/** 图片地址补全，商品行转成对象，购物车与收藏补上商品名和价格 */
	private void load() throws Exception {
		data = new JSONObject(Files.readString(Path.of("stubs/shop-data.json"))
				.replace("\"/img/", "\"" + url() + "/img/"));
		JSONArray products = data.getJSONArray("products");
		for (int i = 0; i < products.length(); i++)
			products.put(i, products.getJSONArray(i).toJSONObject(data.getJSONArray("product_fields")));
		for (String table : new String[] { "carts", "collects" })
			for (JSONObject o : rows(table)) {
				JSONObject p = one("products", "goods_id", o.get("goods_id"));
				o.put("goods_name", p.get("goods_name")).put("price", p.get("price"));
			}
	}

	private void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		try {
			if (path.startsWith("/img/")) {
				send(ex, 200, "image/png", img);
				return;
			}
			String raw = "POST".equals(ex.getRequestMethod())
					? new String(ex.getRequestBody().readAllBytes(), UTF_8) : ex.getRequestURI().getRawQuery();
			send(ex, 200, "application/json; charset=utf-8", answer(path, query(raw), ex).toString().getBytes(UTF_8));
		} catch (Exception e) {
			send(ex, e instanceof Status s ? s.code : 500, "text/plain", String.valueOf(e).getBytes(UTF_8));
		}
	}

	private Object answer(String path, Map<String, String> q, HttpExchange ex) throws Exception {
		JSONObject row;
		switch (path) {
		case "/api/Goods/GetCategories":
			return data.get("categories");
		case "/api/Goods/GetList":
			return page(goods(q, false), q);
		case "/api/Goods/GetNavigateList":
			return page(goods(q, true), q);
		case "/api/Goods/GetSearchAttrs":
			JSONArray attrs = data.getJSONObject("attrs").optJSONArray(q.get("cate_id"));
			return attrs == null ? new JSONArray() : attrs;
		case "/api/Cart/GetList":
			return new JSONArray(rows("carts", "user_id", me(ex).get("userId")));
		case "/api/Cart/Delete":
			row = own(ex, "carts", "cart_id", q);
			if (row != null)
				data.getJSONArray("carts").remove(rows("carts").indexOf(row));
			return row != null;
		case "/api/Cart/EditNums":
			row = own(ex, "carts", "cart_id", q);
			if (row != null)
				row.put("nums", Integer.parseInt(q.get("nums")));
			return row != null;
		case "/api/Collect/GetList":
			return page(rows("collects", "user_id", me(ex).get("userId")), q);
		case "/api/Subscribe/GetEntity":
			row = own(ex, "subscribes", "subscribe_id", q);
			if (row == null)
				throw new Status(404);
			return row;
		case "/api/Subscribe/Edit":
			row = own(ex, "subscribes", "subscribe_id", q);
			String price = q.getOrDefault("addprice", "");
			if (row == null || !price.matches("-?\\d+(\\.\\d+)?"))
				return false;
			row.put("cate_id", Integer.parseInt(q.get("cate_id")))
					.put("addprice_mode", Integer.parseInt(q.get("addprice_mode"))).put("addprice", Double.parseDouble(price));
			return true;
		case "/api/Users/GetUserInfo":
			return me(ex);
		case "/api/Users/Edit":
			row = me(ex);
			JSONObject edit = new JSONObject(q.get("Json"));
			if (edit.optInt("userId") != row.getInt("userId"))
				return false;
			edit.remove("userId");
			for (Iterator<String> keys = edit.keys(); keys.hasNext();) {
				String key = keys.next(), value = edit.getString(key);
				row.put(key, key.equals("birthday") && !value.contains("T") ? value + "T00:00:00" : edit.get(key));
			}
			return true;
		default:
			throw new Status(404);
		}
	}

	/** 按分类（含子分类）、名称、属性值、自营、未预订筛选商品，再排序（默认按goods_id） */
	private List<JSONObject> goods(Map<String, String> q, boolean navigate) throws Exception {
		String cate = q.getOrDefault(navigate ? "cate" : "cate_id", "0"), name = q.getOrDefault("goods_name", "");
		Set<String> cates = new HashSet<>(List.of(cate));
		for (JSONObject parent : rows("categories", "cate_id", cate)) {
			JSONArray children = parent.getJSONArray("children");
			for (int i = 0; i < children.length(); i++)
				cates.add(children.getJSONObject(i).getString("cate_id"));
		}
		JSONArray attrs = new JSONArray("[" + q.getOrDefault("attrs", "") + "]");
		List<JSONObject> list = new ArrayList<>();
		for (JSONObject p : rows("products")) {
			boolean ok = (cate.equals("0") || cates.contains(p.getString("cate_id")))
					&& p.getString("goods_name").contains(name)
					&& (!"1".equals(q.get("only_pltself")) || p.getInt("pltself") == 1)
					&& (!"1".equals(q.get("only_notreserved")) || p.getInt("reserved") == 0);
			String values = "," + p.getJSONArray("attrvals").join(",") + ",";
			for (int i = 0; i < attrs.length(); i++)
				ok &= values.contains("," + attrs.getJSONObject(i).getInt("attrval_id") + ",");
			if (ok)
				list.add(p);
		}
		String field = q.getOrDefault("orderby", "").replace("_orderby=", ""); // price, ctime, lastmodtime, starlev
		if (!field.isEmpty()) {
			boolean desc = navigate ? !"1".equals(q.get("sortfield"))
					: field.equals("starlev") ? "1".equals(q.get("starlev_orderby")) : "2".equals(q.get("ctime_orderby"));
			Comparator<JSONObject> order = Comparator.comparingDouble(p -> p.optDouble(field));
			list.sort(desc ? order.reversed() : order);
		}
		return list;
	}

	/** 按page_index（从1起）和page_size取一页，没有page_size时全部 */
	private static JSONArray page(List<JSONObject> list, Map<String, String> q) {
		int size = Integer.parseInt(q.getOrDefault("page_size", "" + list.size()));
		int from = Math.min((Integer.parseInt(q.getOrDefault("page_index", "1")) - 1) * size, list.size());
		return new JSONArray(list.subList(from, Math.min(from + size, list.size())));
	}

	/** 请求头token所属的用户，缺少或不符时401 */
	private JSONObject me(HttpExchange ex) throws Exception {
		Object id = data.getJSONObject("tokens").opt(ex.getRequestHeaders().getFirst("token"));
		JSONObject user = one("users", "userId", id);
		if (user == null)
			throw new Status(401);
		return user;
	}

	/** 当前用户的表中由参数key（如cart_id）指定的一行，没有则null */
	private JSONObject own(HttpExchange ex, String table, String key, Map<String, String> q) throws Exception {
		return one(table, key, q.get(key), "user_id", me(ex).get("userId"));
	}

	/** 表中各字段与给出的值（字段名、值成对）相符的行 */
	private List<JSONObject> rows(String table, Object... match) throws Exception {
		List<JSONObject> list = new ArrayList<>();
		JSONArray array = data.getJSONArray(table);
		for (int i = 0; i < array.length(); i++) {
			JSONObject o = array.getJSONObject(i);
			boolean ok = true;
			for (int m = 0; m < match.length; m += 2)
				ok &= o.optString((String) match[m]).equals(String.valueOf(match[m + 1]));
			if (ok)
				list.add(o);
		}
		return list;
	}

	private JSONObject one(String table, Object... match) throws Exception {
		List<JSONObject> list = rows(table, match);
		return list.isEmpty() ? null : list.get(0);
	}

	/** 表单或查询串；重复的参数（如attrs）取最后一个 */
	private static Map<String, String> query(String raw) {
		Map<String, String> q = new HashMap<>();
		for (String pair : raw == null ? new String[0] : raw.split("&")) {
			int i = pair.indexOf('=');
			if (i > 0)
				q.put(URLDecoder.decode(pair.substring(0, i), UTF_8), URLDecoder.decode(pair.substring(i + 1), UTF_8));
		}
		return q;
	}

	private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}
}
