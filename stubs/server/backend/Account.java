// Part of the stand-in for the app's backend, which cannot be had (see Backend.java).
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import cn.prineza.vegetables.url.UrlHelper;

/**
 * The stand-in's account, profile, settings and notice endpoints. Failures that the screens show as a
 * toast of the raw bcode answer succ "y" with a bcode "NNNN: message" (the code screens show the part
 * after the first six characters). INFO and JIGUAN live in Home.
 */
public class Account {

	/** The last SMS code made for each phone; the stand-in sends no SMS, it prints each code to its log. */
	public static final Map<String, String> codes = new ConcurrentHashMap<>();
	/** Notices: {uid (0 for every user), title, content, create_time}, newest last. */
	public static final List<JsonObject> notices = new ArrayList<>();
	/** Feedback: {uid (0 when sent logged out), type (the contact), content, create_time}, newest last. */
	public static final List<JsonObject> feedback = new ArrayList<>();

	static final Random random = new Random();

	/** The answer of PHONE_CODE, whose screens read the code at result.vercode. */
	static class CodeResult extends Backend.Result {
		String vercode;

		CodeResult(String vercode) {
			super(null);
			this.vercode = vercode;
		}
	}

	/** The answer of UP_FILE, whose screen reads the file's address at result.filepath. */
	static class FileResult extends Backend.Result {
		String filepath;

		FileResult(String filepath) {
			super(null);
			this.filepath = filepath;
		}
	}

	static void register() {
		for (JsonElement e : Backend.data.getAsJsonArray("notices")) {
			notices.add(e.getAsJsonObject());
		}

		// by password; or by SMS code with uparam "1" (the code as the password).
		// An unknown phone answers bcode 1001 (1003 by code), a wrong password or code an error.
		Backend.on(UrlHelper.LOGIN, req -> {
			Users.User u = Users.byPhone(req.str("username"));
			boolean byCode = "1".equals(req.str("uparam"));
			if (u == null) {
				return fail(byCode ? "1003: 该手机号未注册" : "1001: 该手机号未注册");
			}
			if (byCode) {
				useCode(u.phone, req.str("password"));
			} else if (!u.password.equals(req.str("password"))) {
				throw new Backend.Fail("密码错误");
			}
			req.login(u.id);
			return null;
		});
		Backend.on(UrlHelper.LOGOUT, req -> {
			req.logout();
			return null;
		});
		Backend.on(UrlHelper.PHONE_CODE, req -> {
			String phone = req.str("phone");
			if (!validPhone(phone)) {
				return fail("1004: 无效的手机号码");
			}
			String code = String.format("%06d", random.nextInt(1000000));
			codes.put(phone, code);
			System.out.println("backend: SMS code for " + phone + ": " + code);
			return new CodeResult(code);
		});
		Backend.on(UrlHelper.REGISTER, req -> {
			String phone = req.str("phone"), password = req.str("password");
			if (!validPhone(phone)) {
				return fail("1004: 无效的手机号码");
			}
			if (Users.byPhone(phone) != null) {
				return fail("1002: 该手机号已注册");
			}
			if (!codeMatches(phone, req.str("pcode"))) {
				return fail("1005: 验证码错误");
			}
			if (password == null || password.isEmpty()) {
				return fail("1006: 密码不能为空");
			}
			codes.remove(phone);
			Users.User u = new Users.User();
			for (int id : Users.byId.keySet()) {
				u.id = Math.max(u.id, id);
			}
			u.id++;
			u.phone = phone;
			u.password = password;
			u.nickname = phone;
			u.avatar = Backend.base + "img/avatar.png";
			Users.byId.put(u.id, u);
			notice(u.id, "Welcome", "Your account is ready.");
			req.login(u.id);
			return null;
		});
		// a forgotten password, reset with a code sent to the phone
		Backend.on(UrlHelper.SET_PWD, req -> {
			Users.User u = Users.byPhone(req.str("phone"));
			String password = req.str("password");
			if (u == null) {
				return fail("1001: 该手机号未注册");
			}
			if (!codeMatches(u.phone, req.str("pcode"))) {
				return fail("1005: 验证码错误");
			}
			if (password == null || password.isEmpty()) {
				return fail("1006: 密码不能为空");
			}
			codes.remove(u.phone);
			u.password = password;
			notice(u.id, "Password reset", "Your password was reset with an SMS code.");
			return null;
		});
		// the logged-in user's nickname, password (opassword, npassword), phone (phone, pcode) or avatar (pic)
		Backend.on(UrlHelper.SET_INFO, req -> {
			Users.User u = req.user();
			if (req.params.has("nickname")) {
				String name = req.str("nickname");
				if (name == null || name.trim().isEmpty()) {
					return fail("1006: 用户名不能为空");
				}
				u.nickname = name.trim();
			}
			if (req.params.has("opassword")) {
				String npassword = req.str("npassword");
				if (!u.password.equals(req.str("opassword"))) {
					return fail("1007: 旧密码错误");
				}
				if (npassword == null || npassword.isEmpty()) {
					return fail("1006: 密码不能为空");
				}
				u.password = npassword;
				notice(u.id, "Password changed", "Your password was changed.");
			}
			if (req.params.has("pcode")) {
				String phone = req.str("phone");
				if (!validPhone(phone)) {
					return fail("1004: 无效的手机号码");
				}
				Users.User other = Users.byPhone(phone);
				if (other != null && other != u) {
					return fail("1002: 该手机号已注册");
				}
				if (!codeMatches(phone, req.str("pcode"))) {
					return fail("1005: 验证码错误");
				}
				codes.remove(phone);
				u.phone = phone;
				notice(u.id, "Phone changed", "Your account now uses the phone " + phone + ".");
			}
			if (req.params.has("pic")) {
				u.avatar = req.str("pic");
			}
			return null;
		});
		// the avatar upload (multipart "upfile"); MySettingActivity then saves its address with SET_INFO
		Backend.on(UrlHelper.UP_FILE + "/photo/", req -> {
			if (req.file == null || req.file.length == 0) {
				return fail("1008: 没有收到图片");
			}
			return new FileResult(Backend.keep(req.file, ".jpg"));
		});
		Backend.on(UrlHelper.IDEAL_UP, req -> {
			String content = req.str("content");
			if (content == null || content.trim().isEmpty()) {
				return fail("1009: 反馈内容不能为空");
			}
			JsonObject f = new JsonObject();
			f.addProperty("uid", req.userId());
			f.addProperty("type", req.str("type"));
			f.addProperty("content", content);
			f.addProperty("create_time", Users.now());
			feedback.add(f);
			if (req.userId() != 0) {
				notice(req.userId(), "Thanks for your feedback", "We got it: " + content);
			}
			return null;
		});
		// the user's notices and those to everyone, newest first
		Backend.on(UrlHelper.NOTICE_LIST, req -> {
			int uid = req.user().id;
			List<JsonElement> mine = new ArrayList<>();
			for (int i = notices.size() - 1; i >= 0; i--) {
				int to = notices.get(i).get("uid").getAsInt();
				if (to == 0 || to == uid) {
					mine.add(notices.get(i));
				}
			}
			return Home.page(mine, req.num("cp", 1));
		});
	}

	static Backend.Result fail(String bcode) {
		Backend.Result r = new Backend.Result(null);
		r.bcode = bcode;
		return r;
	}

	static boolean validPhone(String phone) {
		return phone != null && phone.matches("1\\d{10}");
	}

	static boolean codeMatches(String phone, String code) {
		return code != null && code.equals(codes.get(phone));
	}

	/** Uses up the phone's code for a login by code; a wrong code is an error. */
	static void useCode(String phone, String code) {
		if (!codeMatches(phone, code)) {
			throw new Backend.Fail("验证码错误");
		}
		codes.remove(phone);
	}

	/** Adds a notice for one user (uid 0: for every user). */
	public static void notice(int uid, String title, String content) {
		JsonObject n = new JsonObject();
		n.addProperty("uid", uid);
		n.addProperty("title", title);
		n.addProperty("content", content);
		n.addProperty("create_time", Users.now());
		notices.add(n);
	}
}
