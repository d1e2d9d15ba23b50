/*
 * Checks the form, posts the name, email, password and Firebase token to the server base plus
 * Const.SIGNUP, and on success stores the returned account and opens Main. onClick runs the checks
 * in order and stops at the first failure, and signup runs only when a network is connected. The
 * success path writes the "logged_in" flag into LoginActivity's preference file and the account
 * fields through PreferenceHelper. It then finishes, so Back does not return to the form.
 */
package com.quick.patrikanews;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.firebase.iid.FirebaseInstanceId;
import com.quick.patrikanews.utils.AndyUtils;
import com.quick.patrikanews.utils.AppController;
import com.quick.patrikanews.utils.Const;
import com.quick.patrikanews.utils.CustomRequest;
import com.quick.patrikanews.utils.PreferenceHelper;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Sign-up screen: registers a new account on the server and ends logged in, as LoginActivity does.
 */
public class SignupActivity extends AppCompatActivity implements View.OnClickListener {
    EditText name, email, password;
    PreferenceHelper preferenceHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup);
        preferenceHelper = new PreferenceHelper(this);
        name = (EditText) findViewById(R.id.name);
        email = (EditText) findViewById(R.id.email);
        password = (EditText) findViewById(R.id.password);
        Button signup = (Button) findViewById(R.id.btn_signup);
        signup.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The same rules as the login form: email pattern first, then a password of 3+ chars.
        if (!LoginActivity.isValidEmail(email.getText().toString())) {
            email.setError("Enter Valid Email");
        } else if (!LoginActivity.isValidPass(password.getText().toString())) {
            password.setError("Enter Valid Password");
        } else if (AndyUtils.checkInternetConnection(getApplicationContext())) {
            signup();
        } else {
            Toast.makeText(this, "No Internet Connection please try later..", Toast.LENGTH_SHORT).show();
        }
    }

    public void signup() {
        // Shown before the request is built and kept until one of the callbacks removes it.
        AndyUtils.showCustomProgressDialog(this, "LOADING...", false);
        HashMap<String, String> params = new HashMap<>();
        // Only email and password are checked before sending; the name is sent as typed, trimmed.
        params.put("name", name.getText().toString().trim());
        params.put("email", email.getText().toString().trim());
        params.put("pass", password.getText().toString().trim());
        // The device's current Firebase instance token is sent with the account under "fcm", read
        // at the moment of sign-up.
        params.put("fcm", FirebaseInstanceId.getInstance().getToken());
        System.out.println("URL <==> " + preferenceHelper.getLivechannel() + Const.SIGNUP);
        CustomRequest signupRequest = new CustomRequest(Const.POST, preferenceHelper.getLivechannel() + Const.SIGNUP, params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                AndyUtils.removeCustomProgressDialog();
                System.out.println("Response<==> " + response.toString());
                try {
                    if (response.getString("status").equals("true")) {
                        // The new account is the first object of the "data" array; an empty array
                        // or a missing field throws into the catch, and then Main is not opened.
                        JSONObject login_data = response.getJSONArray("data").getJSONObject(0);
                        SharedPreferences.Editor editor = getSharedPreferences(LoginActivity.MyPREFERENCES, Context.MODE_PRIVATE).edit();
                        // Written to the file named by LoginActivity.MyPREFERENCES; commit writes
                        // synchronously, so the flag is on disk before Main starts.
                        editor.putBoolean("logged_in", true);
                        editor.commit();
                        preferenceHelper.putUserName(login_data.getString("name"));
                        preferenceHelper.putUserId(login_data.getString("id"));
                        preferenceHelper.putProfilePicture(login_data.getString("image"));
                        preferenceHelper.putEmail(login_data.getString("email"));
                        preferenceHelper.putSignup_type("manual");

                        startActivity(new Intent(SignupActivity.this, Main.class));
                        // finish takes the form off the back stack, so Back from Main leaves the
                        // app instead of returning here.
                        finish();
                    } else {
                        // A status other than "true" keeps the form open with the server's
                        // message.
                        AndyUtils.showToast(response.getString("msg"), SignupActivity.this);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                AndyUtils.removeCustomProgressDialog();
                AndyUtils.showToast("Temperary Unavailable.\nPlease Try Again Later.", SignupActivity.this);
            }
        });
        AppController.getInstance().getRequestQueue().add(signupRequest);
    }
}
