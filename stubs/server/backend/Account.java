package backend;

import cn.prineza.vegetables.url.UrlHelper;

/** The stand-in's account, profile, settings and notice endpoints. */
public class Account {

	static void register() {
		// an unknown phone answers bcode 1001 (not registered), a wrong password an error
		Backend.on(UrlHelper.LOGIN, req -> {
			Users.User u = Users.byPhone(req.str("username"));
			if (u == null) {
				Backend.Result r = new Backend.Result(null);
				r.bcode = "1001";
				return r;
			}
			if (!u.password.equals(req.str("password"))) {
				throw new Backend.Fail("密码错误");
			}
			req.login(u.id);
			return null;
		});
	}
}
