/*
 * Shows a screen that asks for the 8-digit code emailed to the user and sends it for verification.
 * createView builds the layout and stores the input, button, error and resend views in fields, so
 * submitCode and updateResendTimer rely on it having run first. submitCode checks the code locally
 * and, if it has 8 digits, posts a "verify" call with the token and code whose reply goes to an
 * AuthResponseHandler. The resend label counts down to a deadline fixed 60 seconds after
 * construction and redraws itself once per second until then.
 */
package unnamed;

import android.graphics.Typeface;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import online.prinovo.app.R;

public final class EmailCodeScreen extends Page {
    /**
     * A null email is stored as empty, so createView only has to test isEmpty.
     */
    public final String email;
    public final Runnable onVerified;
    /**
     * Sent as "tokenid" with each verify request.
     */
    public String token;

    public EditText codeInput;
    public LinearLayout verifyButton;
    public TextView errorText;
    public TextView resendText;
    /**
     * Epoch milliseconds; set at construction, so time spent before the view is built counts
     * toward the 60 seconds.
     */
    public long resendDeadline;

    public EmailCodeScreen(String tokenid, String email, Runnable onVerified) {
        this.token = tokenid;
        this.email = email == null ? "" : email;
        this.onVerified = onVerified;
        this.resendDeadline = System.currentTimeMillis() + 60 * 1000L;
    }

    @Override
    public final boolean showsTabBar() {
        return false;
    }

    @Override
    public final View createView() {
        ScrollView root = new ScrollView(activity);
        root.setBackgroundColor(-521);
        root.setFillViewport(true);
        ViewGroup content = UiHelpers.createVerticalLayout(activity);
        root.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        // Shows only the first character and the part from just before the '@'.
        String shownEmail = email;
        if (shownEmail.isEmpty()) {
            shownEmail = "your email";
        } else {
            int at = shownEmail.indexOf('@');
            if (at > 1) {
                shownEmail = shownEmail.charAt(0) + "\u2022\u2022\u2022" + shownEmail.substring(at - 1);
            }
        }
        content.addView(AccountScreen.buildHeader(activity, "Check your email",
                "We sent an 8-digit code to " + shownEmail + ".", true));

        LinearLayout card = UiHelpers.createCard(activity);
        card.setPadding(UiHelpers.dp(20), UiHelpers.dp(24), UiHelpers.dp(20), UiHelpers.dp(22));

        TextView codeLabel = UiHelpers.createTextView(activity, "Verification code", 13, -15000801, 2);
        card.addView(codeLabel);

        codeInput = new EditText(activity);
        codeInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Caps input at 8 characters, the exact length submitCode requires.
        codeInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
        codeInput.setTextSize(28);
        codeInput.setTypeface(Typeface.create("sans-serif-black", Typeface.NORMAL));
        codeInput.setLetterSpacing(0.45f);
        codeInput.setGravity(Gravity.CENTER);
        codeInput.setHint("••••••••");
        codeInput.setHintTextColor(-2502954);
        codeInput.setTextColor(-15000801);
        codeInput.setBackground(UiHelpers.createInputBackground(false, true));
        codeInput.setPadding(UiHelpers.dp(10), UiHelpers.dp(16), UiHelpers.dp(10), UiHelpers.dp(16));
        card.addView(codeInput, UiHelpers.createLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, 0, 8, 0, 0));

        errorText = UiHelpers.createTextView(activity, "", 13, -2734779, 1);
        errorText.setPadding(UiHelpers.dp(4), UiHelpers.dp(8), 0, 0);
        errorText.setVisibility(View.GONE);
        card.addView(errorText);

        codeInput.addTextChangedListener(new FieldTextWatcher(2, this));

        verifyButton = UiHelpers.createButton(activity, "Verify my account", 0, R.drawable.ic_shield_check);
        verifyButton.setOnClickListener(new EmailCodeClickListener(this, 0));
        card.addView(verifyButton, UiHelpers.createLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, 0, 18, 0, 0));

        resendText = UiHelpers.createTextView(activity, "", 14, -7706112, 2);
        resendText.setGravity(Gravity.CENTER);
        resendText.setPadding(0, UiHelpers.dp(16), 0, 0);
        resendText.setOnClickListener(new EmailCodeClickListener(this, 1));
        card.addView(resendText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        LinearLayout.LayoutParams cardParams = UiHelpers.createLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 18, 0, 18, 0);
        // The negative top margin pulls the card 34dp up so it overlaps the bottom of the header.
        cardParams.topMargin = -UiHelpers.dp(34);
        content.addView(card, cardParams);

        content.addView(UiHelpers.createInfoCard(activity, R.drawable.ic_mail,
                        "Cannot find it? Look in your Spam or Promotions folder. The code works for a limited time.",
                        -791824, -10797485),
                UiHelpers.createLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, 18, 18, 18, 30));

        // Draws the countdown at once instead of waiting for the first delayed tick.
        updateResendTimer();
        codeInput.post(new ActionRunnable(this, 0));
        return root;
    }

    public final void submitCode() {
        // Non-digits are removed before the length check, so "1234 5678" counts as "12345678".
        String code = codeInput.getText().toString().replaceAll("\\D", "");
        // A wrong length shows the error and swaps the input background, and no request is sent.
        if (code.length() != 8) {
            errorText.setText("Please type the 8 digits from the email.");
            errorText.setVisibility(View.VISIBLE);
            codeInput.setBackground(UiHelpers.createInputBackground(true, true));
            return;
        }
        activity.hideKeyboard();
        // The button is set disabled before the asynchronous request is posted.
        UiHelpers.setDisabledState(verifyButton, true);
        ApiClient.postAsync("verify", ApiClient.jsonOf("tokenid", token, "code", code), new AuthResponseHandler(this, 1));
    }

    public final void updateResendTimer() {
        // Null until createView has run, in which case no label is updated and no tick is
        // scheduled.
        if (resendText == null) {
            return;
        }
        // Integer division truncates: 59.9s left shows 59s, and under one second left gives 0, so
        // the label already reads "Send a new code".
        long secondsLeft = (resendDeadline - System.currentTimeMillis()) / 1000L;
        if (secondsLeft > 0) {
            resendText.setText("Send a new code in " + secondsLeft + "s");
            resendText.setAlpha(0.6f);
            // Each tick schedules the next only while time remains; the final tick posts nothing,
            // which ends the countdown.
            resendText.postDelayed(new ActionRunnable(this, 1), 1000L);
        } else {
            resendText.setText("Send a new code");
            resendText.setAlpha(1.0f);
        }
    }
}
