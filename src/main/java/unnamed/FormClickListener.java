/*
 * Handles clicks on the create-account page, with kind choosing the action: 0 opens the area
 * dialog, 1 opens the terms page, 2 checks every field and submits the sign-up request, and any
 * other value swaps in the account screen. The area dialog and the sign-up request both report
 * back through a CreateAccountCallback that wraps the same form.
 */
package unnamed;

import android.util.Patterns;
import android.view.View;
import android.widget.EditText;

import org.json.JSONObject;

/** Click listener for the create-account page; {@code kind} selects which action runs. */
public final class FormClickListener implements View.OnClickListener {
  public final int kind;
  public final CreateAccountPage form;

  public FormClickListener(CreateAccountPage form, int kind) {
    this.form = form;
    this.kind = kind;
  }

  @Override
  public final void onClick(View v) {
    switch (kind) {
      case 0:
        UiFactory.showAreaDialog(form.activity, new CreateAccountCallback(form));
        return;
      case 1:
        form.activity.pushScreen(new LegalDocPage("terms"));
        return;
      case 2: {
        form.activity.hideKeyboard();
        // Errors left from an earlier attempt are cleared first, so only the faults found on this
        // tap stay marked.
        FormField[] fields = {form.firstNameField, form.lastNameField, form.phoneField, form.emailField,
            form.addressField, form.passwordField, form.confirmPasswordField};
        for (int i = 0; i < 7; i++) {
          fields[i].setError(null);
        }
        // Every check below runs even after one fails, so all bad fields are marked at once rather
        // than one per tap.
        boolean valid = true;
        if (form.firstNameField.getText().isEmpty()) {
          form.firstNameField.setError("Please enter your first name.");
          valid = false;
        }
        if (form.lastNameField.getText().isEmpty()) {
          form.lastNameField.setError("Please enter your last name.");
          valid = false;
        }
        // The whole text must be 6 to 30 characters from digits, plus, whitespace, parentheses and
        // hyphen; for example "+232 (76) 123-456" has 17 such characters and passes, while "12345"
        // is too short.
        if (!form.phoneField.getText().matches("[0-9+\\s()\\-]{6,30}")) {
          form.phoneField.setError("Please enter a valid phone number.");
          valid = false;
        }
        if (!Patterns.EMAIL_ADDRESS.matcher(form.emailField.getText()).matches()) {
          form.emailField.setError("Please enter a valid email - we send your code there.");
          valid = false;
        }
        // A negative area id means no area has been chosen yet.
        if (form.selectedIndex < 0) {
          form.areaErrorView.setVisibility(View.VISIBLE);
          valid = false;
        }
        // The password and its confirmation are both passed in, so a mismatch or a rule failure
        // gives the same message.
        if (!UiFactory.isPasswordValid(((EditText) form.passwordField.input).getText().toString(),
            ((EditText) form.confirmPasswordField.input).getText().toString())) {
          form.passwordField.setError("Your password does not meet all the rules below.");
          valid = false;
        }
        // One snackbar covers all failures; the marks on each field show the details.
        if (!valid) {
          form.activity.showSnackbar("Please check the highlighted fields.", false);
        } else {
          String firstName = form.firstNameField.getText();
          String lastName = form.lastNameField.getText();
          String phone = form.phoneField.getText();
          String email = form.emailField.getText();
          String gender = form.genderValue;
          // With an area id of 7 the body gets areaId "7" and an empty areaManual; with 0 it gets
          // "other" and the form's extraText.
          int areaId = form.selectedIndex;
          // Area id 0 means the area was typed by hand.
          JSONObject body = ApiClient.jsonOf("firstName", firstName, "lastName", lastName, "phone", phone,
              "email", email, "gender", gender,
              "areaId", areaId == 0 ? "other" : String.valueOf(areaId), "areaManual", form.selectedIndex == 0 ? form.extraText : "",
              "address", form.addressField.getText(), "password", ((EditText) form.passwordField.input).getText().toString(),
              "confirm", ((EditText) form.confirmPasswordField.input).getText().toString());
          // The button is disabled and relabelled before the request goes out, so it cannot start
          // a second sign-up while this one is running.
          UiHelpers.setDisabledState(form.createAccountButton, true);
          UiHelpers.setLabelText(form.createAccountButton, "Creating your account...");
          ApiClient.postAsync("signup", body, new CreateAccountCallback(form));
        }
        return;
      }
      default:
        form.activity.replaceScreen(new AccountScreen(form.onComplete));
        return;
    }
  }
}
