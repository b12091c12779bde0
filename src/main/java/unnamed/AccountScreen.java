/*
 * Builds three account screens on one Page subclass, chosen by the mode given to the constructor:
 * 0 asks for a reason, the password and a typed confirmation before deleting the account, 1
 * collects the current, new and repeated passwords, and any other value shows phone-and-password
 * sign-in. createView wires each button to a listener object that holds this screen, and
 * submitLogin checks the sign-in fields before posting them to the login endpoint. primaryInput,
 * secondaryInput and actionButton stay null until createView has run for the matching mode.
 * completeSignIn is static, so any caller holding a sign-in response can store the session and
 * finish the flow.
 */
package unnamed;

import android.content.SharedPreferences;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import online.prinovo.app.KojuApp;
import online.prinovo.app.MainActivity;
import online.prinovo.app.R;

import org.json.JSONObject;

public final class AccountScreen extends Page {
   /**
    * The password field in mode 0, the current password in mode 1 and the phone number in sign-in;
    * set only by createView.
    */
   public FormField primaryInput;
   /**
    * The optional leaving reason in mode 0, the new password in mode 1 and the password in
    * sign-in.
    */
   public FormField secondaryInput;
   /**
    * The main submit button of the current mode; submitLogin disables and relabels it while the
    * request runs.
    */
   public LinearLayout actionButton;
   /**
    * 0 selects delete account and 1 change password; every other value, including the 2 set by the
    * callback constructor, selects the sign-in layout.
    */
   public final int mode;
   // The confirmation field in modes 0 and 1, the callback run after sign-in in mode 2.
   public Object thirdInput;

   /**
    * Setting mode to 2 is what routes createView to its default sign-in branch.
    */
   public AccountScreen(Runnable onDone) {
      super();
      this.mode = 2;
      this.thirdInput = onDone;
   }

   /**
    * Draws a gradient panel, then either a back button or a 20-unit spacer, then the round logo,
    * title and subtitle. The 56dp bottom padding leaves room for the sign-in card, which
    * createView pulls up over this panel with a negative 34dp margin.
    */
   public static LinearLayout buildHeader(MainActivity activity, String title, String subtitle, boolean showBack) {
      LinearLayout layout = UiHelpers.createVerticalLayout(activity);
      GradientDrawable drawable = UiHelpers.createGradientDrawable(new int[]{-15658735, -14016978}, GradientDrawable.Orientation.TL_BR, 0.0F);
      float radius = UiHelpers.dp(34.0F);
      // Radii come in pairs for top-left, top-right, bottom-right and bottom-left, so the four
      // zeros keep the top edge square and only the bottom corners are rounded.
      drawable.setCornerRadii(new float[]{0.0F, 0.0F, 0.0F, 0.0F, radius, radius, radius, radius});
      layout.setBackground(drawable);
      layout.setPadding(UiHelpers.dp(10.0F), UiHelpers.dp(8.0F), UiHelpers.dp(22.0F), UiHelpers.dp(56.0F));
      if (showBack) {
         FrameLayout backButton = new FrameLayout(activity);
         backButton.addView(UiHelpers.createIcon(activity, R.drawable.ic_back, -1, 24.0F),
               new FrameLayout.LayoutParams(UiHelpers.dp(24.0F), UiHelpers.dp(24.0F), Gravity.CENTER));
         backButton.setBackground(UiHelpers.createRippleDrawable(UiHelpers.createRoundedDrawable(0, 99.0F), 872415231, 99.0F));
         // BackClick action 0 handles the tap; the content description gives screen readers a
         // label for this icon-only button.
         backButton.setOnClickListener(new BackClick(activity, 0));
         backButton.setContentDescription("Back");
         layout.addView(backButton, new LinearLayout.LayoutParams(UiHelpers.dp(46.0F), UiHelpers.dp(46.0F)));
      } else {
         layout.addView(UiHelpers.createSpacer(activity, 20));
      }
      LinearLayout titleBlock = UiHelpers.createVerticalLayout(activity);
      titleBlock.setPadding(UiHelpers.dp(12.0F), UiHelpers.dp(8.0F), 0, 0);
      ImageView logo = new ImageView(activity);
      logo.setImageResource(R.drawable.koju_logo);
      logo.setBackground(UiHelpers.createCircleDrawable(-16777216));
      // Clipping to the circle background's outline crops the square logo into a circle.
      logo.setClipToOutline(true);
      titleBlock.addView(logo, new LinearLayout.LayoutParams(UiHelpers.dp(70.0F), UiHelpers.dp(70.0F)));
      TextView titleView = UiHelpers.createTextView(activity, title, 28.0F, -1, 3);
      titleView.setPadding(0, UiHelpers.dp(16.0F), 0, UiHelpers.dp(4.0F));
      titleBlock.addView(titleView);
      titleBlock.addView(UiHelpers.createTextView(activity, subtitle, 14.5F, -3160878, 0));
      layout.addView(titleBlock);
      return layout;
   }

   // Stores the session from a sign-in response, refreshes the UI and runs the callback or leaves the screen.
   public static void completeSignIn(MainActivity activity, JSONObject response, Runnable onDone) {
      String token = response.optString("token");
      JSONObject user = response.optJSONObject("user");
      // Only the TokenCodec.encode form of the token is stored, under tk; a response without a
      // user object stores an empty string and leaves AppState.user null.
      SharedPreferences.Editor editor = AppState.prefs.edit().putString("tk", TokenCodec.encode(token));
      editor.putString("user", user == null ? "" : user.toString()).apply();
      AppState.user = user;
      // Screens are disposed on the activity held by KojuApp and on the caller's activity; when
      // both are the same object, disposeScreens is called on it twice.
      MainActivity current = KojuApp.mainActivity;
      if (current != null) {
         current.disposeScreens();
      }
      activity.disposeScreens();
      // The push_sent preference is cleared before PushRegistrar.register() runs for the newly
      // signed-in user.
      AppState.setPref("push_sent", "");
      PushRegistrar.register();
      JSONObject signedIn = AppState.user;
      String firstName;
      if (signedIn == null) {
         firstName = "";
      } else {
         firstName = signedIn.optString("firstName");
      }
      // Example: firstName Sam gives Welcome, Sam!, while a missing user or an empty name gives
      // Welcome!.
      activity.showSnackbar(new StringBuilder("Welcome").append(!firstName.isEmpty() ? ", ".concat(firstName) : "").append("!").toString(),
            true);
      // A supplied callback replaces the default navigation, so goBack runs only when onDone is
      // null.
      if (onDone != null) {
         onDone.run();
         return;
      }
      activity.goBack();
   }

   @Override
   public final boolean showsTabBar() {
      switch(this.mode) {
      case 0:
         return false;
      case 1:
         return false;
      default:
         return false;
      }
   }

   @Override
   public final View createView() {
      switch(this.mode) {
      case 0: {
         // createPageHeader returns the page view with its content container stored as the view
         // tag, and each branch adds its cards to that container.
         View view = this.createPageHeader("Delete my account", null, null);
         ViewGroup content = (LinearLayout) view.getTag();
         // A signed-out user gets only an empty state whose button uses DeleteAccountClickListener
         // action 0; no fields are created, so primaryInput, secondaryInput and actionButton stay
         // null.
         if (!AppState.isLoggedIn()) {
            content.addView(UiHelpers.createEmptyStateView(this.activity, R.drawable.ic_lock, "Please sign in first",
                  "Sign in to the account you want to delete.", "Sign in", new DeleteAccountClickListener(this, 0)));
         } else {
            ViewGroup card = UiHelpers.createCard(this.activity);
            card.addView(UiHelpers.createTextView(this.activity, "What happens", 16.0F, -15000801, 2));
            TextView explanation = UiHelpers.createBodyText(this.activity,
                  "Your request is sent to Northwind Pantry and you are signed out. Your account and personal details are deleted within 30 days. Records we must keep by law (for example paid orders) are kept without your personal details.");
            explanation.setPadding(0, UiHelpers.dp(6.0F), 0, UiHelpers.dp(16.0F));
            card.addView(explanation);
            // The card shows reason, then password, then confirmation, an order that differs from
            // the primary, secondary and third field names.
            this.secondaryInput = UiHelpers.createInputField(this.activity, "Why are you leaving? (optional)", "Tell us how we can do better", 4);
            ((EditText) this.secondaryInput.input).setMinLines(2);
            this.primaryInput = UiHelpers.createPasswordField(this.activity, "Your password", "To confirm it is you");
            FormField confirmField = UiHelpers.createInputField(this.activity, "Type DELETE to confirm", "DELETE", 0);
            // The confirmation is kept in the Object-typed thirdInput, so every reader has to cast
            // it back to FormField as the lines below do.
            this.thirdInput = confirmField;
            ((EditText) confirmField.input).setInputType(4097);
            card.addView((LinearLayout) this.secondaryInput.container);
            card.addView((LinearLayout) this.primaryInput.container);
            card.addView((LinearLayout) ((FormField) this.thirdInput).container);
            content.addView(card, UiHelpers.defaultCardParams());
            this.actionButton = UiHelpers.createButton(this.activity, "Delete my account", 4, R.drawable.ic_trash);
            this.actionButton.setOnClickListener(new DeleteAccountClickListener(this, 1));
            content.addView(this.actionButton, UiHelpers.createLayoutParams(-1, -2, 18, 4, 18, 10));
         }
         return view;
      }
      case 1: {
         View view = this.createPageHeader("Change password", null, null);
         ViewGroup content = (LinearLayout) view.getTag();
         ViewGroup card = UiHelpers.createCard(this.activity);
         // The current, new and repeated passwords go into primaryInput, secondaryInput and
         // thirdInput, in that order.
         this.primaryInput = UiHelpers.createPasswordField(this.activity, "Current password", "");
         this.secondaryInput = UiHelpers.createPasswordField(this.activity, "New password", "Make a strong password");
         this.thirdInput = UiHelpers.createPasswordField(this.activity, "Confirm new password", "Type it again");
         card.addView((LinearLayout) this.primaryInput.container);
         card.addView((LinearLayout) this.secondaryInput.container);
         card.addView((LinearLayout) ((FormField) this.thirdInput).container);
         // The password rules block is built from the new and confirmation fields and sits under
         // them in the same card.
         card.addView(UiFactory.createPasswordRules(this.activity, this.secondaryInput, (FormField) this.thirdInput));
         content.addView(card, UiHelpers.defaultCardParams());
         content.addView(UiHelpers.createInfoCard(this.activity, R.drawable.ic_shield,
               "After the change, any other phone signed in to your account is signed out.", -791824,
               -10797485), UiHelpers.createLayoutParams(-1, -2, 18, 0, 18, 14));
         this.actionButton = UiHelpers.createButton(this.activity, "Change password", 0, R.drawable.ic_lock);
         // PageClick action 3 handles submitting the change.
         this.actionButton.setOnClickListener(new PageClick(this, 3));
         content.addView(this.actionButton, UiHelpers.createLayoutParams(-1, -2, 18, 0, 18, 10));
         return view;
      }
      default: {
         ScrollView scrollView = new ScrollView(this.activity);
         scrollView.setBackgroundColor(-521);
         // fillViewport stretches the page to at least the screen height when its content is
         // shorter.
         scrollView.setFillViewport(true);
         ViewGroup page = UiHelpers.createVerticalLayout(this.activity);
         scrollView.addView(page, new FrameLayout.LayoutParams(-1, -2));
         page.addView(buildHeader(this.activity, "Welcome back", "Sign in to order, track deliveries and earn rewards.", true));
         LinearLayout card = UiHelpers.createCard(this.activity);
         card.setPadding(UiHelpers.dp(20.0F), UiHelpers.dp(22.0F), UiHelpers.dp(20.0F), UiHelpers.dp(22.0F));
         this.primaryInput = UiHelpers.createInputField(this.activity, "Phone number", "e.g. 012 345 678", 1);
         this.secondaryInput = UiHelpers.createPasswordField(this.activity, "Password", "Your password");
         card.addView((LinearLayout) this.primaryInput.container);
         card.addView((LinearLayout) this.secondaryInput.container);
         TextView forgotPassword = UiHelpers.createTextView(this.activity, "Forgot password?", 13.5F, -7706112, 2);
         // Gravity.END keeps the link on the trailing edge in both text directions.
         forgotPassword.setGravity(Gravity.END);
         forgotPassword.setPadding(0, 0, UiHelpers.dp(2.0F), UiHelpers.dp(16.0F));
         forgotPassword.setOnClickListener(new LoginClick(this, 0));
         card.addView(forgotPassword, new LinearLayout.LayoutParams(-1, -2));
         this.actionButton = UiHelpers.createButton(this.activity, "Sign in", 0, R.drawable.ic_login);
         this.actionButton.setOnClickListener(new LoginClick(this, 1));
         card.addView(this.actionButton);
         ((EditText) this.secondaryInput.input).setOnEditorActionListener(new SignInKeyListener(this, 0));
         LinearLayout.LayoutParams cardParams = UiHelpers.createLayoutParams(-1, -2, 18, 0, 18, 0);
         // The negative margin lifts the card 34dp into the header's 56dp bottom padding, so it
         // overlaps the rounded lower edge.
         cardParams.topMargin = -UiHelpers.dp(34.0F);
         page.addView(card, cardParams);
         LinearLayout signUpRow = UiHelpers.createHorizontalLayout(this.activity);
         signUpRow.setGravity(Gravity.CENTER);
         signUpRow.setPadding(0, UiHelpers.dp(22.0F), 0, UiHelpers.dp(8.0F));
         signUpRow.addView(UiHelpers.createTextView(this.activity, "New to Northwind?  ", 14.5F, -9475980, 0));
         View createAccount = UiHelpers.createTextView(this.activity, "Create an account", 14.5F, -15658735, 2);
         createAccount.setOnClickListener(new LoginClick(this, 2));
         signUpRow.addView(createAccount);
         page.addView(signUpRow);
         LinearLayout features = UiHelpers.createHorizontalLayout(this.activity);
         features.setPadding(UiHelpers.dp(18.0F), UiHelpers.dp(10.0F), UiHelpers.dp(18.0F), UiHelpers.dp(30.0F));
         // Baseline alignment is off so the three columns, each an icon badge above a two-line
         // label, line up by their tops rather than by the labels' text baseline.
         features.setBaselineAligned(false);
         // Equal weights split the row into three columns of the same width.
         features.addView(this.buildFeature(R.drawable.ic_truck, "Track your\ndeliveries"), UiHelpers.weightedLayoutParams());
         features.addView(this.buildFeature(R.drawable.ic_gift, "Rewards on\nyour orders"), UiHelpers.weightedLayoutParams());
         features.addView(this.buildFeature(R.drawable.ic_shield_check, "Safe Monime\npayments"), UiHelpers.weightedLayoutParams());
         page.addView(features);
         return scrollView;
      }
      }
   }

   /**
    * One feature column: a 44dp icon badge with a centred label 6dp below it; a newline in the
    * label splits it over two lines.
    */
   public LinearLayout buildFeature(int iconRes, String label) {
      LinearLayout layout = UiHelpers.createVerticalLayout(this.activity);
      layout.setGravity(Gravity.CENTER_HORIZONTAL);
      layout.addView(UiHelpers.createIconBadge(this.activity, iconRes, -2863, -7706112, 44.0F, 14.0F));
      TextView labelView = UiHelpers.createTextView(this.activity, label, 12.0F, -9475980, 1);
      labelView.setGravity(Gravity.CENTER);
      labelView.setPadding(0, UiHelpers.dp(6.0F), 0, 0);
      layout.addView(labelView);
      return layout;
   }

   /**
    * Errors from an earlier attempt are cleared first, and each check returns at once, so only the
    * first failing field shows an error.
    */
   public void submitLogin() {
      this.activity.hideKeyboard();
      this.primaryInput.setError(null);
      this.secondaryInput.setError(null);
      // Only the length is checked: 12345 (5 characters) is rejected, while any six or more
      // characters pass with no format check.
      if (this.primaryInput.getText().length() < 6) {
         this.primaryInput.setError("Please enter your phone number.");
         return;
      }
      // The password is read straight from the EditText and only emptiness is tested, so a
      // password of spaces passes.
      if (((EditText) this.secondaryInput.input).getText().toString().isEmpty()) {
         this.secondaryInput.setError("Please enter your password.");
         return;
      }
      // The button is disabled and relabelled before the request to block repeat taps; nothing in
      // this method restores it.
      UiHelpers.setDisabledState(this.actionButton, true);
      UiHelpers.setLabelText(this.actionButton, "Signing in...");
      // The response goes to a TaskDispatcher with action 6 that holds this screen.
      ApiClient.postAsync("login", ApiClient.jsonOf("phone", this.primaryInput.getText(), "password",
            ((EditText) this.secondaryInput.input).getText().toString()), new TaskDispatcher(6, this));
   }

   /**
    * Any mode other than 0 and 1 builds the sign-in layout; this constructor leaves thirdInput
    * null until createView sets it.
    */
   public AccountScreen(int mode) {
      super();
      this.mode = mode;
   }
}
