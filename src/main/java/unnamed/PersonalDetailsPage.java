package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import online.prinovo.app.R;

import org.json.JSONObject;

/**
 * Profile page for name, phone, email and delivery area and address, prefilled from
 * ShopConfig.user.
 */
public final class PersonalDetailsPage extends ActivityHost {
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
        this.selectedAreaId = -2;
        this.areaText = "";
    }

    @Override
    public final boolean showsTabBar() {
        return false;
    }

    @Override
    public final View createView() {
        View createHeader = createPageHeader("Personal details", "Name, contact and delivery address", null);
        // The header view's tag holds the inner layout that the cards below are added to.
        LinearLayout pageLayout = (LinearLayout) createHeader.getTag();
        JSONObject jSONObject = ShopConfig.user;
        // With no stored user every field starts empty, because optString returns "" for a missing
        // key.
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        ViewGroup createCard = UiHelpers.createCard(this.activity);
        this.firstNameField = UiHelpers.createInputField(this.activity, "First name", "", 6);
        this.firstNameField.setText(jSONObject.optString("firstName"));
        this.lastNameField = UiHelpers.createInputField(this.activity, "Last name", "", 6);
        this.lastNameField.setText(jSONObject.optString("lastName"));
        this.phoneField = UiHelpers.createInputField(this.activity, "Phone number", "", 1);
        this.phoneField.setText(jSONObject.optString("phone"));
        this.emailField = UiHelpers.createInputField(this.activity, "Email address", "", 2);
        this.emailField.setText(jSONObject.optString("email"));
        createCard.addView((LinearLayout) this.firstNameField.container);
        createCard.addView((LinearLayout) this.lastNameField.container);
        createCard.addView((LinearLayout) this.phoneField.container);
        createCard.addView((LinearLayout) this.emailField.container);
        pageLayout.addView(createCard, UiHelpers.defaultCardParams());

        ViewGroup createCard2 = UiHelpers.createCard(this.activity);
        createCard2.addView(UiHelpers.createTextView(this.activity, "Delivery address", 16.0f, -15000801, 2));
        String savedArea = jSONObject.optString("areaText");
        // An empty saved area shows the placeholder text; the boolean passed to setAreaText is
        // true only when a saved area exists.
        this.areaButton = UiFactory.createAreaSelector(this.activity, savedArea.isEmpty() ? "Choose your area" : savedArea);
        UiFactory.setAreaText(this.areaButton, !savedArea.isEmpty() ? savedArea : "Choose your area", !savedArea.isEmpty());
        // Listener mode 0 is attached to the area selector and mode 1 to the save button; both get
        // this page.
        this.areaButton.setOnClickListener(new ProfileClickListener(this, 0));
        createCard2.addView(this.areaButton, UiHelpers.createLayoutParams(-1, -2, 0, 12, 0, 16));

        this.addressField = UiHelpers.createInputField(this.activity, "House number, street, landmark", "e.g. 12 Main Road, near the mosque", 0);
        this.addressField.setText(jSONObject.optString("address"));
        createCard2.addView((LinearLayout) this.addressField.container);
        pageLayout.addView(createCard2, UiHelpers.defaultCardParams());

        this.saveButton = UiHelpers.createButton(this.activity, "Save changes", 0, R.drawable.ic_check);
        this.saveButton.setOnClickListener(new ProfileClickListener(this, 1));
        pageLayout.addView(this.saveButton, UiHelpers.createLayoutParams(-1, -2, 18, 4, 18, 10));
        return createHeader;
    }
}
