/*
 * Signs the user in, either by posting an email and password to the login endpoint or by posting a
 * Google account's profile to a second endpoint, and also opens sign-up and a forgot-password
 * dialog. Both login paths handle success the same way: they set "logged_in" in the "MyPrefs1"
 * shared preferences, copy the name, id, image and email from the first element of the response's
 * "data" array into PreferenceHelper along with a sign-up type, then open Main and finish. Every
 * request goes through the one Volley queue created in onCreate to
 * preferenceHelper.getLivechannel() plus a Const path. Each request shows the custom progress
 * dialog before it is sent and removes it in both the response and the error listener. Google
 * sign-in takes two steps: signIn starts the account picker with RC_SIGN_IN, and onActivityResult
 * passes that result to handleSignInResult.
 */
package com.quick.patrikanews;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.firebase.iid.FirebaseInstanceId;
import com.quick.patrikanews.utils.AndyUtils;
import com.quick.patrikanews.utils.AppController;
import com.quick.patrikanews.utils.Const;
import com.quick.patrikanews.utils.CustomRequest;
import com.quick.patrikanews.utils.PreferenceHelper;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity implements View.OnClickListener, GoogleApiClient.OnConnectionFailedListener {
    Button login, signup;
    EditText login_email, login_password;
    AppController appController;
    public static final String Name1 = "Name1";
    SharedPreferences sharedpreferences1;
    /**
     * Name of the shared preferences file where both login paths store the "logged_in" flag.
     */
    public static final String MyPREFERENCES = "MyPrefs1";
    Toolbar toolbar;
    /**
     * Request code that onActivityResult matches to recognise the Google sign-in result; it only
     * needs to differ from the codes of any other requests this activity starts.
     */
    private int RC_SIGN_IN = 100;
    RequestQueue requestQueue;
    private SignInButton btn_google;
    public PreferenceHelper preferenceHelper;
    private GoogleSignInOptions gso;
    private GoogleApiClient mGoogleApiClient;
    /**
     * Rebound each time Forgot() builds a new dialog, and read by that dialog's submit listener.
     */
    private EditText Forgot_email;
    ImageButton facebook_custom, google_custom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        appController = AppController.getInstance();
        preferenceHelper = new PreferenceHelper(LoginActivity.this);
        requestQueue = Volley.newRequestQueue(this);

        TextView forgot = (TextView) findViewById(R.id.forgot);
        google_custom = (ImageButton) findViewById(R.id.google_custom);
        google_custom.setOnClickListener(this);
        forgot.setOnClickListener(this);

        // Email is requested because handleSignInResult sends acct.getEmail() to the server.
        gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();

        // enableAutoManage ties the client's connection to this activity's lifecycle and reports
        // connection failures to onConnectionFailed.
        mGoogleApiClient = new GoogleApiClient.Builder(this).enableAutoManage(this, this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();
        Intent loginMessage = getIntent();
        // The "message" extra is optional; TextUtils.isEmpty also covers the null returned when it
        // is absent.
        if (!TextUtils.isEmpty(loginMessage.getStringExtra("message"))) {
            AndyUtils.showSnackBar(findViewById(android.R.id.content), loginMessage.getStringExtra("message"), Snackbar.LENGTH_SHORT);
        }

        login_email = (EditText) findViewById(R.id.email_login);
        login_password = (EditText) findViewById(R.id.password);

        login = (Button) findViewById(R.id.btn_login);
        signup = (Button) findViewById(R.id.signup);

        login.setOnClickListener(this);
        signup.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Email login needs both a valid form and a connection; Google sign-in checks only the
        // connection; the forgot-password dialog checks the connection itself when it is
        // submitted.
        switch (v.getId()) {
            case R.id.google_custom:
                if (AndyUtils.checkInternetConnection(getApplicationContext())) {
                    signIn();

                } else {
                    Toast.makeText(LoginActivity.this, "No Internet Connection please try later..", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btn_login:
                if (checkform()) {
                    if (AndyUtils.checkInternetConnection(getApplicationContext())) {
                        login();
                    } else {
                        Toast.makeText(LoginActivity.this, "No Internet Connection please try later..", Toast.LENGTH_SHORT).show();
                    }
                }
                break;

            case R.id.forgot:
                Forgot();
                break;
            case R.id.signup:
                Intent i = new Intent(this, SignupActivity.class);
                startActivity(i);
                break;
        }
    }


    /**
     * Only the first failing field gets an error: an invalid email hides any password problem
     * until the email is fixed. Returns true only when both checks pass.
     */
    public boolean checkform() {
        boolean flag = false;
        String email = login_email.getText().toString();
        String pass = login_password.getText().toString();
        if (!isValidEmail(email)) {

            login_email.setError("Enter Valid Email");
        } else if (!isValidPass(pass)) {
            login_password.setError("Enter Valid Password");
        } else

            flag = true;
        return flag;
    }

    static boolean isValidEmail(String email) {

        String EMAIL_PATTERN = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";

        Pattern pattern = Pattern.compile(EMAIL_PATTERN);
        Matcher matcher = pattern.matcher(email);
        return matcher.matches();
    }

    /**
     * True only for a non-null password of at least three characters: "ab" fails and "abc" passes.
     */
    static boolean isValidPass(String pass) {
        if (pass != null && pass.length() >= 3) {
            return true;
        }
        return false;
    }

    /**
     * Posts the trimmed email and password with the Firebase messaging token under "fcm". The
     * screen changes only after the server answers.
     */
    public void login() {
        AndyUtils.showCustomProgressDialog(this, "LOADING...", false);
        HashMap<String, String> params = new HashMap<>();
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        params.put("email", login_email.getText().toString().trim());
        params.put("pass", login_password.getText().toString().trim());
        params.put("fcm", refreshedToken);
        System.out.println("URL <==> " + preferenceHelper.getLivechannel() + Const.LOGIN);
        // keep the password out of the log
        HashMap<String, String> loggedParams = new HashMap<>(params);
        loggedParams.remove("pass");
        System.out.println("Request Data<==> " + loggedParams.toString());
        CustomRequest loginRequest = new CustomRequest(Const.POST,preferenceHelper.getLivechannel() + Const.LOGIN, params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                AndyUtils.removeCustomProgressDialog();
                System.out.println("Response<==> " + response.toString());
                try {
                    // org.json getString turns a boolean true into "true", so the check passes
                    // whether the server sends the status as a string or as a boolean.
                    if (response.getString("status").toString().equals("true")) {
                        // A missing or empty "data" array throws here; the catch below only prints
                        // it, so the user stays on this screen with no message.
                        JSONObject login_data = response.getJSONArray("data").getJSONObject(0);
                        sharedpreferences1 = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedpreferences1.edit();
                        editor.putBoolean("logged_in", true);
                        // commit writes the flag synchronously, so it is stored before Main
                        // starts.
                        editor.commit();
                        preferenceHelper.putUserName(login_data.getString("name"));
                        // The password login reads the id from "id", while the Google path reads
                        // "user_id".
                        preferenceHelper.putUserId(login_data.getString("id"));
                        preferenceHelper.putProfilePicture(login_data.getString("image"));
                        preferenceHelper.putEmail(login_data.getString("email"));
                        preferenceHelper.putSignup_type("manual");

                        Intent intent = new Intent(LoginActivity.this, Main.class);
                        startActivity(intent);
                        // The result is set before finishing, so a caller that started this
                        // activity for a result sees RESULT_OK.
                        LoginActivity.this.setResult(RESULT_OK);
                        finish();
                    } else {
                        AndyUtils.showToast(response.getString("msg").toString(), LoginActivity.this);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network failures and error responses from the server both end here with the same
                // toast.
                AndyUtils.removeCustomProgressDialog();
                AndyUtils.showToast("Temperary Unavailable.\nPlease Try Again Later.", LoginActivity.this);
            }
        });
        requestQueue.add(loginRequest);
    }


    private void signIn() {
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    /**
     * Any unsuccessful result, including the user cancelling the picker, only shows a toast. On
     * success the Google account's id, name, email and photo are sent with signup_type "google".
     */
    private void handleSignInResult(GoogleSignInResult result) {
        if (result.isSuccess()) {
            // Signed in successfully, show authenticated UI.
            AndyUtils.showCustomProgressDialog(this, "LOADING...", false);
            GoogleSignInAccount acct = result.getSignInAccount();
            String personName = acct.getDisplayName();
            String personEmail = acct.getEmail();
            String personId = acct.getId();
            Uri personPhoto = acct.getPhotoUrl();
            HashMap<String, String> params = new HashMap<>();
            String refreshedToken = FirebaseInstanceId.getInstance().getToken();
            params.put("signup_type", "google");
            params.put("signup_id", personId);
            params.put("name", personName);
            params.put("email", personEmail);
            params.put("fcm", refreshedToken);
            // Without a usable photo URL an empty string is sent, so the "profile_picture" key is
            // always present.
            if (personPhoto != null && !personPhoto.equals(Uri.EMPTY))
                params.put("profile_picture", personPhoto.toString());
            else
                params.put("profile_picture", "");
            System.out.println("URL <==> " + Const.LOGIN);
            System.out.println("Request Data<==> " + params.toString());
            // Google accounts go to LOGIN_OTHER rather than LOGIN; the success handling matches
            // the password login apart from the id key and the sign-up type.
            CustomRequest loginRequest = new CustomRequest(Const.POST, preferenceHelper.getLivechannel() + Const.LOGIN_OTHER, params, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    AndyUtils.removeCustomProgressDialog();
                    System.out.println("Response<==> " + response.toString());
                    try {
                        if (response.getString("status").toString().equals("true")) {
                            JSONObject login_data = response.getJSONArray("data").getJSONObject(0);
                            sharedpreferences1 = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = sharedpreferences1.edit();
                            editor.putBoolean("logged_in", true);
                            editor.commit();
                            preferenceHelper.putUserName(login_data.getString("name"));
                            preferenceHelper.putUserId(login_data.getString("user_id"));
                            preferenceHelper.putProfilePicture(login_data.getString("image"));
                            preferenceHelper.putEmail(login_data.getString("email"));
                            Log.d("image", login_data.getString("image"));
                            Log.d("image2", preferenceHelper.getProfilePicture());
                            preferenceHelper.putSignup_type("google");

                            Intent intent = new Intent(LoginActivity.this, Main.class);
                            startActivity(intent);
                            LoginActivity.this.setResult(RESULT_OK);
                            finish();
                        } else {
                            AndyUtils.showToast(response.getString("msg").toString(), LoginActivity.this);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    AndyUtils.removeCustomProgressDialog();
                    AndyUtils.showToast("Temperary Unavailable.\nPlease Try Again Later.", LoginActivity.this);
                }
            });
            requestQueue.add(loginRequest);
        } else {
            Toast.makeText(this, "Problem in google login.\n Please try after some time.", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the Google sign-in request code is handled; results for any other code are ignored.
        if (requestCode == RC_SIGN_IN) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            handleSignInResult(result);
        }

    }


    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Builds a fresh dialog on every call. The submit button validates the address, checks the
     * connection and posts it to the Forgot endpoint; Cancel only dismisses the dialog.
     */
    public void Forgot() {
        final Dialog forgotDialog = new Dialog(this);
        //set content view
        forgotDialog.setContentView(R.layout.forgot_pass_custom_dialog);
        //set title for the Dialog
        forgotDialog.setTitle("Forgot Password");
        forgotDialog.setCancelable(true);
        Forgot_email = (EditText) forgotDialog.findViewById(R.id.Email);
        Button btnLogin = (Button) forgotDialog.findViewById(R.id.btnLogin);
        Button btnCancel = (Button) forgotDialog.findViewById(R.id.btnCancel);

        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The blank check comes first so empty input gets "Insert Email" rather than the
                // format error.
                if (Forgot_email.getText().toString().trim().equals("")) {
                    Forgot_email.setError("Insert Email");
                } else if (!Patterns.EMAIL_ADDRESS.matcher(Forgot_email.getText().toString().trim()).matches()) {
                    Forgot_email.setError("Enter Valid Email");
                } else {
                    if (AndyUtils.checkInternetConnection(getApplicationContext())) {
                        AndyUtils.showCustomProgressDialog(LoginActivity.this, "LOADING...", false);
                        HashMap<String, String> params = new HashMap<>();
                        params.put("email", Forgot_email.getText().toString().trim());
                        System.out.println("URL <==> " + Const.Forgot);
                        System.out.println("Request Data<==> " + params.toString());
                        CustomRequest forgotRequest = new CustomRequest(Const.POST, preferenceHelper.getLivechannel() + Const.Forgot, params, new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject response) {
                                AndyUtils.removeCustomProgressDialog();
                                System.out.println("Response<==> " + response.toString());
                                try {
                                    // On success the server's message is shown and the dialog
                                    // closes; otherwise the message is shown and the dialog stays
                                    // open for another try.
                                    if (response.getString("status").toString().equals("true")) {
                                        AndyUtils.showToast(response.getString("msg").toString(), LoginActivity.this);
                                        forgotDialog.dismiss();
                                    } else {
                                        AndyUtils.showToast(response.getString("msg").toString(), LoginActivity.this);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                // The dialog stays open after a network error so the user can
                                // submit again.
                                AndyUtils.removeCustomProgressDialog();
                                AndyUtils.showToast("Temperary Unavailable.\nPlease Try Again Later.", LoginActivity.this);
                            }
                        });
                        requestQueue.add(forgotRequest);
                    } else {
                        Toast.makeText(LoginActivity.this, "No Internet Connection please try later..", Toast.LENGTH_SHORT).show();
                    }
                }

            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                forgotDialog.dismiss();
            }
        });
        //now that the dialog is set up,it's time to show it
        forgotDialog.show();
    }
}
