/*
 * Lists the user's wallet transactions together with the wallet balance, optionally filtered by a
 * date range chosen in a bottom sheet. The activity fields from_date and to_date are the state
 * shared between the filter and the fetch. The sheet's search button copies the typed dates into
 * them, clears the list and calls callTransactions. That method posts both dates as a JSON body
 * along with the stored api_token and user_id. On success it resets both dates to empty, appends
 * the returned rows to transactionList and attaches a new BusReportListAdapter over that same
 * list. The first load, started from onCreate, sends both dates empty.
 */
package com.oblaria.busbooking;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.oblaria.busbooking.Utils.Myfunctions;
import com.oblaria.busbooking.api.ApiClient;
import com.oblaria.busbooking.response.TransactionDetailResponse;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class TransactionDetails extends AppCompatActivity {
    RecyclerView recycler_view;
    ImageView filter;
    ProgressBar loading;
    LinearLayoutManager layoutManager;
    BusReportListAdapter reportListAdapter;
    TextView wallet_balance;


    /**
     * The adapter keeps this exact list object, so clearing or appending here changes what the
     * adapter shows; the adapter must be notified after such changes.
     */
    ArrayList<TransactionDetailResponse.TranDetailBean> transactionList = new ArrayList<>();

    /**
     * Empty strings are sent when no filter is chosen. Both are reset after each successful fetch,
     * so a later fetch is unfiltered unless search sets them again.
     */
    String from_date = "", to_date = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transaction_details);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        recycler_view = findViewById(R.id.recycler_view);
        wallet_balance = findViewById(R.id.wallet_balance);
        filter = findViewById(R.id.filter);
        loading = findViewById(R.id.loading);

        layoutManager = new LinearLayoutManager(TransactionDetails.this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        // Tells RecyclerView that changes to the adapter's contents never resize the view itself.
        recycler_view.setHasFixedSize(true);
        recycler_view.setLayoutManager(layoutManager);

        filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap on the filter icon inflates a new sheet, so dates typed earlier are not
                // kept between openings.
                final View popopView = getLayoutInflater()
                        .inflate(R.layout.transaction_report_filter, null);
                final BottomSheetDialog dialog = new BottomSheetDialog(
                        TransactionDetails.this,R.style.bottomSheet);
                dialog.setContentView(popopView);
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();

                // These locals shadow the activity fields of the same names; the search handler
                // therefore reaches the fields through TransactionDetails.this.
                final EditText from_date = popopView.findViewById(R.id.from_date);
                final EditText to_date = popopView.findViewById(R.id.to_date);
                Button search = popopView.findViewById(R.id.search);
                ImageView close = popopView.findViewById(R.id.close);

                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });


                from_date.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A fresh Calendar on each tap makes the picker open on today's date, not
                        // on the previously chosen one.
                        Calendar myCalendar = Calendar.getInstance();
                        DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                                  int dayOfMonth) {
                                myCalendar.set(Calendar.YEAR, year);
                                // DatePicker's monthOfYear is zero-based like Calendar.MONTH, so
                                // it is stored without adjustment; March arrives as 2.
                                myCalendar.set(Calendar.MONTH, monthOfYear);
                                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                                // Day 5 with monthOfYear 2 formats as "05-03-" followed by the
                                // four-digit year.
                                String myFormat = "dd-MM-yyyy";
                                SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.getDefault());

                                from_date.setText(sdf.format(myCalendar.getTime()));
                            }
                        };

                        new DatePickerDialog(TransactionDetails.this, date, myCalendar
                                .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                                myCalendar.get(Calendar.DAY_OF_MONTH)).show();


                    }
                });

                // Mirrors the from_date picker but writes into the to_date field.
                to_date.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Calendar myCalendar = Calendar.getInstance();
                        DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                                  int dayOfMonth) {
                                myCalendar.set(Calendar.YEAR, year);
                                myCalendar.set(Calendar.MONTH, monthOfYear);
                                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                                String myFormat = "dd-MM-yyyy";
                                SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.getDefault());

                                to_date.setText(sdf.format(myCalendar.getTime()));
                            }
                        };

                        new DatePickerDialog(TransactionDetails.this, date, myCalendar
                                .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                                myCalendar.get(Calendar.DAY_OF_MONTH)).show();
                    }
                });


                // Neither date is checked before sending, so either may be empty or the range may
                // be reversed.
                search.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        TransactionDetails.this.from_date = from_date.getText().toString();
                        TransactionDetails.this.to_date = to_date.getText().toString();
                        // Clearing first stops the new results from being appended after the old
                        // ones. The notify removes the stale rows at once; the adapter is still
                        // null if no load has succeeded yet.
                        transactionList.clear();
                        if (reportListAdapter != null) reportListAdapter.notifyDataSetChanged();
                        callTransactions();
                        dialog.dismiss();
                    }
                });

            }
        });

        callTransactions();

    }

    private void callTransactions()
    {
        try {

            // JSONObject serializes the map; with no filter the body is an object whose from_date
            // and to_date are both empty strings.
            Map<String, Object> map = new ArrayMap<>();
            map.put("from_date", from_date);
            map.put("to_date", to_date);
            RequestBody body= RequestBody.create(MediaType.parse("application/json; charset=utf-8"),(new JSONObject(map)).toString());
            loading.setVisibility(View.VISIBLE);

            String auth = Myfunctions.getSharedpreference(this, "api_token", "");
            String user_id = Myfunctions.getSharedpreference(this, "user_id", "");
            // The token, the user id and the date body all go to the transaction_detail endpoint.
            ApiClient.getApi().transaction_detail(auth,user_id,body).enqueue(new retrofit2.Callback<TransactionDetailResponse>() {
                @Override
                public void onResponse(Call<TransactionDetailResponse> call, Response<TransactionDetailResponse> response) {
                    loading.setVisibility(View.GONE);
                    if(response.body() != null && response.body().getStatus()==1) {

                        // Resetting the dates here makes the filter apply to this one successful
                        // fetch only.
                        from_date = "";
                        to_date = "";
                        wallet_balance.setText("Wallet Balance : Rs."+response.body().getWalletBalance());
                        // addAll appends. Only onCreate, with an empty list, and search, after
                        // clearing, call this method, so rows are not duplicated.
                        transactionList.addAll(response.body().getTranDetail());
                        // A new adapter over the same list is attached on each success, replacing
                        // any earlier one.
                        reportListAdapter = new BusReportListAdapter(TransactionDetails.this, transactionList);
                        recycler_view.setAdapter(reportListAdapter);


                    }else
                    {
                        // The server message is shown when a body exists; otherwise the HTTP
                        // reason phrase is shown.
                        Toast.makeText(TransactionDetails.this, response.body() != null ? response.body().getMessage() : response.message(), Toast.LENGTH_LONG).show();
                    }
                }
                @Override
                public void onFailure(Call<TransactionDetailResponse> call, Throwable t) {
                    loading.setVisibility(View.GONE);
                    t.printStackTrace();
                    Toast.makeText(TransactionDetails.this, t.toString(), Toast.LENGTH_LONG).show();
                }
            });
        } catch (Exception e) {
            Toast.makeText(this, e.toString(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Binds each TranDetailBean to one row showing its particular, amount and date, reading from
     * the list it was handed.
     */
    public class BusReportListAdapter extends RecyclerView.Adapter<BusReportListAdapter.ViewHolder> {

        Context context;
        // List of transaction items.
        List<TransactionDetailResponse.TranDetailBean> transactions = new ArrayList<>();

        /**
         * The list is stored by reference, not copied, so the activity's changes to
         * transactionList show up here.
         */
        public BusReportListAdapter(Context context2, List<TransactionDetailResponse.TranDetailBean> transactionList) {
            context = context2;
            transactions = transactionList;
        }

        // In this Override Method we will initiate RecyclerView ViewHolder and its attached Layout XML File.
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // Inflating Layout.
            View layout = LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.transaction_report_adapter, parent, false);

            return new ViewHolder(layout);
        }

        // In this Method we will set all the Data to TextViews.
        @Override
        public void onBindViewHolder(final ViewHolder Viewholder, int position) {

            // A null entry is skipped without setting any text on the row.
            if (transactions.get(position) != null) {

                final TransactionDetailResponse.TranDetailBean transaction = transactions.get(position);

                Viewholder.debit_from.setText(transaction.getTranParticular());
                // An amount of 250 displays as "Amount : 250".
                Viewholder.amount.setText("Amount : "+transaction.getTranAmount());
                Viewholder.date.setText(transaction.getTranDate());
            }
        }

        // Method which is getting count of the ArrayList.
        @Override
        public int getItemCount() {

            // A null list counts as zero rows, so the RecyclerView stays empty instead of failing.
            return transactions != null ? transactions.size() : 0;
        }

        // ViewHolder class which is extending RecyclerView.ViewHolder.
        public class ViewHolder extends RecyclerView.ViewHolder {

            /**
             * These views are looked up once per holder in the transaction_report_adapter layout
             * and then reused on every bind.
             */
            TextView debit_from, amount, date;

            // Constructor for ViewHolder class.
            public ViewHolder(View view) {

                super(view);
                debit_from = view.findViewById(R.id.debit_from);
                amount = view.findViewById(R.id.amount);
                date = view.findViewById(R.id.date);

            }
        }
    }


}
