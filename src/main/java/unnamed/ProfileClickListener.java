/*
 * Handles clicks on the personal details page. Mode 0 opens the area picker, and every other mode
 * validates the form and saves it. Validation checks the fields in a fixed order and stops at the
 * first failure, marking only that field. A valid form is sent to "profile" with the save button
 * disabled, and SaveResponseListener receives the reply.
 */
package unnamed;

import android.util.Patterns;
import android.view.View;

import org.json.JSONObject;

public final class ProfileClickListener implements View.OnClickListener {
    public final int mode;
    public final PersonalDetailsPage screen;

    public ProfileClickListener(PersonalDetailsPage screen, int mode) {
        this.mode = mode;
        this.screen = screen;
    }

    @Override
    public final void onClick(View view) {
        PersonalDetailsPage personalDetailsPage = screen;
        switch (this.mode) {
            case 0:
                // The same listener type that handles the save reply is handed to the area dialog.
                UiFactory.showAreaDialog(personalDetailsPage.activity, new SaveResponseListener(personalDetailsPage));
                return;
            default:
                personalDetailsPage.activity.hideKeyboard();
                // Old errors are cleared first, so only the field that fails this attempt shows a
                // message.
                personalDetailsPage.firstNameField.setError(null);
                personalDetailsPage.lastNameField.setError(null);
                personalDetailsPage.phoneField.setError(null);
                personalDetailsPage.emailField.setError(null);
                if (personalDetailsPage.firstNameField.getText().isEmpty()) {
                    personalDetailsPage.firstNameField.setError("Required.");
                    return;
                }
                if (personalDetailsPage.lastNameField.getText().isEmpty()) {
                    personalDetailsPage.lastNameField.setError("Required.");
                    return;
                }
                // The phone must be 6 to 20 characters made only of digits, plus signs,
                // whitespace, parentheses and hyphens. "(01) 234-567" (12 characters) passes,
                // while "12345" is too short and fails.
                if (!personalDetailsPage.phoneField.getText().matches("[0-9+\\s()\\-]{6,20}")) {
                    personalDetailsPage.phoneField.setError("Please enter a valid phone number.");
                    return;
                }
                // Email is optional: an empty field skips the pattern check and is sent as "".
                if (!personalDetailsPage.emailField.getText().isEmpty() && !Patterns.EMAIL_ADDRESS.matcher(personalDetailsPage.emailField.getText()).matches()) {
                    personalDetailsPage.emailField.setError("Please enter a valid email.");
                    return;
                }
                String firstName = personalDetailsPage.firstNameField.getText();
                String lastName = personalDetailsPage.lastNameField.getText();
                String phone = personalDetailsPage.phoneField.getText();
                String email = personalDetailsPage.emailField.getText();
                // The address is sent without any check.
                String address = personalDetailsPage.addressField.getText();
                int areaId = personalDetailsPage.selectedAreaId;
                // -2 sends no area, 0 sends "other" together with the typed area name
                JSONObject body = ApiClient.jsonOf("firstName", firstName, "lastName", lastName, "phone", phone, "email", email, "address", address, "areaId", areaId == -2 ? "" : areaId == 0 ? "other" : String.valueOf(areaId), "areaManual", personalDetailsPage.selectedAreaId == 0 ? personalDetailsPage.areaText : "");
                // The button is disabled before the request goes out, so a second tap cannot send
                // the profile again while the first is pending.
                UiHelpers.setDisabledState(personalDetailsPage.saveButton, true);
                ApiClient.postAsync("profile", body, new SaveResponseListener(personalDetailsPage));
                return;
        }
    }
}
