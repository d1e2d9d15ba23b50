/*
 * Fills the form from values PreferenceHelper stored at login or sign-up and posts a changed name
 * to the server. onClick checks the trimmed name and sends user_id and name to the server base
 * plus Const.UPDATE_PROFILE. On a "true" status it writes the new name back to preferences. Email
 * and picture are display only; the picture is loaded by the application's shared image loader, or
 * the logo is shown when no address is stored.
 */
package com.quick.patrikanews;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.quick.patrikanews.utils.AndyUtils;
import com.quick.patrikanews.utils.AppController;
import com.quick.patrikanews.utils.Const;
import com.quick.patrikanews.utils.CustomRequest;
import com.quick.patrikanews.utils.PreferenceHelper;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Shows the stored name, email and picture; the name can be changed on the server.
 */
public class MyProfile extends AppCompatActivity implements View.OnClickListener {
    EditText profile_name;
    PreferenceHelper preferenceHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_profile);
        preferenceHelper = new PreferenceHelper(this);
        ImageView profile_image = (ImageView) findViewById(R.id.profile_image);
        profile_name = (EditText) findViewById(R.id.profile_name);
        TextView profile_email = (TextView) findViewById(R.id.profile_email);
        profile_name.setText(preferenceHelper.getUserName());
        profile_email.setText(preferenceHelper.getEmail());
        // An empty or null stored address shows the logo drawable and starts no load.
        if (!TextUtils.isEmpty(preferenceHelper.getProfilePicture())) {
            // Uses AppController's single ImageLoader instead of building a new one.
            AppController.getInstance().getImageLoader().DisplayImage(preferenceHelper.getProfilePicture(), profile_image);
        } else {
            profile_image.setImageResource(R.drawable.logo);
        }
        Button update = (Button) findViewById(R.id.btn_update);
        update.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Trimmed, so a name made only of spaces counts as empty and is refused; the trimmed form
        // is also what is sent and stored.
        final String name = profile_name.getText().toString().trim();
        if (name.equals("")) {
            profile_name.setError("Insert Name");
            // Returns before the dialog is shown, so nothing needs removing on this path.
            return;
        }
        AndyUtils.showCustomProgressDialog(this, "LOADING...", false);
        HashMap<String, String> params = new HashMap<>();
        // The user id saved at login or sign-up tells the server whose name to change.
        params.put("user_id", preferenceHelper.getUserId());
        params.put("name", name);
        System.out.println("URL <==> " + preferenceHelper.getLivechannel() + Const.UPDATE_PROFILE);
        System.out.println("Request Data<==> " + params.toString());
        CustomRequest updateRequest = new CustomRequest(Const.POST, preferenceHelper.getLivechannel() + Const.UPDATE_PROFILE, params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                AndyUtils.removeCustomProgressDialog();
                System.out.println("Response<==> " + response.toString());
                try {
                    if (response.getString("status").equals("true")) {
                        // The stored name changes only after the server confirms with "true".
                        preferenceHelper.putUserName(name);
                        // Main.onResume redraws its drawer header when this is set.
                        preferenceHelper.setProfileUpdate(true);
                    }
                    // The server's "msg" is shown for success and refusal alike.
                    AndyUtils.showToast(response.getString("msg"), MyProfile.this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                AndyUtils.removeCustomProgressDialog();
                // A network failure leaves the stored name and the profile-update flag untouched.
                AndyUtils.showToast("Temperary Unavailable.\nPlease Try Again Later.", MyProfile.this);
            }
        });
        AppController.getInstance().getRequestQueue().add(updateRequest);
    }
}
