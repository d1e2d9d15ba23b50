/*
 * Drives the account screens through the StubServer. Tests reach LoginActivity from Main's drawer,
 * type into fields and click, then check toasts, field errors and the two preference files. Each
 * test that needs a registered email signs it up first with an address no other test uses. waitFor
 * covers every step that waits on a server answer.
 */
package com.quick.patrikanews;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.quick.patrikanews.utils.PreferenceHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 8 to 12: sign up, log out and in, Google sign-in, forgot password and the profile. */
public class AccountTest extends AppRun {

    private NavigationView nav(Main main) {
        return main.findViewById(R.id.navigation_view);
    }

    private LoginActivity openLogin() throws Exception {
        Main main = startMain();
        nav(main).getMenu().performIdentifierAction(R.id.login, 0);
        // follow asserts that the drawer item started LoginActivity and builds the screen from
        // that intent.
        return follow(main, LoginActivity.class);
    }

    private void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private CharSequence error(Activity screen, int id) {
        return ((EditText) screen.findViewById(id)).getError();
    }

    private boolean loggedIn() {
        // Read from MyPrefs1, the file whose flag Logout removes besides clearing the user's keys.
        return app.getSharedPreferences("MyPrefs1", 0).getBoolean("logged_in", false);
    }

    private SignupActivity signupScreen() throws Exception {
        LoginActivity login = openLogin();
        login.findViewById(R.id.signup).performClick();
        return follow(login, SignupActivity.class);
    }

    private SignupActivity submitSignup(String name, String email, String pass) throws Exception {
        SignupActivity signup = signupScreen();
        type(signup, R.id.name, name);
        type(signup, R.id.email, email);
        type(signup, R.id.password, pass);
        signup.findViewById(R.id.btn_signup).performClick();
        return signup;
    }

    /** Signs up through the app and returns the Main that it opens, logged in. */
    private Main signUp(String name, String email) throws Exception {
        SignupActivity signup = submitSignup(name, email, "secret");
        // A successful signup finishes the screen, so isFinishing marks the server's answer as
        // handled.
        waitFor(signup::isFinishing);
        return follow(signup, Main.class);
    }

    private void waitForToast(String text) throws Exception {
        // toast() gives only the latest toast, so the loop ends once one with exactly this text
        // has appeared.
        waitFor(() -> text.equals(toast()));
    }

    @Test
    public void signUpThenLogOutAndLogInAgain() throws Exception {
        Main main = signUp("Ravi", "ravi@example.com");
        PreferenceHelper helper = new PreferenceHelper(app);
        assertTrue(loggedIn());
        assertEquals("Ravi", helper.getUserName());
        assertEquals("ravi@example.com", helper.getEmail());
        // The id from signup is kept to check that logging in again finds the same account.
        String id = helper.getUserId();
        assertFalse(id.isEmpty());
        assertTrue(nav(main).getMenu().findItem(R.id.Logout) != null);
        assertEquals("Ravi", ((TextView) nav(main).getHeaderView(0).findViewById(R.id.drawer_username)).getText().toString());

        // Checked without waiting, because Logout commits both files before returning.
        nav(main).getMenu().performIdentifierAction(R.id.Logout, 0);
        assertFalse(loggedIn());
        assertNull(helper.getUserId());

        // A new Main opens the login this time, because it starts LoginActivity for a result that
        // the test delivers at the end.
        ActivityController<Main> below = Robolectric.buildActivity(Main.class).setup();
        nav(below.get()).getMenu().performIdentifierAction(R.id.login, 0);
        // peek leaves the intent queued, so follow can still take it on the next line.
        Intent asked = shadowOf(below.get()).peekNextStartedActivityForResult().intent;
        LoginActivity login = follow(below.get(), LoginActivity.class);
        type(login, R.id.email_login, "ravi@example.com");
        type(login, R.id.password, "wrong");
        login.findViewById(R.id.btn_login).performClick();
        // A wrong password only toasts; the same screen is used for the second try.
        waitForToast("Invalid email or password");
        assertFalse(loggedIn());

        type(login, R.id.password, "secret");
        login.findViewById(R.id.btn_login).performClick();
        waitFor(login::isFinishing);
        assertTrue(loggedIn());
        // The same id as at signup shows that login found the existing account rather than making
        // another.
        assertEquals(id, helper.getUserId());
        assertEquals("Ravi", helper.getUserName());
        main = follow(login, Main.class);
        assertTrue(nav(main).getMenu().findItem(R.id.profile) != null);

        // the Main that opened the login gets its result and redraws its drawer logged in
        shadowOf(below.get()).receiveResult(asked, shadowOf(login).getResultCode(), null);
        // Polls until the Logout item appears in the older Main's drawer.
        waitFor(() -> nav(below.get()).getMenu().findItem(R.id.Logout) != null);
    }

    @Test
    public void loginChecksEmailThenPasswordAndReportsANetworkError() throws Exception {
        LoginActivity login = openLogin();
        type(login, R.id.email_login, "not-an-email");
        type(login, R.id.password, "x");
        login.findViewById(R.id.btn_login).performClick();
        // Email is checked first; while it fails, the password field gets no error, even for a
        // one-letter password.
        assertEquals("Enter Valid Email", error(login, R.id.email_login));
        assertNull(error(login, R.id.password));

        type(login, R.id.email_login, "a@example.com");
        login.findViewById(R.id.btn_login).performClick();
        // With a valid email the one-letter password is refused, and no screen is started.
        assertEquals("Enter Valid Password", error(login, R.id.password));
        assertNull(shadowOf(login).getNextStartedActivity());

        // The base is moved off the test server so this request fails; the unavailable toast must
        // appear and the screen must stay open.
        prefs().edit().putString(PreferenceHelper.LIVE_CHANNEL, "http://127.0.0.1:1/").commit();
        type(login, R.id.password, "abc");
        login.findViewById(R.id.btn_login).performClick();
        waitForToast("Temperary Unavailable.\nPlease Try Again Later.");
        assertFalse(loggedIn());
        assertFalse(login.isFinishing());
    }

    @Test
    public void googleSignInLogsInAsTheServersUser() throws Exception {
        LoginActivity login = openLogin();
        login.findViewById(R.id.google_custom).performClick();
        // The Google button starts sign-in for a result; the test answers that result with an
        // intent it builds.
        ShadowActivity.IntentForResult asked = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(GoogleSignInApi.ACTION_SIGN_IN, asked.intent.getAction());

        // Only id, email and display name are supplied; the name and email must reach the stored
        // user.
        Intent account = new Intent()
                .putExtra(GoogleSignInAccount.EXTRA_ID, "g-42")
                .putExtra(GoogleSignInAccount.EXTRA_EMAIL, "meera@gmail.com")
                .putExtra(GoogleSignInAccount.EXTRA_DISPLAY_NAME, "Meera");
        shadowOf(login).receiveResult(asked.intent, Activity.RESULT_OK, account);
        waitFor(login::isFinishing);
        PreferenceHelper helper = new PreferenceHelper(app);
        assertTrue(loggedIn());
        assertEquals("Meera", helper.getUserName());
        assertEquals("meera@gmail.com", helper.getEmail());
        // Any non-empty id passes; it is not compared with the id supplied above.
        assertFalse(helper.getUserId().isEmpty());
        follow(login, Main.class);
    }

    @Test
    public void googleSignInWithoutAnAccountShowsAProblem() throws Exception {
        LoginActivity login = openLogin();
        login.findViewById(R.id.google_custom).performClick();
        Intent asked = shadowOf(login).getNextStartedActivityForResult().intent;
        // An OK result whose intent holds no account must give the problem toast at once, without
        // any looper wait.
        shadowOf(login).receiveResult(asked, Activity.RESULT_OK, new Intent());
        assertEquals("Problem in google login.\n Please try after some time.", toast());
        assertFalse(loggedIn());
        assertFalse(login.isFinishing());
    }

    @Test
    public void forgotPasswordChecksTheEmailAndClosesOnlyForAKnownOne() throws Exception {
        signUp("Neha", "neha@example.com");
        // Logging out leaves the account registered, so its email counts as known below.
        new PreferenceHelper(app).Logout();
        LoginActivity login = openLogin();
        login.findViewById(R.id.forgot).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText email = dialog.findViewById(R.id.Email);

        // Empty first, then malformed: each is refused on the spot with its own error, before any
        // request.
        dialog.findViewById(R.id.btnLogin).performClick();
        assertEquals("Insert Email", email.getError());
        email.setText("neha@");
        dialog.findViewById(R.id.btnLogin).performClick();
        assertEquals("Enter Valid Email", email.getError());

        email.setText("nobody@example.com");
        dialog.findViewById(R.id.btnLogin).performClick();
        waitForToast("Email not registered");
        // An unknown email keeps the dialog open for another try.
        assertTrue(dialog.isShowing());

        email.setText("neha@example.com");
        dialog.findViewById(R.id.btnLogin).performClick();
        waitForToast("Password reset link sent to your email");
        // Only a registered email closes the dialog.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void signupRefusesABadEmailAndATakenOne() throws Exception {
        signUp("Arjun", "arjun@example.com");
        // The user must be logged out, since signup is reached through the drawer's Login item.
        new PreferenceHelper(app).Logout();

        // The first submit opens the screen; later clicks reuse it and change one field at a time.
        SignupActivity signup = submitSignup("Other", "arjun@", "secret");
        assertEquals("Enter Valid Email", error(signup, R.id.email));
        type(signup, R.id.email, "arjun@example.com");
        type(signup, R.id.password, "ab");
        signup.findViewById(R.id.btn_signup).performClick();
        // A two-letter password is refused even with a valid email.
        assertEquals("Enter Valid Password", error(signup, R.id.password));

        type(signup, R.id.password, "secret");
        signup.findViewById(R.id.btn_signup).performClick();
        // A valid but taken email reaches the server and is refused there; nobody is logged in and
        // the screen stays open.
        waitForToast("Email already registered");
        assertFalse(loggedIn());
        assertFalse(signup.isFinishing());
    }

    @Test
    public void profileRenamesAndMainRedrawsItsHeader() throws Exception {
        signUp("Kiran", "kiran@example.com");
        // This Main stays alive under the profile screen, so its header shows whether it rereads
        // the name.
        ActivityController<Main> controller = Robolectric.buildActivity(Main.class).setup();
        Main main = controller.get();
        nav(main).getMenu().performIdentifierAction(R.id.profile, 0);
        MyProfile profile = follow(main, MyProfile.class);
        EditText name = profile.findViewById(R.id.profile_name);
        assertEquals("Kiran", name.getText().toString());
        assertEquals("kiran@example.com", ((TextView) profile.findViewById(R.id.profile_email)).getText().toString());

        // A lone space is refused like an empty name.
        name.setText(" ");
        profile.findViewById(R.id.btn_update).performClick();
        assertEquals("Insert Name", name.getError());

        name.setText("Kiran Rao");
        profile.findViewById(R.id.btn_update).performClick();
        PreferenceHelper helper = new PreferenceHelper(app);
        // Polled because the save's answer arrives later on the main looper.
        waitFor(helper::isProfileUpdate);
        assertEquals("Kiran Rao", helper.getUserName());
        assertEquals("Profile updated", toast());

        TextView header = nav(main).getHeaderView(0).findViewById(R.id.drawer_username);
        // Right after the save, the header still shows the old name.
        assertEquals("Kiran", header.getText().toString());
        // Pausing and resuming makes Main reread the stored name into its header.
        controller.pause().resume();
        assertEquals("Kiran Rao", header.getText().toString());
    }
}
