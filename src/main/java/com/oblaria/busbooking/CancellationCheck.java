/*
 * Looks up a booking's cancellation details by PNR and hands them to BusticketCancelation. It runs
 * in two modes. With a non-empty pnr_id extra, it hides the toolbar and form, fetches at once, and
 * closes itself after the next screen opens or when the request fails. Without that extra, the
 * user types a PNR and an email, and validate must pass before the same fetch runs. A refused
 * lookup closes the screen in both modes.
 */
package com.oblaria.busbooking;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.oblaria.busbooking.Utils.Myfunctions;
import com.oblaria.busbooking.api.ApiClient;
import com.oblaria.busbooking.response.CancellationResponse;

import retrofit2.Call;
import retrofit2.Response;

public class CancellationCheck extends AppCompatActivity {

    EditText pnr_number,email;
    Button check_pnr;
    ProgressBar loading;
    LinearLayout page_cancel;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pnrstatus_check);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        pnr_number=findViewById(R.id.pnr_number);
        email=findViewById(R.id.email);
        check_pnr=findViewById(R.id.check_pnr);
        loading=findViewById(R.id.loading);
        page_cancel=findViewById(R.id.page_cancel);

        // A non-empty pnr_id extra selects the mode with no form. The callbacks repeat this same
        // test to decide whether to finish.
        if(getIntent().getStringExtra("pnr_id") != null && !getIntent().getStringExtra("pnr_id").equals(""))
        {
            toolbar.setVisibility(View.GONE);
            page_cancel.setVisibility(View.GONE);
            callCancelData(getIntent().getStringExtra("pnr_id"));
        }
        check_pnr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                // Only the PNR is sent. The email is checked for format but is not passed to the
                // request.
                if(validate())
                {
                    callCancelData(pnr_number.getText().toString());
                }
            }
        });
    }

    private void callCancelData(String pnr_id)
    {
        try
        {
            loading.setVisibility(View.VISIBLE);
            final String auth =Myfunctions.getSharedpreference(this, "api_token", "");
            ApiClient.getApi().canceldata(auth,pnr_id).enqueue(new retrofit2.Callback<CancellationResponse>()
            {
                @Override
                public void onResponse(Call<CancellationResponse> call, final Response<CancellationResponse> response)
                {
                    loading.setVisibility(View.GONE);
                    if (response.body() != null && response.body().getStatus() == 1)
                    {
                        // The ticket and its seats travel as extras under the keys that
                        // BusticketCancelation reads with getSerializableExtra, so both must be
                        // Serializable.
                        startActivity(new Intent(CancellationCheck.this, BusticketCancelation.class)
                                .putExtra("ticketDetails", response.body().getCancelTicketDetail())
                                .putExtra("seatDetails", response.body().getCancelTicketSeatDetail()));
                        // In form mode this screen stays beneath the cancellation screen, so back
                        // returns to it. In pnr_id mode it is removed, because it has no visible
                        // content.
                        if(getIntent().getStringExtra("pnr_id") != null && !getIntent().getStringExtra("pnr_id").equals(""))
                        {
                            finish();
                        }
                    }
                    else
                    {
                        Toast.makeText(CancellationCheck.this, response.body() != null ? response.body().getMessage() : response.message(), Toast.LENGTH_LONG).show();
                        // Here finish runs in both modes, so a refused PNR typed into the form
                        // also closes the screen after the toast.
                        finish();
                    }

                }

               @Override
                public void onFailure(Call<CancellationResponse> call, Throwable t)
                {
                    loading.setVisibility(View.GONE);
                   t.printStackTrace();
                   Toast.makeText(CancellationCheck.this, t.toString(), Toast.LENGTH_LONG).show();
                   // In pnr_id mode the form is hidden, so the screen closes as on a refusal.
                   if(getIntent().getStringExtra("pnr_id") != null && !getIntent().getStringExtra("pnr_id").equals(""))
                   {
                       finish();
                   }
               }
            });

        }
        catch (Exception e)
        {
            Toast.makeText(this, e.toString(), Toast.LENGTH_SHORT).show();
        }
    }


    private boolean validate()
    {
        boolean valid=true;
        // The checks run in order and return at the first failure, so only one field shows an
        // error at a time: empty PNR first, then empty email, then email format.
        if (pnr_number.getText().toString().isEmpty())
        {
            valid=false;
            pnr_number.setError("PNR Number should not be empty");
            return valid;
        }
        else if (email.getText().toString().isEmpty())
        {
            valid=false;
            email.setError("Email should not be empty");
            return valid;
        }
        else if (!Myfunctions.emailValidator(CancellationCheck.this,email.getText().toString(),email))
        {
            valid = false;
            email.setError("Invalid Email ID");
            return valid;
        }
        else
        {
            return valid;
        }
    }

    @Override
    public boolean onSupportNavigateUp()
    {
        // The up arrow acts as the back key, and returning true marks the navigation as handled.
        onBackPressed();
        return true;
    }
}
