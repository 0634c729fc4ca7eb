/*
 * Tests the password login, SMS login, registration and password reset screens against the test
 * backend, and provides helpers the other test classes reuse, such as newPhone, register, tryLogin
 * and typeSmsCode. Screens are built with Robolectric, filled in through their text fields and
 * clicked, and each next screen is taken from the started-intent queue of the screen that launched
 * it. Outcomes are read from the isLogin flag in the MyApp preferences, from the latest toast, and
 * from the backend's Users and Account records. The backend data lives for the whole run, so tests
 * that create users use fresh phones.
 */
package cn.prineza.vegetables.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Random;

import backend.Account;
import backend.Backend;
import backend.Users;
import cn.prineza.vegetables.R;
import cn.prineza.vegetables.TestUtil;
import cn.prineza.vegetables.utils.ShareUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Logging in (by password and by SMS code), registering and resetting a forgotten password. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	/**
	 * Unseeded, so phones differ from run to run; newPhone retries until one is unused.
	 */
	private static final Random random = new Random();

	@BeforeClass
	public static void server() {
		// Runs once for the class; every test here then shares the backend data.
		Backend.start();
	}

	/** A phone that no user of the stand-in has. */
	public static String newPhone() {
		String phone;
		do {
			// 139 followed by eight zero-padded digits: nextInt giving 42 yields 13900000042, so
			// the number always has 11 digits.
			phone = "139" + String.format("%08d", random.nextInt(100000000));
		} while (Users.byPhone(phone) != null);
		return phone;
	}

	static boolean loggedIn() {
		// Reads the isLogin flag the login screens set; false when it was never written.
		return ShareUtil.getBoolean(RuntimeEnvironment.getApplication(), "MyApp", "isLogin", false);
	}

	static boolean toasted(String text) {
		// Calls equals on the expected text, so a null latest toast gives false instead of
		// throwing.
		return text.equals(ShadowToast.getTextOfLatestToast());
	}

	static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	/** Opens a screen the way its caller started it. */
	static <T extends Activity> T open(Class<T> screen, Intent started) {
		// Fails with both class names when the click started another screen, instead of building
		// the wrong one.
		assertEquals(screen.getName(), started.getComponent().getClassName());
		// Building with the caller's intent gives the screen the same extras it would get on a
		// device.
		return Robolectric.buildActivity(screen, started).setup().get();
	}

	/** Registers a new user through the login and register screens, which also logs them in. */
	public static String register(String password) throws Exception {
		String phone = newPhone();
		Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// Goes in through the register link, so that path of the login screen is exercised too.
		login.findViewById(R.id.registe).performClick();
		final Activity reg = open(RegisteredActivity.class, shadowOf(login).getNextStartedActivity());
		fillRegistration(reg, phone, password);
		// The registration screen finishes only after the backend has accepted it, so the wait
		// spans that answer.
		TestUtil.await(() -> reg.isFinishing());
		return phone;
	}

	/** Asks for an SMS code and types the one the stand-in logged, as the user reads it off the phone. */
	static void typeSmsCode(Activity screen, int getCode, int field, String phone) throws Exception {
		// Clears older toasts, so a sent message from an earlier request cannot end the wait
		// below.
		ShadowToast.reset();
		screen.findViewById(getCode).performClick();
		TestUtil.await(() -> toasted("验证码已发送到您手机,请注意查收!"));
		// the answer fills in nothing: only the phone holds the code
		assertEquals("", ((TextView) screen.findViewById(field)).getText().toString());
		// The backend records the sent code for each phone, and typing it is what a user reading
		// the SMS would do.
		type(screen, field, Account.codes.get(phone));
	}

	private static void fillRegistration(Activity reg, String phone, String password) throws Exception {
		type(reg, R.id.registered_phone, phone);
		// The phone is typed before the code is requested, because the screen takes the number
		// from that field.
		typeSmsCode(reg, R.id.registered_get_code, R.id.registered_verification_code, phone);
		type(reg, R.id.registered_new_password, password);
		type(reg, R.id.registered_determine_password, password);
		((CheckBox) reg.findViewById(R.id.registered_agree)).setChecked(true);
		reg.findViewById(R.id.registered_submit).performClick();
	}

	/** Tries a password login; true when it logged in. */
	static boolean tryLogin(String phone, String password) throws Exception {
		// Clears the flag first; otherwise an earlier login would make loggedIn true at once.
		ShareUtil.putBoolean(RuntimeEnvironment.getApplication(), "MyApp", "isLogin", false);
		// Clears toasts, so a failure toast from an earlier attempt does not end the wait.
		ShadowToast.reset();
		Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.phone, phone);
		type(login, R.id.password, password);
		login.findViewById(R.id.login).performClick();
		// Ends on success or on the failure toast; any other outcome runs until TestUtil.await
		// gives up and fails as timed out.
		TestUtil.await(() -> loggedIn() || toasted("登陆失败"));
		return loggedIn();
	}

	@Test
	public void passwordLoginLogsInAndSendsThePushId() throws Exception {
		// The push id the app has stored; the login must send it, so that the backend saves it on
		// the user.
		ShareUtil.putString(RuntimeEnvironment.getApplication(), "MyApp", "JGID", "push-login-1");
		final Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.phone, "13800000001");
		type(login, R.id.password, "123456");
		login.findViewById(R.id.login).performClick();
		// Waits for both the flag and the backend's saved jpushid, since each may arrive in a
		// different round.
		TestUtil.await(() -> loggedIn() && "push-login-1".equals(Users.byPhone("13800000001").jpushid));
		assertTrue(login.isFinishing());
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void loginRefusesAnEmptyPasswordAWrongPasswordAndAnUnknownPhone() throws Exception {
		Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.phone, "13800000001");
		// With the password empty, the refusal comes without a backend answer, so no wait is
		// needed.
		login.findViewById(R.id.login).performClick();
		assertEquals("账号或密码不能为空!", ShadowToast.getTextOfLatestToast());

		assertFalse(tryLogin("13800000001", "wrong-password"));

		ShadowToast.reset();
		Activity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// A fresh phone the backend does not know gets the register-first toast, and the screen
		// stays open.
		type(again, R.id.phone, newPhone());
		type(again, R.id.password, "123456");
		again.findViewById(R.id.login).performClick();
		TestUtil.await(() -> toasted("请先注册再登陆"));
		assertFalse(loggedIn());
		assertFalse(again.isFinishing());
	}

	@Test
	public void loginResumesAPendingThreadPost() throws Exception {
		// TakeFoodActivity sets this before it sends a logged-out user to post a thread
		ShareUtil.putBoolean(RuntimeEnvironment.getApplication(), "MyApp", "TakeShopActivity", true);
		// With the flag set, a successful login starts TakeShopActivity.
		final Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.phone, "13800000001");
		type(login, R.id.password, "123456");
		login.findViewById(R.id.login).performClick();
		TestUtil.await(() -> shadowOf(login).peekNextStartedActivity() != null);
		assertEquals(TakeShopActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
		// The default is true, so only a flag actually cleared to false passes.
		assertFalse(ShareUtil.getBoolean(RuntimeEnvironment.getApplication(), "MyApp", "TakeShopActivity", true));
	}

	@Test
	public void smsCodeLogin() throws Exception {
		final Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// This button leads to the SMS login screen.
		login.findViewById(R.id.login_pass_login).performClick();
		final Activity text = open(TextLoginActivity.class, shadowOf(login).getNextStartedActivity());
		type(text, R.id.text_login_phone, "13800000001");
		typeSmsCode(text, R.id.text_login_get_code, R.id.text_login_verification_code, "13800000001");
		text.findViewById(R.id.registered_submit).performClick();
		TestUtil.await(() -> loggedIn() && text.isFinishing());
		// The password login screen finishes as well once the SMS screen has logged in.
		assertTrue(login.isFinishing());
	}

	@Test
	public void smsLoginOfAnUnregisteredPhoneAsksToRegisterAndBackLeaves() throws Exception {
		Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.login_pass_login).performClick();
		final Activity text = open(TextLoginActivity.class, shadowOf(login).getNextStartedActivity());
		String phone = newPhone();
		type(text, R.id.text_login_phone, phone);
		typeSmsCode(text, R.id.text_login_get_code, R.id.text_login_verification_code, phone);
		text.findViewById(R.id.registered_submit).performClick();
		TestUtil.await(() -> toasted("请先注册再登陆"));
		assertFalse(loggedIn());
		// Back on the SMS screen closes it without a login.
		text.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(text.isFinishing());
	}

	@Test
	public void registerCreatesTheUserAndLogsIn() throws Exception {
		String phone = register("pass-r1");
		assertTrue(loggedIn());
		// The backend stored exactly the password typed at registration.
		assertEquals("pass-r1", Users.byPhone(phone).password);
		assertEquals("注册成功!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void registerRefusesARegisteredPhone() throws Exception {
		Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.registe).performClick();
		final Activity reg = open(RegisteredActivity.class, shadowOf(login).getNextStartedActivity());
		// 13800000001 is a sample user, so registering that phone again must fail.
		fillRegistration(reg, "13800000001", "other-pass");
		// String.valueOf turns a null latest toast into text, so the wait does not throw before
		// any toast appears.
		TestUtil.await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("该手机号已注册"));
		assertFalse(loggedIn());
		assertFalse(reg.isFinishing());
		// The existing user keeps the sample password.
		assertEquals("123456", Users.byPhone("13800000001").password);
	}

	@Test
	public void forgottenPasswordIsResetWithAnSmsCode() throws Exception {
		String phone = register("old-pass-f1");
		Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.forget_pass).performClick();
		final Activity forget = open(ForgetPhoneActivity.class, shadowOf(login).getNextStartedActivity());
		type(forget, R.id.phone, phone);
		typeSmsCode(forget, R.id.registered_get_code, R.id.code, phone);
		forget.findViewById(R.id.submit).performClick();
		// Submitting on the forget screen starts the reset screen directly and hands the code on
		// as an extra.
		Intent next = shadowOf(forget).getNextStartedActivity();
		assertNotNull(next.getStringExtra("code"));
		final Activity pass = open(ReplacePassActivity.class, next);
		type(pass, R.id.new_password, "new-pass-f1");
		type(pass, R.id.next_password, "new-pass-f1");
		pass.findViewById(R.id.enter).performClick();
		// Both screens finish, so the user is back on the login screen.
		TestUtil.await(() -> pass.isFinishing() && forget.isFinishing());
		assertEquals("密码重置成功!", ShadowToast.getTextOfLatestToast());

		assertFalse(tryLogin(phone, "old-pass-f1"));
		assertTrue(tryLogin(phone, "new-pass-f1"));
	}

	@Test
	public void aPasswordResetWithAWrongCodeChangesNothing() throws Exception {
		String phone = register("old-pass-f2");
		// Built directly, without the login screen, since only the reset path is under test.
		Activity forget = Robolectric.buildActivity(ForgetPhoneActivity.class).setup().get();
		type(forget, R.id.phone, phone);
		typeSmsCode(forget, R.id.registered_get_code, R.id.code, phone);
		// Picks a code sure to be wrong: 000000, unless the real code is 000000, and then 111111.
		type(forget, R.id.code, "000000".equals(Account.codes.get(phone)) ? "111111" : "000000");
		forget.findViewById(R.id.submit).performClick();
		// The forget screen hands the code on without checking it; the backend refuses it at the
		// final step.
		Activity pass = open(ReplacePassActivity.class, shadowOf(forget).getNextStartedActivity());
		type(pass, R.id.new_password, "new-pass-f2");
		type(pass, R.id.next_password, "new-pass-f2");
		pass.findViewById(R.id.enter).performClick();
		// The toast carries the backend's error number and its message.
		TestUtil.await(() -> toasted("1005: 验证码错误"));
		assertEquals("old-pass-f2", Users.byPhone(phone).password);
	}

	@Test
	public void registerRefusesPasswordsThatDoNotMatch() throws Exception {
		String phone = newPhone();
		Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.registe).performClick();
		final Activity reg = open(RegisteredActivity.class, shadowOf(login).getNextStartedActivity());
		type(reg, R.id.registered_phone, phone);
		typeSmsCode(reg, R.id.registered_get_code, R.id.registered_verification_code, phone);
		type(reg, R.id.registered_new_password, "pass-m1");
		type(reg, R.id.registered_determine_password, "pass-m2");
		((CheckBox) reg.findViewById(R.id.registered_agree)).setChecked(true);
		reg.findViewById(R.id.registered_submit).performClick();
		// The mismatch is caught on the screen before any backend call, so no wait is needed.
		assertEquals("两次输入的密码不一致!", ShadowToast.getTextOfLatestToast());
		assertFalse(reg.isFinishing());
		// No user was created for the phone.
		assertNull(Users.byPhone(phone));
	}

	@Test
	public void smsLoginSendsTheTypedCode() throws Exception {
		Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.login_pass_login).performClick();
		final Activity text = open(TextLoginActivity.class, shadowOf(login).getNextStartedActivity());
		type(text, R.id.text_login_phone, "13800000001");
		typeSmsCode(text, R.id.text_login_get_code, R.id.text_login_verification_code, "13800000001");
		// the user mistypes the code the SMS brought
		type(text, R.id.text_login_verification_code, Account.codes.get("13800000001") + "1");
		text.findViewById(R.id.registered_submit).performClick();
		TestUtil.await(() -> toasted("登陆失败"));
		assertFalse(loggedIn());
		// The SMS screen stays open after the refusal.
		assertFalse(text.isFinishing());
	}
}
