package unnamed;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import online.prinovo.app.MainActivity;
import online.prinovo.app.R;

/** Click listener shared by several screens; {@code kind} selects which action runs. */
public final class ClickHandler implements View.OnClickListener {
  /**
   * The meaning and type of these four slots depend on kind, and onClick casts them without
   * checking, so a mismatched object throws ClassCastException.
   */
  public final Object first, second, third, fourth;
  public final int kind;

  public ClickHandler(Object first, Object second, Object third, Object fourth, int kind) {
    this.first = first;
    this.second = second;
    this.third = third;
    this.fourth = fourth;
    this.kind = kind;
  }

  @Override
  public final void onClick(View v) {
    switch (kind) {
      case 0: {
        // Select a quote type, restyle the five tabs and save the quote.
        final QuoteFormView self = (QuoteFormView) first;
        String type = (String) second;
        String[] types = (String[]) third;
        TextView[] tabs = (TextView[]) fourth;
        self.selectedType = type;
        int i = 0;
        // The bound is fixed at five, so types and tabs must each hold at least five entries.
        while (i < 5) {
          UiHelpers.styleTab(tabs[i], types[i].equals(self.selectedType));
          ++i;
        }
        // The quote is saved on every tap, even when the tapped type was already selected.
        self.saveQuote();
        break;
      }
      case 1: {
        // Select a review topic and restyle its chips.
        final ReviewFormScreen self = (ReviewFormScreen) first;
        String topicId = (String) second;
        String[][] topics = (String[][]) third;
        TextView[] chips = (TextView[]) fourth;
        self.selectedTopic = topicId;
        int i = 0;
        // The bound comes from topics, so chips must be at least as long as topics or indexing
        // fails.
        while (i < topics.length) {
          UiHelpers.styleTab(chips[i], topics[i][0].equals(self.selectedTopic));
          ++i;
        }
        break;
      }
      case 2: {
        // Select a gender and restyle the three options.
        final CreateAccountPage self = (CreateAccountPage) first;
        String gender = (String) second;
        String[][] genders = (String[][]) third;
        TextView[] genderTabs = (TextView[]) fourth;
        self.genderValue = gender;
        int i = 0;
        // The bound is fixed at three, so genders and genderTabs need at least three entries.
        while (i < 3) {
          UiHelpers.styleTab(genderTabs[i], genders[i][0].equals(self.genderValue));
          ++i;
        }
        break;
      }
      default: {
        // Close the current dialog and open one for typing the area by hand.
        final Dialog[] dialogHolder = (Dialog[]) first;
        final MainActivity activity = (MainActivity) second;
        final EditText typeField = (EditText) third;
        final AreaChoiceCallback onChange = (AreaChoiceCallback) fourth;
        // The holder slot may be null. The earlier dialog is closed first so only the new sheet
        // stays open.
        if (dialogHolder[0] != null) {
          dialogHolder[0].dismiss();
        }
        // Text already in the old field is carried into the new one, so the user keeps what was
        // typed.
        String typed = typeField.getText().toString().trim();
        LinearLayout wrap = UiHelpers.createVerticalLayout(activity);
        wrap.setPadding(UiHelpers.dp(20.0f), UiHelpers.dp(4.0f), UiHelpers.dp(20.0f), UiHelpers.dp(8.0f));
        wrap.addView(UiHelpers.createTextView(activity, "Type your area or main street", 18.0f, 0xFF1B1B1F, 2));
        TextView info = UiHelpers.createBodyText(activity, "We will confirm the delivery fare with you. Standard delivery is " + UiHelpers.formatPrice(AppState.getStandardDeliveryFee()) + ".");
        info.setPadding(0, UiHelpers.dp(4.0f), 0, UiHelpers.dp(14.0f));
        wrap.addView(info);
        final FormField field = UiHelpers.createInputField(activity, "Area / main street", "e.g. Wellington, Allen Town", 0);
        field.setText(typed);
        wrap.addView((LinearLayout) field.container);
        View confirm = UiHelpers.createButton(activity, "Use this area", 0, R.drawable.ic_check);
        wrap.addView(confirm);
        Dialog dialog = activity.showBottomSheet(wrap);
        ((EditText) field.input).requestFocus();
        // The listener needs the dialog, so it can be attached only after the sheet has been
        // shown.
        confirm.setOnClickListener(new DialogClickListener(field, dialog, onChange, 3));
        break;
      }
    }
  }
}
