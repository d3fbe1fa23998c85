/*
 * Turns JSON response text into model objects by reflection, copying each JSON member into the
 * declared field with the same name. The public methods choose the model class. parseObject and
 * parseList wrap toBean and toList and turn any exception into null. Edit results are plain text
 * compared with the word true.
 */
package com.ralmerex.api;

import com.ralmerex.model.Attr;
import com.ralmerex.model.Cart;
import com.ralmerex.model.Category;
import com.ralmerex.model.Collect;
import com.ralmerex.model.MusUsersEntity;
import com.ralmerex.model.Product;
import com.ralmerex.model.Subscribe;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 接口返回解析：JSON字段名与实体字段名一致；无法解析时返回null（修改结果返回false）
 */
public class ResponseParser {

	public static List<Product> parseProducts(String json) {
		return parseList(json, Product.class);
	}

	public static List<Attr> parseAttrs(String json) {
		return parseList(json, Attr.class);
	}

	public static List<Category> parseCategories(String json) {
		return parseList(json, Category.class);
	}

	public static List<Cart> parseCarts(String json) {
		return parseList(json, Cart.class);
	}

	public static List<Collect> parseCollections(String json) {
		return parseList(json, Collect.class);
	}

	public static Subscribe parseRequestSubscribeEdit(String json) {
		return parseObject(json, Subscribe.class);
	}

	public static MusUsersEntity parseLoadUserInfo(String json) {
		return parseObject(json, MusUsersEntity.class);
	}

	public static boolean parseSubscribeEdit(String json) {
		// Trims, then accepts only the exact lowercase word true. For example, " true\n" gives
		// true, while "True" and "1" give false.
		return "true".equals(json.trim());
	}

	public static boolean parseCartEdit(String json) {
		return parseSubscribeEdit(json);
	}

	private static <T> T parseObject(String json, Class<T> cls) {
		try {
			return toBean(new JSONObject(json), cls);
		} catch (Exception e) {
			// Malformed JSON, a missing no-arg constructor and a type mismatch in any field all
			// end up here as null, so callers cannot tell these cases apart.
			return null;
		}
	}

	private static <T> List<T> parseList(String json, Class<T> cls) {
		try {
			return toList(new JSONArray(json), cls);
		} catch (Exception e) {
			return null;
		}
	}

	private static <T> List<T> toList(JSONArray array, Class<T> cls) throws Exception {
		List<T> list = new ArrayList<T>();
		for (int i = 0; i < array.length(); i++) {
			list.add(toBean(array.getJSONObject(i), cls));
		}
		return list;
	}

	/** 按字段名把JSON对象的值填进实体 */
	private static <T> T toBean(JSONObject object, Class<T> cls) throws Exception {
		// Needs an accessible no-arg constructor. The models declare no constructors, so they have
		// the default one.
		T bean = cls.newInstance();
		// Only fields declared on cls itself are filled, not inherited ones. A member that is
		// absent or null in the JSON leaves the field at its default: 0, false or null.
		for (Field field : cls.getDeclaredFields()) {
			String name = field.getName();
			if (!object.has(name) || object.isNull(name)) {
				continue;
			}
			field.setAccessible(true);
			Class<?> type = field.getType();
			if (type == int.class) {
				field.setInt(bean, object.getInt(name));
			} else if (type == double.class) {
				field.setDouble(bean, object.getDouble(name));
			} else if (type == boolean.class) {
				field.setBoolean(bean, object.getBoolean(name));
			} else if (type == List.class) {
				// A List field must name a concrete element class, such as List<AttrValue>. Each
				// element is then parsed through toBean.
				Type item = ((ParameterizedType) field.getGenericType()).getActualTypeArguments()[0];
				field.set(bean, toList(object.getJSONArray(name), (Class<?>) item));
			} else {
				// Every other field type is set from getString, which turns a JSON number into its
				// text, so 12 becomes "12". A field of any other non-String type makes the set
				// call throw, and the whole parse returns null.
				field.set(bean, object.getString(name));
			}
		}
		return bean;
	}
}
