/*
 * Builds the personal details page as two cards of input fields plus a save button inside the
 * layout stored as the header's tag. Every field is filled from the matching key of AppState.user,
 * and the area selector and save button hand their clicks to ProfileClickListener with action
 * codes 0 and 1 on this page. The created views are kept in public fields for use outside
 * createView.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import online.prinovo.app.R;

import org.json.JSONObject;

/**
 * Profile page for name, phone, email and delivery area and address, prefilled from
 * AppState.user.
 */
public final class PersonalDetailsPage extends Page {
    public int selectedAreaId;
    public String areaText;
    public LinearLayout areaButton;
    public FormField addressField;
    public LinearLayout saveButton;
    public FormField firstNameField;
    public FormField lastNameField;
    public FormField phoneField;
    public FormField emailField;

    public PersonalDetailsPage() {
        // The area id starts at -2 and the area text empty; createView changes neither.
        this.selectedAreaId = -2;
        this.areaText = "";
    }

    @Override
    public final boolean showsTabBar() {
        return false;
    }

    @Override
    public final View createView() {
        View page = createPageHeader("Personal details", "Name, contact and delivery address", null);
        // The header view carries the layout that holds the page content as its tag, so all cards
        // are added to that layout rather than to the returned view.
        LinearLayout pageLayout = (LinearLayout) page.getTag();
        JSONObject user = AppState.user;
        // When AppState.user is null an empty object is used, so optString returns an empty string
        // for every key and the form opens blank.
        if (user == null) {
            user = new JSONObject();
        }
        ViewGroup contactCard = UiHelpers.createCard(this.activity);
        this.firstNameField = UiHelpers.createInputField(this.activity, "First name", "", 6);
        this.firstNameField.setText(user.optString("firstName"));
        this.lastNameField = UiHelpers.createInputField(this.activity, "Last name", "", 6);
        this.lastNameField.setText(user.optString("lastName"));
        this.phoneField = UiHelpers.createInputField(this.activity, "Phone number", "", 1);
        this.phoneField.setText(user.optString("phone"));
        this.emailField = UiHelpers.createInputField(this.activity, "Email address", "", 2);
        this.emailField.setText(user.optString("email"));
        // The order of these addView calls sets the order of fields in the card: first name, last
        // name, phone, then email.
        contactCard.addView((LinearLayout) this.firstNameField.container);
        contactCard.addView((LinearLayout) this.lastNameField.container);
        contactCard.addView((LinearLayout) this.phoneField.container);
        contactCard.addView((LinearLayout) this.emailField.container);
        pageLayout.addView(contactCard, UiHelpers.defaultCardParams());

        ViewGroup addressCard = UiHelpers.createCard(this.activity);
        addressCard.addView(UiHelpers.createTextView(this.activity, "Delivery address", 16.0f, -15000801, 2));
        String savedArea = user.optString("areaText");
        // An empty saved area shows the placeholder text; the boolean passed to setAreaText is
        // true only when a saved area exists.
        this.areaButton = UiFactory.createAreaSelector(this.activity, savedArea.isEmpty() ? "Choose your area" : savedArea);
        UiFactory.setAreaText(this.areaButton, !savedArea.isEmpty() ? savedArea : "Choose your area", !savedArea.isEmpty());
        // Clicks on the area selector go to ProfileClickListener with code 0; the save button
        // below uses code 1 with the same page.
        this.areaButton.setOnClickListener(new ProfileClickListener(this, 0));
        addressCard.addView(this.areaButton, UiHelpers.createLayoutParams(-1, -2, 0, 12, 0, 16));

        this.addressField = UiHelpers.createInputField(this.activity, "House number, street, landmark", "e.g. 12 Main Road, near the mosque", 0);
        this.addressField.setText(user.optString("address"));
        addressCard.addView((LinearLayout) this.addressField.container);
        pageLayout.addView(addressCard, UiHelpers.defaultCardParams());

        this.saveButton = UiHelpers.createButton(this.activity, "Save changes", 0, R.drawable.ic_check);
        this.saveButton.setOnClickListener(new ProfileClickListener(this, 1));
        pageLayout.addView(this.saveButton, UiHelpers.createLayoutParams(-1, -2, 18, 4, 18, 10));
        return page;
    }
}
