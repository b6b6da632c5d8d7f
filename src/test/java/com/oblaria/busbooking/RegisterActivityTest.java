/*
 * Checks the registration form. open signs in, builds the screen and types a name, mobile and
 * email, and each test then taps Register. A valid form ends with the name, mobile and email saved
 * in preferences. Invalid values mark only the first failing field, and the loading view appears
 * only once every check passes.
 */
package com.oblaria.busbooking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.oblaria.busbooking.Utils.Myfunctions;
import com.oblaria.busbooking.authentication.RegisterActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class RegisterActivityTest extends AppTest {

    static EditText field(Activity activity, int id) {
        return activity.findViewById(id);
    }

    /**
     * Returns null when the field has no error, so a test can show that later checks did not run.
     */
    static String error(Activity activity, int id) {
        CharSequence error = field(activity, id).getError();
        return error == null ? null : error.toString();
    }

    RegisterActivity open(String name, String mobile, String email) throws Exception {
        signIn();
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        field(activity, R.id.txtName).setText(name);
        field(activity, R.id.txtMobileno).setText(mobile);
        field(activity, R.id.txtEmail).setText(email);
        return activity;
    }

    @Test
    public void aValidFormRegisters() throws Exception {
        RegisterActivity activity = open("Meena Iyer", "9123456780", "meena@example.com");
        activity.findViewById(R.id.btnRegister).performClick();
        // The save arrives asynchronously, so the test waits for the email preference before
        // reading all three.
        waitFor(() -> !Myfunctions.getSharedpreference(activity, "user_email", "").isEmpty());
        assertEquals("Meena Iyer", Myfunctions.getSharedpreference(activity, "user_name", ""));
        assertEquals("9123456780", Myfunctions.getSharedpreference(activity, "user_mobile", ""));
        assertEquals("meena@example.com", Myfunctions.getSharedpreference(activity, "user_email", ""));
    }

    @Test
    public void theFirstFailingCheckMarksItsField() throws Exception {
        RegisterActivity activity = open("Meena Iyer", "912345678", "meena@example");
        View register = activity.findViewById(R.id.btnRegister);
        CheckBox agent = activity.findViewById(R.id.chkIsagent);
        // Nine digits fail the mobile check while the email error stays null, so the checks stop
        // at the first failure.
        register.performClick();
        assertEquals("Mobile Number should be 10 digits", error(activity, R.id.txtMobileno));
        assertNull(error(activity, R.id.txtEmail));

        field(activity, R.id.txtMobileno).setText("9123456780");
        register.performClick();
        assertEquals("Invalid email address", error(activity, R.id.txtEmail));

        field(activity, R.id.txtEmail).setText("meena@example.com");
        // Ticking the agent box adds the company name check: an empty name fails, then a name
        // starting with a digit fails, and loading stays hidden throughout.
        agent.setChecked(true);
        register.performClick();
        assertEquals("Companyname should not be empty", error(activity, R.id.txtCompanyname));
        field(activity, R.id.txtCompanyname).setText("1 Travels");
        register.performClick();
        assertEquals("The Companyname should not start with number", error(activity, R.id.txtCompanyname));
        assertEquals(View.GONE, activity.findViewById(R.id.loading).getVisibility());

        // Unticking removes the company check, every remaining check passes, and loading becomes
        // visible.
        agent.setChecked(false);
        register.performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.loading).getVisibility());
    }
}
