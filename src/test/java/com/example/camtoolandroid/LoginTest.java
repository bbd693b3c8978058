/*
 * Robolectric tests of the sign-in screen: the form appearing after launch, signing in against the
 * server that App.server() provides before each test, wrong and empty input, automatic sign-in on
 * later launches, and logging out with and without remember me. Each test builds on loginScreen,
 * which advances the paused main looper past the logo animation, and on signIn, which types, sets
 * remember me, clicks, and waits for one of three outcomes. State passes between screens and
 * launches through the app's shared preferences, read back with App.prefs(). signIn and home are
 * not private, so other test classes can reach a signed-in Home screen through them.
 */
package com.example.camtoolandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Before
    public void startServer() throws Exception {
        App.server();
    }

    /** Starts the launcher and lets the logo animation run, so the login form shows. */
    private static Activity loginScreen() {
        Activity login = App.launch();
        // Robolectric's main looper runs delayed work only as its clock is advanced, so three
        // seconds are idled here; without this the form would not yet pass the isShown checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return login;
    }

    /** Fills the form, signs in, and waits for the answer. */
    static Activity signIn(Activity login, String username, String password, boolean rememberMe) {
        App.type(login, R.id.username, username);
        App.type(login, R.id.password, password);
        ((CheckBox) login.findViewById(R.id.remember_me_checkbox)).setChecked(rememberMe);
        App.click(login.findViewById(R.id.email_sign_in_button));
        // Success starts a screen, some failures show a toast, and a rejected login sets an error
        // on the password field, so any of the three ends the wait. peekNextStartedActivity leaves
        // the intent queued, so callers can still follow or consume it afterwards.
        App.await("the sign-in answer", () -> shadowOf(login).peekNextStartedActivity() != null
                || ShadowToast.getLatestToast() != null || ((EditText) login.findViewById(R.id.password)).getError() != null);
        return login;
    }

    /** Logs in as a user of the stand-in's users file and returns the Home screen. */
    static Activity home() throws Exception {
        // Called here as well because callers outside this class do not run its @Before method.
        App.server();
        // Remember me is left off, so the logout test that uses this helper sees the store
        // emptied.
        return App.follow(signIn(loginScreen(), "fieldtech", "install2024", false));
    }

    @Test
    public void launcherShowsLoginFormOnceTheLogoHasMoved() {
        Activity login = loginScreen();

        assertTrue(login instanceof SplashAndLoginActivity);
        for (int id : new int[] {R.id.username_input_layout, R.id.password_input_layout, R.id.remember_me_checkbox,
                R.id.email_sign_in_button, R.id.forgot_password_button}) {
            assertTrue(login.findViewById(id).isShown());
        }
    }

    @Test
    public void loginStoresTokensAndCredentialsAndOpensHome() {
        Activity login = signIn(loginScreen(), "fieldtech", "install2024", true);

        SharedPreferences prefs = App.prefs();
        // Tokens are checked only by length, so any 32-character value from the server passes.
        assertEquals(32, prefs.getString("ACCESS_TOKEN", "").length());
        assertEquals(32, prefs.getString("REFRESH_TOKEN", "").length());
        assertEquals("fieldtech", prefs.getString("USER_NAME", ""));
        assertEquals("install2024", prefs.getString("PASSWORD", ""));
        assertTrue(prefs.getBoolean("REMEMBER_ME", false));
        assertTrue(prefs.getBoolean("LOGIN_STATE", false));
        // Follows the start that the sign-in queued, which must be the Home screen.
        assertTrue(App.follow(login) instanceof HomeActivity);
    }

    @Test
    public void wrongPasswordMarksTheFieldsAndStaysOnLogin() {
        Activity login = signIn(loginScreen(), "fieldtech", "wrong", false);

        String incorrect = login.getString(R.string.error_incorrect_username_password);
        assertEquals(incorrect, ((EditText) login.findViewById(R.id.username)).getError().toString());
        assertEquals(incorrect, ((EditText) login.findViewById(R.id.password)).getError().toString());
        // A wrong password yields field errors only: no toast, no new screen, no login flag and no
        // access token stored.
        assertNull(ShadowToast.getLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(App.prefs().getBoolean("LOGIN_STATE", false));
        assertEquals("", App.prefs().getString("ACCESS_TOKEN", ""));
    }

    @Test
    public void emptyFieldsAreMarkedRequired() {
        Activity login = loginScreen();
        EditText username = login.findViewById(R.id.username);
        EditText password = login.findViewById(R.id.password);
        String required = login.getString(R.string.error_field_required);

        // Errors are read right after the click with no await, so empty fields must be flagged
        // without any request being made.
        App.click(login.findViewById(R.id.email_sign_in_button));
        assertEquals(required, username.getError().toString());
        assertEquals(required, password.getError().toString());

        // Filling one field clears only that field's error; the three clicks cover both empty,
        // only the password empty, and only the username empty.
        username.setText("fieldtech");
        App.click(login.findViewById(R.id.email_sign_in_button));
        assertNull(username.getError());
        assertEquals(required, password.getError().toString());

        username.setText("");
        password.setText("install2024");
        App.click(login.findViewById(R.id.email_sign_in_button));
        assertEquals(required, username.getError().toString());
        assertNull(password.getError());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void laterStartsLogInByThemselvesAndKeepTheCredentials() {
        // Remember me is ticked so the following launches find saved credentials.
        signIn(loginScreen(), "fieldtech", "install2024", true);

        // Two launches in a row each sign in without the form, which shows the automatic login
        // does not erase the credentials it relies on.
        for (int start = 0; start < 2; start++) {
            Activity login = App.launch();
            App.await("the automatic login", () -> shadowOf(login).peekNextStartedActivity() != null);
            assertTrue(App.follow(login) instanceof HomeActivity);
        }
        assertEquals("fieldtech", App.prefs().getString("USER_NAME", ""));
        assertTrue(App.prefs().getBoolean("REMEMBER_ME", false));
    }

    @Test
    public void logoutWithRememberMeKeepsTheFormFilled() {
        signIn(loginScreen(), "fieldtech", "install2024", true);
        Activity login = App.launch();
        App.await("the automatic login", () -> shadowOf(login).peekNextStartedActivity() != null);
        Activity home = App.follow(login);

        App.click(home.findViewById(R.id.logout_button_home_activity));

        // With remember me set, logout clears the login flag but keeps the saved name, password
        // and checkbox state.
        assertFalse(App.prefs().getBoolean("LOGIN_STATE", true));
        Activity again = App.follow(home);
        // The login screen reached from Home also runs the logo animation before its fields can be
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("fieldtech", ((EditText) again.findViewById(R.id.username)).getText().toString());
        assertEquals("install2024", ((EditText) again.findViewById(R.id.password)).getText().toString());
        assertTrue(((CheckBox) again.findViewById(R.id.remember_me_checkbox)).isChecked());
    }

    @Test
    public void logoutWithoutRememberMeClearsTheStoreAndOpensLogin() throws Exception {
        Activity home = home();
        // Without remember me the password is stored as an empty string; a missing key would have
        // returned the null default instead.
        assertEquals("", App.prefs().getString("PASSWORD", null));

        App.click(home.findViewById(R.id.logout_button_home_activity));

        // Logout then removes every key, so the next login form starts blank.
        assertTrue(App.prefs().getAll().isEmpty());
        Activity login = App.follow(home);
        assertTrue(login instanceof SplashAndLoginActivity);
        assertEquals("", ((EditText) login.findViewById(R.id.username)).getText().toString());
    }
}
