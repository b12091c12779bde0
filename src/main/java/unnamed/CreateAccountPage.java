/*
 * Builds the sign-up form inside a scroll view. A header comes first, then a card holding name,
 * phone, email, gender, area, address and password fields, the terms text and the create-account
 * button, then a sign-in link. Public fields keep the field references for use after createView
 * has run. Clicks go to shared listener classes told apart by an integer. onComplete is only
 * stored here.
 */
package unnamed;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import online.prinovo.app.R;

public final class CreateAccountPage extends Page {

    public final Runnable onComplete;

    public FormField firstNameField;
    public FormField lastNameField;
    public FormField phoneField;
    public FormField emailField;
    public FormField addressField;
    public FormField passwordField;
    public FormField confirmPasswordField;

    public LinearLayout areaButton;
    public TextView areaErrorView;
    public LinearLayout createAccountButton;

    /**
     * Starts empty, which equals the stored value of "Prefer not to say", so that tab is the one
     * created selected.
     */
    public String genderValue = "";
    public int selectedIndex = -1;
    public String extraText = "";

    public CreateAccountPage(Runnable onComplete) {
        this.onComplete = onComplete;
    }

    @Override
    public final boolean showsTabBar() {
        return false;
    }

    @Override
    public final View createView() {


        ScrollView scrollView = new ScrollView(this.activity);
        scrollView.setBackgroundColor(-521);
        // setFillViewport stretches the column to at least the visible height when the form is
        // shorter.
        scrollView.setFillViewport(true);

        LinearLayout cardColumn = UiHelpers.createVerticalLayout(this.activity);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, and the content's height so the
        // column can scroll.
        scrollView.addView(cardColumn, new FrameLayout.LayoutParams(
                -1, -2));


        cardColumn.addView(AccountScreen.buildHeader(this.activity,
                "Create your account",
                "It takes a minute. We send a code to your email to keep your account safe.",
                true));


        LinearLayout formCard = UiHelpers.createCard(this.activity);
        formCard.setPadding(UiHelpers.dp(20), UiHelpers.dp(22),
                UiHelpers.dp(20), UiHelpers.dp(22));


        LinearLayout nameRow = UiHelpers.createHorizontalLayout(this.activity);
        // Baseline alignment is off and gravity is top, so the two name fields line up by their
        // top edges rather than by their text baselines.
        nameRow.setBaselineAligned(false);
        nameRow.setGravity(Gravity.TOP);
        this.firstNameField = UiHelpers.createInputField(this.activity,
                "First name", "Owen", 6);
        this.lastNameField = UiHelpers.createInputField(this.activity,
                "Last name", "Kamara", 6);
        nameRow.addView((LinearLayout) this.firstNameField.container, UiHelpers.weightedLayoutParams());
        nameRow.addView(UiHelpers.createSpacer(this.activity, 10));
        nameRow.addView((LinearLayout) this.lastNameField.container, UiHelpers.weightedLayoutParams());
        formCard.addView(nameRow);


        this.phoneField = UiHelpers.createInputField(this.activity,
                "Phone number", "e.g. 030 000 000",
                1);
        formCard.addView((LinearLayout) this.phoneField.container);


        this.emailField = UiHelpers.createInputField(this.activity,
                "Email address", "you@example.com",
                2);
        formCard.addView((LinearLayout) this.emailField.container);


        formCard.addView(UiHelpers.createTextView(this.activity,
                "Gender (optional)", 13.0f, -15000801, 2));
        LinearLayout genderRow = UiHelpers.createHorizontalLayout(this.activity);
        genderRow.setPadding(0, UiHelpers.dp(8), 0, UiHelpers.dp(16));
        // Each option is {stored value, label}; an empty value means not given.
        String[][] genderOptions = {{"male", "Male"}, {"female", "Female"}, {"", "Prefer not to say"}};
        // Each handler gets this array while it is still filling, but all of them share the one
        // array, so all three tabs are in it by the time a user can tap.
        TextView[] genderTabs = new TextView[3];
        for (int i = 0; i < 3; i++) {
            String value = genderOptions[i][0];
            TextView tab = UiHelpers.createTab(this.activity, genderOptions[i][1],
                    value.equals(this.genderValue));
            genderTabs[i] = tab;
            // Each handler gets its own tab's stored value together with all options and all tabs.
            tab.setOnClickListener(new ClickHandler(this, value, genderOptions, genderTabs, 2));
            LinearLayout.LayoutParams tabParams = new LinearLayout.LayoutParams(-2, -2);
            tabParams.setMargins(0, 0, UiHelpers.dp(8), 0);
            genderRow.addView(tab, tabParams);
        }
        formCard.addView(UiHelpers.createHorizontalScroll(this.activity, genderRow));


        formCard.addView(UiHelpers.createTextView(this.activity,
                "Your area / main street", 13.0f, -15000801, 2));
        this.areaButton = UiFactory.createAreaSelector(this.activity, "Choose your area");
        // Area, terms, create-account and sign-in clicks all use FormClickListener, told apart by
        // 0, 1, 2 and 3.
        this.areaButton.setOnClickListener(new FormClickListener(this,0));
        formCard.addView(this.areaButton, UiHelpers.createLayoutParams(-1, -2, 0, 7, 0, 0));


        this.areaErrorView = UiHelpers.createTextView(this.activity,
                "Please choose your area.", 12.5f, -2734779, 1);
        this.areaErrorView.setPadding(UiHelpers.dp(4), UiHelpers.dp(6), 0, 0);
        // The area error starts hidden, and nothing in createView shows it.
        this.areaErrorView.setVisibility(View.GONE);
        formCard.addView(this.areaErrorView);
        formCard.addView(UiHelpers.createSpacer(this.activity, 16));


        this.addressField = UiHelpers.createInputField(this.activity,
                "House number, street, landmark",
                "e.g. 12 Main Road, near the mosque",
                0);
        formCard.addView((LinearLayout) this.addressField.container);


        this.passwordField = UiHelpers.createPasswordField(this.activity,
                "Password", "Make a strong password");
        this.confirmPasswordField = UiHelpers.createPasswordField(this.activity,
                "Confirm password", "Type it again");
        formCard.addView((LinearLayout) this.passwordField.container);
        formCard.addView((LinearLayout) this.confirmPasswordField.container);


        formCard.addView(UiFactory.createPasswordRules(this.activity,
                this.passwordField, this.confirmPasswordField));


        TextView termsText = UiHelpers.createTextView(this.activity,
                "By creating an account you agree to our Terms and Conditions and Privacy Policy.",
                12.5f, -9475980, 0);
        termsText.setPadding(0, 0, 0, UiHelpers.dp(16));
        termsText.setOnClickListener(new FormClickListener(this,1));
        formCard.addView(termsText);


        this.createAccountButton = UiHelpers.createButton(this.activity,
                "Create account", 0, R.drawable.ic_user_plus);
        this.createAccountButton.setOnClickListener(new FormClickListener(this,2));
        formCard.addView(this.createAccountButton);


        // The card overlaps the bottom of the header.
        LinearLayout.LayoutParams cardParams = UiHelpers.createLayoutParams(
                -1, -2, 18, 0, 18, 0);
        // The card is added after the header, so LinearLayout draws it later and it sits on top
        // where the two overlap.
        cardParams.topMargin = -UiHelpers.dp(34);
        cardColumn.addView(formCard, cardParams);


        LinearLayout signInLink = UiHelpers.createHorizontalLayout(this.activity);
        signInLink.setGravity(Gravity.CENTER);
        signInLink.setPadding(0, UiHelpers.dp(22), 0, UiHelpers.dp(34));
        signInLink.addView(UiHelpers.createTextView(this.activity,
                "Already have an account?  ", 14.5f, -9475980, 0));
        TextView signInText = UiHelpers.createTextView(this.activity,
                "Sign in", 14.5f, -15658735, 2);
        signInText.setOnClickListener(new FormClickListener(this,3));
        signInLink.addView(signInText);
        cardColumn.addView(signInLink);

        // The scroll view, not the card column, is the page's root view.
        return scrollView;
    }


}
