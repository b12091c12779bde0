/*
 * Builds the review screen from shared state that survives rebuilds: the rating, the topic, the
 * submitted flag, the server data and the saved field texts. onShown requests the form data (only
 * when not signed in) and the reviews list, and both replies go to ReviewDataCallback. createView
 * first copies the current field texts into the saved strings with readInputs. It then draws a
 * banner and either a thank-you card or the rating, topic and input form, and finally the customer
 * review cards. updateStars repaints the stars, label and hint from selectedRating and tolerates
 * views that do not exist yet.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Locale;

import online.prinovo.app.R;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Ecranul „Submit a review": nota, subiectul, formularul și recenziile clienților.
 */
public final class ReviewFormScreen extends Page {
   /**
    * 0 means no rating chosen yet; values 1 to 5 colour that many stars and pick the matching
    * label in updateStars.
    */
   public int selectedRating = 0;

   /**
    * A topic key, compared with each topic's key in createView to decide which tab is drawn
    * selected; the default matches the first entry of the built-in topic list.
    */
   public String selectedTopic = "order";

   /**
    * Chooses which branch createView draws: the thank-you card with a "Write another review"
    * button when true, the rating form when false.
    */
   public boolean submitted;

   /**
    * Objects with "key" and "label"; when null or empty, createView falls back to its built-in
    * list of five topics.
    */
   public JSONArray topics;

   /**
    * Objects with name, rating, date, area, title, body and reply, drawn as cards below either the
    * form or the thank-you card.
    */
   public JSONArray customerReviews;

   /**
    * Read for "avg" and "count"; the banner shows the score only when count is above zero.
    */
   public JSONObject reviewSummary;

   /**
    * Index i holds the star for rating i + 1. The entries stay null until the form is first built,
    * which is why updateStars checks each one.
    */
   public final ImageView[] starViews = new ImageView[5];

   public TextView ratingLabel;

   public TextView ratingHint;

   public FormField fullNameField;

   public FormField areaField;

   public FormField emailField;

   public FormField titleField;

   public FormField bodyField;

   public LinearLayout submitButton;

   /**
    * When true, onShown skips the "review_form" request, and createView shows the prefilled-name
    * notice if a name was saved.
    */
   public boolean signedIn;

   /**
    * Păstrează valorile formularului între reconstruirile ecranului.
    */
   public String savedName = "", savedArea = "", savedEmail = "", savedTitle = "", savedBody = "";

   @Override
   public final boolean showsTabBar() {
      return false;
   }

   /**
    * "review_form" is posted only when not signed in, while "reviews" is posted on every showing;
    * the callback's second argument, 0 or 1, tells the two replies apart.
    */
   @Override
   public final void onShown() {
      if (!signedIn) {
         ApiClient.postAsync("review_form", null, new ReviewDataCallback(this, 0));
      }
      ApiClient.postAsync("reviews", null, new ReviewDataCallback(this, 1));
   }

   // ── UI ────────────────────────────────────────────────────────────
   @Override
   public final View createView() {
      // Păstrează ce s-a scris deja în câmpuri.
      readInputs();
      // readInputs above must run before this point, because the input fields are recreated
      // further down and their typed text would otherwise be lost.
      View view = createPageHeader("Submit a review", "Tell us how we did", null);
      // The returned header view carries its content LinearLayout as its tag, and every section
      // below is appended to that layout.
      LinearLayout content = (LinearLayout) view.getTag();
      // Banner introductiv.
      LinearLayout intro = UiHelpers.createHorizontalLayout(activity);
      intro.setBackground(UiHelpers.createGradientDrawable(new int[] { 0xFF111111, 0xFF33243A }, GradientDrawable.Orientation.TL_BR, 22));
      intro.setPadding(UiHelpers.dp(18), UiHelpers.dp(18), UiHelpers.dp(18), UiHelpers.dp(18));
      intro.addView(UiHelpers.createIconBadge(activity, R.drawable.ic_review, 0xFFF4C430, 0xFF111111, 50, 16));
      intro.addView(UiHelpers.createSpacer(activity, 14));
      LinearLayout introText = UiHelpers.createVerticalLayout(activity);
      introText.addView(UiHelpers.createTextView(activity, "Your words help us", 17, 0xFFFFFFFF, 3));
      String tagline = "Seasonings, delivery or Ember Pantry at your event - tell us everything.";
      // Dacă clienții au lăsat deja recenzii, arată scorul mediu.
      if (reviewSummary != null && reviewSummary.optInt("count") > 0) {
         // Locale.US keeps a dot as the decimal point. For example, avg 4.36 with count 3 gives
         // "4.4 ★ from 3 reviews. " before the tagline; a count of 1 drops the plural "s".
         tagline = String.format(Locale.US, "%.1f \u2605 from %d review%s. ", reviewSummary.optDouble("avg"), reviewSummary.optInt("count"), reviewSummary.optInt("count") == 1 ? "" : "s") + tagline;
      }

      introText.addView(UiHelpers.createTextView(activity, tagline, 13, 0xFFD3C8D6, 0));
      intro.addView(introText, UiHelpers.weightedLayoutParams());
      content.addView(intro, UiHelpers.createLayoutParams(-1, -2, 18, 0, 18, 14));
      if (submitted) {
         // Succes.
         LinearLayout success = UiHelpers.createCard(activity);
         success.setGravity(Gravity.CENTER_HORIZONTAL);
         success.setPadding(UiHelpers.dp(22), UiHelpers.dp(28), UiHelpers.dp(22), UiHelpers.dp(24));
         FrameLayout mark = new FrameLayout(activity);
         mark.setBackground(UiHelpers.createCircleDrawable(0xFFE5F6EC));
         mark.addView(UiHelpers.createIcon(activity, R.drawable.ic_check_circle, 0xFF1E9E5A, 48), new FrameLayout.LayoutParams(UiHelpers.dp(48), UiHelpers.dp(48), Gravity.CENTER));
         success.addView(mark, new LinearLayout.LayoutParams(UiHelpers.dp(96), UiHelpers.dp(96)));
         TextView title = UiHelpers.createTextView(activity, "Thank you!", 22, 0xFF1B1B1F, 3);
         title.setPadding(0, UiHelpers.dp(16), 0, UiHelpers.dp(6));
         success.addView(title);
         TextView message = UiHelpers.createBodyText(activity, "Your review was received. It appears once our team has checked it.");
         message.setGravity(Gravity.CENTER);
         success.addView(message);
         content.addView(success, UiHelpers.defaultCardParams());
         LinearLayout review = UiHelpers.createButton(activity, "Write another review", 2, R.drawable.ic_edit);
         review.setOnClickListener(new ReviewFormClickListener(this, 0));
         content.addView(review, UiHelpers.createLayoutParams(-1, -2, 18, 0, 18, 10));
      } else {
         // Alegerea notei (stele).
         LinearLayout ratingCard = UiHelpers.createCard(activity);
         ratingCard.addView(UiHelpers.createTextView(activity, "Your rating *", 13, 0xFF1B1B1F, 2));
         LinearLayout starRow = UiHelpers.createHorizontalLayout(activity);
         starRow.setPadding(0, UiHelpers.dp(8), 0, 0);
         for (int i = 0; i < 5; i++) {
            // value is the 1-based rating for this star, fixed per iteration so each listener gets
            // its own number.
            final int value = i + 1;
            ImageView star = UiHelpers.createIcon(activity, R.drawable.ic_star, 0xFFE3DBE1, 40);
            star.setPadding(UiHelpers.dp(2), UiHelpers.dp(2), UiHelpers.dp(2), UiHelpers.dp(2));
            star.setContentDescription(value + " star" + (value > 1 ? "s" : ""));
            star.setOnClickListener(new RatingStarClickListener(this, value, 2));
            LinearLayout.LayoutParams starParams = new LinearLayout.LayoutParams(UiHelpers.dp(46), UiHelpers.dp(46));
            starParams.setMargins(0, 0, UiHelpers.dp(4), 0);
            starRow.addView(star, starParams);
            starViews[i] = star;
         }
         ratingCard.addView(starRow);
         ratingLabel = UiHelpers.createTextView(activity, "", 13, 0xFF6F6874, 1);
         ratingLabel.setPadding(UiHelpers.dp(2), UiHelpers.dp(4), 0, 0);
         ratingCard.addView(ratingLabel);
         // Created hidden; updateStars only ever hides it again once a rating above zero is
         // chosen.
         ratingHint = UiHelpers.createTextView(activity, "Please choose 1 to 5 stars.", 12.5f, 0xFFD64545, 1);
         ratingHint.setVisibility(View.GONE);
         ratingCard.addView(ratingHint);
         // Called only after the stars, label and hint all exist, so a rating kept from an earlier
         // build is shown again at once.
         updateStars();
         // Subiectul.
         TextView topicLabel = UiHelpers.createTextView(activity, "What is it about?", 13, 0xFF1B1B1F, 2);
         topicLabel.setPadding(0, UiHelpers.dp(16), 0, UiHelpers.dp(8));
         ratingCard.addView(topicLabel);
         String[][] topicList;
         // A null array entry becomes ("other", "Other"), and a missing key or label becomes an
         // empty string through optString.
         if (topics != null && topics.length() > 0) {
            topicList = new String[topics.length()][2];
            for (int i = 0; i < topics.length(); i++) {
               JSONObject t = topics.optJSONObject(i);
               topicList[i][0] = t == null ? "other" : t.optString("key");
               topicList[i][1] = t == null ? "Other" : t.optString("label");
            }
         } else {
            topicList = new String[][] { { "order", "Ordering & products" }, { "delivery", "Delivery" }, { "event", "Food vendor at an event" }, { "app", "The app / website" }, { "other", "Something else" } };
         }
         LinearLayout topicRows = UiHelpers.createVerticalLayout(activity);
         // The same topicButtons array and topicList are handed to every topic click handler.
         final TextView[] topicButtons = new TextView[topicList.length];
         LinearLayout row = null;
         for (int i = 0; i < topicList.length; i++) {
            // Two tabs per row: each even index starts a new row, so 5 topics give rows {0,1},
            // {2,3}, {4}. The row is never null when used, because index 0 always creates one.
            if (i % 2 == 0) {
               row = UiHelpers.createHorizontalLayout(activity);
               topicRows.addView(row, UiHelpers.createLayoutParams(-1, -2, 0, 0, 0, 8));
            }
            final String key = topicList[i][0];
            topicButtons[i] = UiHelpers.createTab(activity, topicList[i][1], key.equals(selectedTopic));
            topicButtons[i].setGravity(Gravity.CENTER);
            topicButtons[i].setOnClickListener(new ClickHandler(this, key, topicList, topicButtons, 1));
            LinearLayout.LayoutParams tp = new LinearLayout.LayoutParams(0, -2, 1);
            // Only the left cell of a row gets a right margin, giving a gap between the two tabs.
            tp.setMargins(0, 0, i % 2 == 0 ? UiHelpers.dp(8) : 0, 0);
            row.addView(topicButtons[i], tp);
            // With an odd count the last tab sits alone at an even index, so a weight-1 empty view
            // fills the second half; with 5 topics this happens at i = 4, keeping that tab at half
            // width.
            if (i == topicList.length - 1 && i % 2 == 0) {
               // un număr impar de subiecte: celula a doua rămîne goală
               row.addView(new View(activity), new LinearLayout.LayoutParams(0, 1, 1));
            }
         }
         ratingCard.addView(topicRows);
         ratingCard.addView(UiHelpers.createSpacer(activity, 10));
         // The notice needs both a signed-in state and a non-empty saved name.
         if (signedIn && !savedName.isEmpty()) {
            ratingCard.addView(UiHelpers.createInfoCard(activity, R.drawable.ic_user, "Signed in - we filled in your name and area. You can change them.", 0xFFFFF4D1, 0xFF6B5200), UiHelpers.createLayoutParams(-1, -2, 0, 0, 0, 14));
         }
         // Câmpurile formularului.
         fullNameField = UiHelpers.createInputField(activity, "Full name *", "Your name", 6);
         areaField = UiHelpers.createInputField(activity, "Area / address (optional)", "e.g. Lumley", 0);
         titleField = UiHelpers.createInputField(activity, "Title (optional)", "e.g. Fast delivery and great prices", 0);
         bodyField = UiHelpers.createInputField(activity, "Your review *", "What did you buy? How was the delivery or the event?", 4);
         emailField = UiHelpers.createInputField(activity, "Email or phone (optional, private)", "Only our team sees this", 2);
         // Repopulează din valorile salvate.
         fullNameField.setText(savedName);
         areaField.setText(savedArea);
         emailField.setText(savedEmail);
         titleField.setText(savedTitle);
         bodyField.setText(savedBody);
         // The fields are added in the order name, area, title, body, email, which differs from
         // the order they were created in.
         ratingCard.addView((LinearLayout) fullNameField.container);
         ratingCard.addView((LinearLayout) areaField.container);
         ratingCard.addView((LinearLayout) titleField.container);
         ratingCard.addView((LinearLayout) bodyField.container);
         ratingCard.addView((LinearLayout) emailField.container);
         content.addView(ratingCard, UiHelpers.defaultCardParams());
         // Buton trimitere + notă de confidențialitate
         submitButton = UiHelpers.createButton(activity, "Submit my review", 0, R.drawable.ic_send);
         submitButton.setOnClickListener(new ReviewFormClickListener(this, 1));
         content.addView(submitButton, UiHelpers.createLayoutParams(-1, -2, 18, 0, 18, 6));
         TextView note = UiHelpers.createTextView(activity, "Only your first name, the first letter of your last name and your area are shown publicly.", 12, 0xFF9A919E, 0);
         note.setGravity(Gravity.CENTER);
         content.addView(note, UiHelpers.createLayoutParams(-1, -2, 24, 4, 24, 6));
      }
      // Recenziile clienților.
      if (customerReviews != null && customerReviews.length() > 0) {
         content.addView(UiFactory.createSectionHeader(activity, "What customers say"));
         for (int i = 0; i < customerReviews.length(); i++) {
            JSONObject rev = customerReviews.optJSONObject(i);
            if (rev == null) {
               continue;
            }
            LinearLayout card = UiHelpers.createCard(activity);
            card.setPadding(UiHelpers.dp(16), UiHelpers.dp(16), UiHelpers.dp(16), UiHelpers.dp(16));
            LinearLayout head = UiHelpers.createHorizontalLayout(activity);
            String revName = rev.optString("name");
            // The avatar is the uppercased first letter of the name, or "K" when the name is
            // empty.
            TextView avatar = UiHelpers.createTextView(activity, revName.isEmpty() ? "K" : revName.substring(0, 1).toUpperCase(Locale.US), 16, 0xFFF4C430, 3);
            avatar.setGravity(Gravity.CENTER);
            avatar.setBackground(UiHelpers.createCircleDrawable(0xFF111111));
            head.addView(avatar, new LinearLayout.LayoutParams(UiHelpers.dp(40), UiHelpers.dp(40)));
            head.addView(UiHelpers.createSpacer(activity, 12));
            LinearLayout meta = UiHelpers.createVerticalLayout(activity);
            meta.addView(UiHelpers.createTextView(activity, revName, 15, 0xFF1B1B1F, 2));
            // Clamped to 0..5, so 7 draws five filled stars and -2 draws none; a rating of 3 gives
            // ★★★☆☆.
            int revRating = Math.max(0, Math.min(5, rev.optInt("rating")));
            StringBuilder stars = new StringBuilder();
            for (int si = 0; si < 5; si++) {
               stars.append(si < revRating ? '\u2605' : '\u2606');
            }
            // For example, "★★★★☆  •  <date>  •  <area>"; the area part and its separator are left
            // out when area is empty.
            String metaLine = stars.toString() + "  •  " + rev.optString("date") + (rev.optString("area").isEmpty() ? "" : "  •  " + rev.optString("area"));
            meta.addView(UiHelpers.createTextView(activity, metaLine, 12, 0xFF9C7A12, 1));
            head.addView(meta, UiHelpers.weightedLayoutParams());
            card.addView(head);
            if (!rev.optString("title").isEmpty()) {
               TextView rt = UiHelpers.createTextView(activity, rev.optString("title"), 15, 0xFF1B1B1F, 2);
               rt.setPadding(0, UiHelpers.dp(10), 0, 0);
               card.addView(rt);
            }
            TextView text = UiHelpers.createBodyText(activity, rev.optString("body"));
            text.setPadding(0, UiHelpers.dp(6), 0, 0);
            card.addView(text);
            if (!rev.optString("reply").isEmpty()) {
               card.addView(UiHelpers.createInfoCard(activity, R.drawable.ic_chat, "Ember Pantry: " + rev.optString("reply"), 0xFFFAF6F8, 0xFF4B434E), UiHelpers.createLayoutParams(-1, -2, 0, 10, 0, 0));
            }
            content.addView(card, UiHelpers.createLayoutParams(-1, -2, 18, 0, 18, 10));
         }
      }
      return view;
   }

   /**
    * Gold tint goes on stars whose index is below selectedRating, grey on the rest. The label
    * comes from labels[clamped rating], where index 0 is empty. For example, rating 4 lights four
    * stars and shows "Very good".
    */
   public final void updateStars() {
      String[] labels = { "", "Poor", "Could be better", "Good", "Very good", "Excellent!" };
      for (int i = 0; i < 5; i++) {
         if (starViews[i] != null) {
            starViews[i].setImageTintList(ColorStateList.valueOf(i < selectedRating ? 0xFFF4C430 : 0xFFE3DBE1));
         }
      }
      if (ratingLabel != null) {
         ratingLabel.setText(labels[Math.max(0, Math.min(5, selectedRating))]);
      }

      // Only hides the hint; with a rating of 0 its visibility is left as it is.
      if (ratingHint != null && selectedRating > 0) {
         ratingHint.setVisibility(View.GONE);
      }
   }

   /**
    * Păstrează valorile în curs din câmpuri.
    */
   public final void readInputs() {
      // Before the form has ever been built there are no fields, so the saved values stay as they
      // are.
      if (fullNameField == null) {
         return;
      }
      // Name, area and email are saved only when non-empty, so clearing one of them keeps the
      // previous value after a rebuild. Title and body below are always copied, so clearing them
      // does stick.
      if (!fullNameField.getText().isEmpty()) {
         savedName = fullNameField.getText();
      }
      if (!areaField.getText().isEmpty()) {
         savedArea = areaField.getText();
      }
      if (!emailField.getText().isEmpty()) {
         savedEmail = emailField.getText();
      }
      savedTitle = titleField.getText();
      // The body is read straight from its EditText, and a null Editable becomes "".
      savedBody = ((EditText) bodyField.input).getText() == null ? "" : ((EditText) bodyField.input).getText().toString();
   }
}
