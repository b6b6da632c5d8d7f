/*
 * Collects registration details, checks them field by field and posts them as a JSON body to the
 * register endpoint. Tapping register runs validate() first, then a network check, then
 * callRegisterTask(), and the request only goes out when both checks pass. The agent checkbox
 * keeps the checked field at "Y" or "N" and shows or hides the agent-only fields. Both validate()
 * and callRegisterTask() read that field to decide whether company, phone, address, city and state
 * are required and sent. A status 1 reply saves the user's name, mobile and email to shared
 * preferences, and every reply or failure ends in a toast.
 */
package com.oblaria.busbooking.authentication;

import android.content.Intent;
import android.os.Bundle;
import android.util.ArrayMap;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.oblaria.busbooking.MainActivity;
import com.oblaria.busbooking.R;
import com.oblaria.busbooking.Utils.Myfunctions;
import com.oblaria.busbooking.Uttilities;
import com.oblaria.busbooking.api.ApiClient;
import com.oblaria.busbooking.response.SignupResponse;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegisterActivity extends AppCompatActivity {

    /**
     * Input fields read by validate() and callRegisterTask(); company, phone, address, city and
     * state are only checked and sent when the agent box is ticked.
     */
    EditText txtName, txtCompanyname,txtMobileno, txtPhone, txtEmail, txtAddress,txtCity,txtState;
    Button btnRegister;
    ProgressBar loading;
    /**
     * Agent flag in the form the server receives, "Y" or "N"; it starts as "N" to match the
     * unticked box and the hidden agent section, and is sent unchanged as isAgent.
     */
    String checked = "N";
    CheckBox chkIsagent;
    /**
     * Container of the agent-only fields, shown or hidden together with the checkbox.
     */
    LinearLayout lnrAgent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        btnRegister= findViewById(R.id.btnRegister);
        txtName= findViewById(R.id.txtName);
        txtCompanyname= findViewById(R.id.txtCompanyname);
        txtMobileno= findViewById(R.id.txtMobileno);
        txtPhone= findViewById(R.id.txtPhone);
        txtEmail= findViewById(R.id.txtEmail);
        txtAddress= findViewById(R.id.txtAddress);
        txtCity= findViewById(R.id.txtCity);
        txtState= findViewById(R.id.txtState);
        loading= findViewById(R.id.loading);
        chkIsagent=findViewById(R.id.chkIsagent);
        lnrAgent= findViewById(R.id.lnrAgent);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar() only returns the toolbar after setSupportActionBar, so these calls
        // must follow it; they show the up arrow whose click is handled below.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        btnRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validation runs before the network check; if either fails nothing is sent, and
                // validation leaves its error on the first bad field.
                if(validate()) {
                    if(Myfunctions.isNetworkpresent(RegisterActivity.this)) {
                        callRegisterTask();
                    }
                }
            }
        });

        chkIsagent.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The flag and the section's visibility change together, so the form on screen
                // always matches what validate() checks and what callRegisterTask() sends.
                if(isChecked){
                    if(buttonView==chkIsagent){
                        checked = "Y";
                        lnrAgent.setVisibility(View.VISIBLE);

                    }
                }
                else{
                    if (buttonView==chkIsagent){
                        checked = "N";
                        lnrAgent.setVisibility(View.GONE);
                    }
                }

            }
        });
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // NEW_TASK with CLEAR_TASK empties the current task before MainActivity starts, so
                // Back from there does not return to this form.
                startActivity(new Intent(RegisterActivity.this,MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                finish();
            }
        });
    }

    /**
     * Builds the JSON payload from the form, shows the progress bar and sends the request
     * asynchronously; each callback path hides the bar again.
     */
    private void callRegisterTask() {
        try {
            Map<String, String> jsonparams = new ArrayMap<String, String>();
            jsonparams.put("UserName", txtName.getText().toString());
            jsonparams.put("Mobile", txtMobileno.getText().toString());
            jsonparams.put("Email", txtEmail.getText().toString());
            jsonparams.put("isAgent",checked);
                // Both branches put the same five keys, so the server always gets the full key
                // set; a non-agent sends them as empty strings.
                if (checked.equalsIgnoreCase("Y")) {
                    jsonparams.put("Company", txtCompanyname.getText().toString());
                    jsonparams.put("Phone", txtPhone.getText().toString());
                    jsonparams.put("Address", txtAddress.getText().toString());
                    jsonparams.put("City", txtCity.getText().toString());
                    jsonparams.put("State", txtState.getText().toString());
                } else if (checked.equalsIgnoreCase("N")) {
                    jsonparams.put("Company", "");
                    jsonparams.put("Phone", "");
                    jsonparams.put("Address", "");
                    jsonparams.put("City", "");
                    jsonparams.put("State", "");

                }


            // JSONObject turns the map into one flat object such as {"UserName":...,
            // "isAgent":"N", "Company":"", ...}, which is sent with a UTF-8 JSON media type.
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                    (new JSONObject(jsonparams)).toString());

            loading.setVisibility(View.VISIBLE);

            // The stored api_token is sent along with the fixed Basic authorization string; an
            // empty string is sent when no token has been saved.
            String apiToken = Myfunctions.getSharedpreference(RegisterActivity.this, "api_token", "");
            ApiClient.getApi().registerApiTask("Basic YOUR_BASIC_AUTH_CREDENTIALS"
                    ,apiToken,body).enqueue(new Callback<SignupResponse>() {
                @Override
                public void onResponse(Call<SignupResponse> call, Response<SignupResponse> response) {
                    loading.setVisibility(View.GONE);
                    // Status 1 is treated as success. Name, mobile and email from the returned
                    // user detail are stored in shared preferences. Any other status, or an HTTP
                    // error with no body, only shows the server's message.
                    if (response.body() != null && response.body().getStatus() == 1){
                        Myfunctions.setSharedpreference(RegisterActivity.this, "user_name",response.body().getUser_detail().getUser_name());
                        Myfunctions.setSharedpreference(RegisterActivity.this, "user_mobile",response.body().getUser_detail().getMobile());
                        Myfunctions.setSharedpreference(RegisterActivity.this, "user_email",response.body().getUser_detail().getEmail());
                        Toast.makeText(RegisterActivity.this,response.body().getMessage(),Toast.LENGTH_LONG).show();

                    }else {
                        Toast.makeText(RegisterActivity.this,response.body() != null ? response.body().getMessage() : response.message(),Toast.LENGTH_LONG).show();
                    }
                }

                // Reached when no HTTP response arrives, such as on a dropped connection or a body
                // that cannot be parsed; the exception text is shown instead of a server message.
                @Override
                public void onFailure(Call<SignupResponse> call, Throwable t) {
                    loading.setVisibility(View.GONE);
                    t.printStackTrace();
                    Toast.makeText(RegisterActivity.this,t.toString(),Toast.LENGTH_LONG).show();
                }
            });
        }catch (Exception e){
            // Catches anything thrown while building or enqueuing the request and shows it in a
            // short toast.
            Toast.makeText(RegisterActivity.this, e.toString(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Checks the fields in screen order and stops at the first failure, moving focus there and
     * setting its error text. It returns true only when every required field passes, and the agent
     * fields are required only when checked is "Y".
     */
    private boolean validate(){
        // Only the name is trimmed before the empty check, so a name made only of spaces fails
        // here; the other fields rely on firstSpaceValidate to reject a leading space.
        if(txtName.getText().toString().trim().isEmpty()){
            txtName.requestFocus();
            txtName.setError("The Name should not be empty");
            return false;
        }else if(!Uttilities.validateNameAlphabet(txtName.getText().toString())){
            txtName.requestFocus();
            txtName.setError("The Name shoud be alphabet");
            return false;
        }else if(!Uttilities.firstSpaceValidate(txtName.getText().toString())){
            txtName.requestFocus();
            txtName.setError("The Name should not have initial space");
            return false;
        }
        // Focus moves to each field as its checks begin, so on success it rests on the last field
        // checked: email for non-agents, state for agents.
        txtMobileno.requestFocus();
        if(txtMobileno.getText().toString().isEmpty()){
            txtMobileno.requestFocus();
            txtMobileno.setError("Mobile Number should not be empty");
            return false;
        }else if(!Uttilities.firstSpaceValidate(txtMobileno.getText().toString())){
            txtMobileno.requestFocus();
            txtMobileno.setError("Mobile Number should not have initial space");
            return false;
        }
        else if(txtMobileno.length()!=10){
            txtMobileno.requestFocus();
            txtMobileno.setError("Mobile Number should be 10 digits");
            return false;
        }
        txtEmail.requestFocus();
        if(txtEmail.getText().toString().isEmpty()){
            txtEmail.requestFocus();
            txtEmail.setError("Email should not be empty");
            return false;
        }else if(!Uttilities.firstSpaceValidate(txtEmail.getText().toString())){
            txtEmail.requestFocus();
            txtEmail.setError("Email should not have initial space");
            return false;
        } else if(!Uttilities.emailValidation(txtEmail.getText().toString())){
            txtEmail.requestFocus();
            txtEmail.setError("Invalid email address");
            return false;
        }else{
                if(checked.equalsIgnoreCase("Y")){
                    txtCompanyname.requestFocus();
                    if(txtCompanyname.getText().toString().isEmpty()){
                        txtCompanyname.requestFocus();
                        txtCompanyname.setError("Companyname should not be empty");
                        return false;
                    }else if(!Uttilities.firstSpaceValidate(txtCompanyname.getText().toString())){
                        txtCompanyname.requestFocus();
                        txtCompanyname.setError("The Companyname should not have initial space");
                        return false;
                    }else if(!Uttilities.initialAlphabetValidate(txtCompanyname.getText().toString())){
                        txtCompanyname.requestFocus();
                        txtCompanyname.setError("The Companyname should not start with number");
                        return false;
                    }
                    txtPhone.requestFocus();
                    // The phone is only checked for being present and for not starting with a
                    // space; no length rule applies to it, unlike the mobile number.
                    if(txtPhone.getText().toString().isEmpty()){
                        txtPhone.requestFocus();
                        txtPhone.setError("Phone number should not be empty");
                        return false;
                    } else if(!Uttilities.firstSpaceValidate(txtPhone.getText().toString())){
                        txtPhone.requestFocus();
                        txtPhone.setError("Phone Number should not have initial space");
                        return false;
                    }
                    txtAddress.requestFocus();
                    if(txtAddress.getText().toString().isEmpty()) {
                        txtAddress.requestFocus();
                        txtAddress.setError("Address should not be empty");
                        return false;
                    }
                    txtCity.requestFocus();
                    if(txtCity.getText().toString().isEmpty()){
                        txtCity.requestFocus();
                        txtCity.setError("City should not be empty");
                        return false;
                    }
                    txtState.requestFocus();
                    if(txtState.getText().toString().isEmpty()){
                        txtState.requestFocus();
                        txtState.setError("State should not be empty");
                        return false;
                    }
                    return true;
                }
        }
        // Reached by a non-agent whose name, mobile and email all passed.
        return true;
    }
}
