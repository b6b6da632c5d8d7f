/*
 * Shows one booked ticket, looked up on the server by the "pnr_id" intent extra, and lets the user
 * resend it by SMS or email or open cancellation. When the extra is present and non-empty,
 * onCreate hides the toolbar and starts the detail fetch. The three network methods share one
 * pattern: read the stored api_token, show the progress bar, enqueue a Retrofit call, and hide the
 * bar again in both onResponse and onFailure. Every action re-reads the same extra from the
 * launching intent, so all requests target the ticket the screen was opened for.
 */
package com.oblaria.busbooking;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.oblaria.busbooking.Utils.Myfunctions;
import com.oblaria.busbooking.api.ApiClient;
import com.oblaria.busbooking.response.SendEmailResponse;
import com.oblaria.busbooking.response.SendSmslResponse;
import com.oblaria.busbooking.response.TicketDetailResponse;

import retrofit2.Call;
import retrofit2.Response;

public class TicketDetails extends AppCompatActivity {

    /**
     * These labels are filled only on ticketDetailTask's success path; until then, or after an
     * error, they keep the layout's defaults.
     */
    TextView lblDateandPnr, lblDate, lblSource, lblDestination, lblBoardingpoint,
                    lblTravelname, lblOperatorpnr, lblPassengername, lblMobile, lblEmail;

    LinearLayout lnrCancel,lnrMobile, lnrEmail;

    ProgressBar loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ticket_details);

        lblDateandPnr = findViewById(R.id.lblDateandPnr);
        lblDate = findViewById(R.id.lblDate);
        lblSource = findViewById(R.id.lblSource);
        lblDestination = findViewById(R.id.lblDestination);
        lblBoardingpoint = findViewById(R.id.lblBoardingpoint);
        lblTravelname = findViewById(R.id.lblTravelname);
        lblOperatorpnr = findViewById(R.id.lblOperatorpnr);
        lblPassengername = findViewById(R.id.lblPassengername);
        lblMobile = findViewById(R.id.lblMobile);
        lblEmail = findViewById(R.id.lblEmail);
        lnrCancel = findViewById(R.id.lnrCancel);
        lnrMobile = findViewById(R.id.lnrMobile);
        lnrEmail = findViewById(R.id.lnrEmail);
        loading = findViewById(R.id.loading);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // A null or empty extra skips the fetch and leaves the toolbar visible. When a PNR is
        // given, the toolbar is hidden, so its up arrow is not shown and Back is the way out.
        if(getIntent().getStringExtra("pnr_id")!=null && !getIntent().getStringExtra("pnr_id").equals("") ){
            toolbar.setVisibility(View.GONE);
            ticketDetailTask(getIntent().getStringExtra("pnr_id"));
        }

        lnrCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The same pnr_id, even if null, is forwarded to CancellationCheck.
                startActivity(new Intent(TicketDetails.this,CancellationCheck.class)
                        .putExtra("pnr_id",getIntent().getStringExtra("pnr_id")));
            }
        });

        // The SMS and email listeners sit on the mobile and email labels themselves, not on the
        // lnrMobile and lnrEmail containers.
        lblMobile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendSmsTask(getIntent().getStringExtra("pnr_id"));
            }
        });

        lblEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendEmail(getIntent().getStringExtra("pnr_id"));
            }
        });

    }

    /**
     * Fetches the ticket for pnr_id and writes its fields into the labels. Retrofit on Android
     * delivers enqueue callbacks on the main thread, which is why the views can be updated
     * directly inside them.
     */
    private void ticketDetailTask(String pnr_id)
    {
        // The catch only covers exceptions thrown while building or enqueuing the call; errors
        // during the request arrive in onFailure.
        try {
            loading.setVisibility(View.VISIBLE);
            String auth = Myfunctions.getSharedpreference(this, "api_token", "");
            ApiClient.getApi().getTicketDetail(auth,pnr_id).enqueue(new retrofit2.Callback<TicketDetailResponse>() {
                @Override
                public void onResponse(Call<TicketDetailResponse> call, Response<TicketDetailResponse> response) {
                    loading.setVisibility(View.GONE);
                    // A status of 1 is the only success value; any other status, or a missing
                    // body, falls through to the toast.
                    if(response.body() != null && response.body().getStatus()==1) {
                        // The header joins date and PNR: a doj of D and a pnr of P display as
                        // "D(P)".
                        lblDateandPnr.setText(response.body().getTicket_detail().getDoj()+"("+response.body().getTicket_detail().getPnr()+")");
                        // Prefixing "" converts the value to a String, so a null field shows as
                        // the text null instead of being passed to setText as null.
                        lblDate.setText(""+response.body().getTicket_detail().getDoj());
                        lblSource.setText(""+response.body().getTicket_detail().getSource());
                        lblDestination.setText(""+response.body().getTicket_detail().getDestination());
                        // The fixed prefix is displayed exactly as written, in front of the
                        // operator PNR.
                        lblOperatorpnr.setText("OPERATER PNR "+response.body().getTicket_detail().getOperator_pnr());
                        lblBoardingpoint.setText(response.body().getTicket_detail().getBoarding_point());
                        lblTravelname.setText(response.body().getTicket_detail().getOperator_name());
                        lblPassengername.setText(response.body().getTicket_detail().getPassenger_name());
                        lblMobile.setText(response.body().getTicket_detail().getMobile());
                        lblEmail.setText(response.body().getTicket_detail().getEmail());
                    }else
                    {
                        // For an unsuccessful HTTP response Retrofit leaves body() null, so the
                        // HTTP reason phrase from response.message() is shown instead.
                        Toast.makeText(TicketDetails.this, response.body() != null ? response.body().getMessage() : response.message(), Toast.LENGTH_LONG).show();
                    }
                }
                @Override
                public void onFailure(Call<TicketDetailResponse> call, Throwable t) {
                    // Reached on network or conversion errors; the bar must be hidden here too, or
                    // it would stay visible.
                    loading.setVisibility(View.GONE);
                    t.printStackTrace();
                    Toast.makeText(TicketDetails.this, t.toString(), Toast.LENGTH_LONG).show();
                }
            });
        } catch (Exception e) {
            Toast.makeText(this, e.toString(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Asks the server to resend the ticket for pnr_id by SMS. Nothing on screen changes except the
     * progress bar and a toast carrying the server's message, short on success and long otherwise.
     */
    private void sendSmsTask(String pnr_id)
    {
        try {
            loading.setVisibility(View.VISIBLE);
            String auth = Myfunctions.getSharedpreference(this, "api_token", "");
            ApiClient.getApi().sendSms(auth,pnr_id).enqueue(new retrofit2.Callback<SendSmslResponse>() {
                @Override
                public void onResponse(Call<SendSmslResponse> call, Response<SendSmslResponse> response) {
                    loading.setVisibility(View.GONE);
                    if(response.body() != null && response.body().getStatus()==1) {
                        Toast.makeText(TicketDetails.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    }else
                    {
                        Toast.makeText(TicketDetails.this, response.body() != null ? response.body().getMessage() : response.message(), Toast.LENGTH_LONG).show();
                    }
                }
                @Override
                public void onFailure(Call<SendSmslResponse> call, Throwable t) {
                    loading.setVisibility(View.GONE);
                    t.printStackTrace();
                    Toast.makeText(TicketDetails.this, t.toString(), Toast.LENGTH_LONG).show();
                }
            });
        } catch (Exception e) {
            Toast.makeText(this, e.toString(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same request-and-toast flow as sendSmsTask, but calls the email endpoint and parses a
     * SendEmailResponse.
     */
    private void sendEmail(String pnr_id)
    {
        try {
            loading.setVisibility(View.VISIBLE);
            String auth = Myfunctions.getSharedpreference(this, "api_token", "");
            ApiClient.getApi().sendEmail(auth,pnr_id).enqueue(new retrofit2.Callback<SendEmailResponse>() {
                @Override
                public void onResponse(Call<SendEmailResponse> call, Response<SendEmailResponse> response) {
                    loading.setVisibility(View.GONE);
                    if(response.body() != null && response.body().getStatus()==1) {
                        Toast.makeText(TicketDetails.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    }else
                    {
                        Toast.makeText(TicketDetails.this, response.body() != null ? response.body().getMessage() : response.message(), Toast.LENGTH_LONG).show();
                    }
                }
                @Override
                public void onFailure(Call<SendEmailResponse> call, Throwable t) {
                    loading.setVisibility(View.GONE);
                    t.printStackTrace();
                    Toast.makeText(TicketDetails.this, t.toString(), Toast.LENGTH_LONG).show();
                }
            });
        } catch (Exception e) {
            Toast.makeText(this, e.toString(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up behaves exactly like the back button.
        onBackPressed();
        return true;
    }
}
