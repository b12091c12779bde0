/*
 * Shows one of three read-only information pages picked by mode: 0 lists expandable FAQ answers
 * with a help card, 1 lists notifications, and 2, from the order constructor, shows an order's
 * progress, lines, totals and address. createView draws whatever data holds at that moment and
 * shows a loading layout when FAQ or notification data is missing. onShown starts the request for
 * modes 0 and 1 with a TaskDispatcher holding this page, while mode 2 relies only on the order
 * passed in. Taps are handed to PageClick and ActionClickListener objects by action number.
 */
package unnamed;

import android.content.Intent;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Locale;

import online.prinovo.app.MainActivity;
import online.prinovo.app.R;

import org.json.JSONArray;
import org.json.JSONObject;

public final class InfoPage extends Page {
   /**
    * 0 selects the FAQ and 1 the notifications; any other value renders the order view, which
    * casts data to JSONObject.
    */
   public final int mode;
   // FAQ sections in mode 0, notifications in mode 1, the order in mode 2.
   public Object data;

   public InfoPage(JSONObject order) {
      super();
      this.mode = 2;
      this.data = order;
   }

   /**
    * Opens the system notification settings for this app by package name; if starting the activity
    * throws, for example when no screen handles the action, a snackbar describes the manual path
    * instead.
    */
   public static void openNotificationSettings(MainActivity activity) {
      try {
         Intent intent = new Intent("android.settings.APP_NOTIFICATION_SETTINGS");
         intent.putExtra("android.provider.extra.APP_PACKAGE", activity.getPackageName());
         activity.startActivity(intent);
      } catch (Exception e) {
         activity.showSnackbar("Open your phone's Settings > Apps > Northwind Pantry > Notifications.", false);
      }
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
         View view = this.createPageHeader("FAQ", "Questions and answers", null);
         ViewGroup content = (LinearLayout) view.getTag();
         // Until fresh FAQ data exists, the copy saved under the faq preference is parsed so
         // content can show at once; an empty or unparsable value leaves data null.
         if (this.data == null) {
            try {
               String cached = AppState.getPref("faq");
               if (!cached.isEmpty()) {
                  this.data = new JSONArray(cached);
               }
            } catch (Exception e) {
               // a broken cached copy is ignored until fresh data arrives
            }
         }
         if (this.data == null) {
            content.addView(UiHelpers.createLoadingLayout(this.activity, "Loading..."));
         } else {
            // Each section becomes a header followed by its items; non-object sections are
            // skipped, and a section without an items array shows only its header.
            for (int i = 0; i < ((JSONArray) this.data).length(); i++) {
               JSONObject section = ((JSONArray) this.data).optJSONObject(i);
               if (section != null) {
                  content.addView(UiFactory.createSectionHeader(this.activity, section.optString("title")));
                  JSONArray items = section.optJSONArray("items");
                  for (int j = 0; items != null && j < items.length(); j++) {
                     JSONObject item = items.optJSONObject(j);
                     String question = item.optString("q");
                     String answer = item.optString("a");
                     // Each entry is a card holding a tappable question row and a hidden answer;
                     // ActionClickListener action 3 receives the answer view and the plus icon.
                     LinearLayout entry = UiHelpers.createVerticalLayout(this.activity);
                     entry.setBackground(UiHelpers.createRoundedDrawable(-1, 18.0F));
                     entry.setElevation(UiHelpers.dp(1.0F));
                     LinearLayout questionRow = UiHelpers.createHorizontalLayout(this.activity);
                     questionRow.setPadding(UiHelpers.dp(16.0F), UiHelpers.dp(15.0F), UiHelpers.dp(12.0F), UiHelpers.dp(15.0F));
                     questionRow.setBackground(UiHelpers.createRippleDrawable(UiHelpers.createRoundedDrawable(0, 18.0F), 335544320, 18.0F));
                     questionRow.addView(UiHelpers.createTextView(this.activity, question, 15.0F, -15000801, 2), UiHelpers.weightedLayoutParams());
                     ImageView toggleIcon = UiHelpers.createIcon(this.activity, R.drawable.ic_plus, -7706112, 20.0F);
                     questionRow.addView(toggleIcon);
                     entry.addView(questionRow);
                     // LinkMovementMethod makes links in the answer tappable.
                     TextView answerView = UiHelpers.createTextView(this.activity, Html.fromHtml(answer, Html.FROM_HTML_MODE_COMPACT), 14.0F, -9475980, 0);
                     answerView.setLineSpacing(0.0F, 1.35F);
                     answerView.setLinkTextColor(-7706112);
                     answerView.setMovementMethod(LinkMovementMethod.getInstance());
                     answerView.setPadding(UiHelpers.dp(16.0F), 0, UiHelpers.dp(16.0F), UiHelpers.dp(16.0F));
                     // Answers start as GONE, taking no space, so only the question row is visible
                     // at first.
                     answerView.setVisibility(View.GONE);
                     entry.addView(answerView);
                     questionRow.setOnClickListener(new ActionClickListener(3, answerView, toggleIcon));
                     content.addView(entry, UiHelpers.createLayoutParams(-1, -2, 18, 0, 18, 8));
                  }
               }
            }
            // The help card is added only once FAQ data exists, so the loading state shows just
            // the loading layout.
            ViewGroup card = UiHelpers.createCard(this.activity);
            card.addView(UiHelpers.createTextView(this.activity, "Still need help?", 16.0F, -15000801, 2));
            StringBuilder builder = new StringBuilder("Our team is happy to help - ");
            // A missing or empty hours value uses the default text, giving Our team is happy to
            // help - Monday - Saturday, 8am - 7pm.
            String hours = AppState.config.optString("hours", "");
            TextView hoursView = UiHelpers.createBodyText(this.activity,
                  builder.append(hours.isEmpty() ? "Monday - Saturday, 8am - 7pm" : hours).append(".").toString());
            hoursView.setPadding(0, UiHelpers.dp(4.0F), 0, UiHelpers.dp(12.0F));
            card.addView(hoursView);
            View whatsAppButton = UiHelpers.createButton(this.activity, "WhatsApp us", 5, R.drawable.ic_whatsapp);
            // PageClick action 0 handles the contact button.
            whatsAppButton.setOnClickListener(new PageClick(this, 0));
            card.addView(whatsAppButton);
            content.addView(card, UiHelpers.createLayoutParams(-1, -2, 18, 16, 18, 10));
         }
         return view;
      }
      case 1: {
         // The one-element array works as an out parameter: createPageHeader fills header[0] with
         // the header layout so a settings action can be added to it.
         LinearLayout[] header = new LinearLayout[1];
         View view = this.createPageHeader("Notifications", null, header);
         // The settings icon uses PageClick action 1.
         this.addHeaderAction(header[0], R.drawable.ic_settings, new PageClick(this, 1));
         ViewGroup content = (LinearLayout) view.getTag();
         JSONArray notifications = (JSONArray) this.data;
         // Null data shows loading, an empty array shows the empty state, and otherwise each
         // object in the array becomes one row.
         if (notifications == null) {
            content.addView(UiHelpers.createLoadingLayout(this.activity, "Loading..."));
         } else if (notifications.length() == 0) {
            content.addView(UiHelpers.createEmptyStateView(this.activity, R.drawable.ic_bell, "No notifications yet",
                  "We will tell you here when your payment is received and when your order is on its way.",
                  null, null));
         } else {
            for (int i = 0; i < ((JSONArray) this.data).length(); i++) {
               JSONObject notification = ((JSONArray) this.data).optJSONObject(i);
               if (notification != null) {
                  LinearLayout row = UiHelpers.createHorizontalLayout(this.activity);
                  // A read flag that is false or missing gives the row a different background from
                  // read rows.
                  row.setBackground(UiHelpers.createRoundedDrawable(notification.optBoolean("read") ? -1 : -1045, 18.0F));
                  row.setElevation(UiHelpers.dp(1.0F));
                  row.setPadding(UiHelpers.dp(14.0F), UiHelpers.dp(14.0F), UiHelpers.dp(14.0F), UiHelpers.dp(14.0F));
                  row.setGravity(Gravity.TOP);
                  String type = notification.optString("type").toLowerCase(Locale.US);
                  // Tests run in order: pay, then offer or promo, then reward, with the truck as
                  // fallback; payment_received gives the card icon, promo_code the tag, and
                  // reward_payout the card too because pay is tested first.
                  int iconRes = type.contains("pay") ? R.drawable.ic_card
                        : !type.contains("offer") && !type.contains("promo")
                        ? type.contains("reward") ? R.drawable.ic_gift : R.drawable.ic_truck
                        : R.drawable.ic_tag;
                  row.addView(UiHelpers.createIconBadge(this.activity, iconRes, -15658735, -736208, 40.0F, 13.0F));
                  row.addView(UiHelpers.createSpacer(this.activity, 12));
                  ViewGroup texts = UiHelpers.createVerticalLayout(this.activity);
                  texts.addView(UiHelpers.createTextView(this.activity, notification.optString("title"), 14.5F, -15000801, 2));
                  TextView body = UiHelpers.createTextView(this.activity, notification.optString("body"), 13.0F, -9475980, 0);
                  body.setPadding(0, UiHelpers.dp(2.0F), 0, UiHelpers.dp(4.0F));
                  texts.addView(body);
                  texts.addView(UiHelpers.createTextView(this.activity, notification.optString("at"), 11.5F, -6647394, 0));
                  row.addView(texts, UiHelpers.weightedLayoutParams());
                  // The lowercased type is handed to ActionClickListener action 6 together with
                  // this page.
                  row.setOnClickListener(new ActionClickListener(6, this, type));
                  content.addView(row, UiHelpers.createLayoutParams(-1, -2, 18, 0, 18, 10));
               }
            }
         }
         return view;
      }
      default: {
         JSONObject order = (JSONObject) this.data;
         // The title is Order plus the code, and the date is the subtitle; missing fields show as
         // empty strings.
         View view = this.createPageHeader("Order " + order.optString("code"), order.optString("date"), null);
         ViewGroup content = (LinearLayout) view.getTag();
         String payment = order.optString("payment");
         Locale locale = Locale.US;
         String paymentLower = payment.toLowerCase(locale);
         String status = order.optString("status").toLowerCase(locale);
         // Only a payment equal to paid, ignoring case, counts as paid; partially paid does not.
         // cancelled is any status containing cancel.
         boolean paid = paymentLower.equals("paid");
         boolean cancelled = status.contains("cancel");
         int stage;
         // stage is the last reached step, 0 to 3: unpaid is always 0; a paid status with deliver
         // but not out is 3; a paid status with none of out, way, ship or dispatch is 1; the rest
         // is 2. Delivered gives 3, Out for delivery contains out and gives 2, Processing gives 1.
         if (!paid) {
            stage = 0;
         } else if (status.contains("deliver") && !status.contains("out")) {
            stage = 3;
         } else if (!status.contains("out") && !status.contains("way") && !status.contains("ship")
               && !status.contains("dispatch")) {
            if (!status.contains("process") && !status.contains("prepar") && !status.contains("confirm")) {
               status.contains("ready");
            }
            stage = 1;
         } else {
            stage = 2;
         }
         ViewGroup progressCard = UiHelpers.createCard(this.activity);
         ViewGroup progressHeader = UiHelpers.createHorizontalLayout(this.activity);
         progressHeader.addView(UiHelpers.createTextView(this.activity, "Order progress", 16.0F, -15000801, 2), UiHelpers.weightedLayoutParams());
         progressHeader.addView(UiFactory.createStatusBadge(this.activity, order.optString("payment"), order.optString("status")));
         progressCard.addView(progressHeader);
         progressCard.addView(UiHelpers.createSpacer(this.activity, 12));
         // Titles and details are indexed by step 0 to 3; the first detail changes once the order
         // is paid.
         String[] stepTitles = {"Order placed", "Paid & preparing", "On the way", "Delivered"};
         String[] stepDetails = {paid ? "We received your order" : "Waiting for your Monime payment",
               "We are packing your seasonings", "Our rider is bringing it to you", "Enjoy the flavour!"};
         for (int step = 0; step < 4; step++) {
            // A step is done only when the order is not cancelled, the step is at or below stage
            // and, past step 0, the order is paid; with stage 2 steps 0 to 2 are done and step 3
            // is not, and a cancelled order marks none.
            boolean done = !cancelled && step <= stage && (step == 0 || paid);
            LinearLayout stepRow = UiHelpers.createHorizontalLayout(this.activity);
            stepRow.setGravity(Gravity.TOP);
            LinearLayout marker = UiHelpers.createVerticalLayout(this.activity);
            marker.setGravity(Gravity.CENTER_HORIZONTAL);
            // Done steps show a check mark, the rest their 1-based number.
            String markerText = done ? "\u2713" : String.valueOf(step + 1);
            int markerColor;
            if (done) {
               markerColor = -15658735;
            } else {
               markerColor = -6647394;
            }
            TextView markerView = UiHelpers.createTextView(this.activity, markerText, 12.0F, markerColor, 3);
            markerView.setGravity(Gravity.CENTER);
            markerView.setBackground(done ? UiHelpers.createCircleDrawable(-736208) : UiHelpers.createStrokedDrawable(-1, -2042147, 1.5F, 99.0F));
            marker.addView(markerView, new LinearLayout.LayoutParams(UiHelpers.dp(26.0F), UiHelpers.dp(26.0F)));
            // Only the first three steps get a connector; it is coloured when this step is done
            // and the next is reached too, so with stage 2 the links after steps 0 and 1 are
            // coloured and the one after step 2 is not.
            if (step < 3) {
               View connector = new View(this.activity);
               connector.setBackgroundColor(done && step < stage ? -736208 : -1186070);
               marker.addView(connector, new LinearLayout.LayoutParams(UiHelpers.dp(2.0F), UiHelpers.dp(24.0F)));
            }
            stepRow.addView(marker);
            stepRow.addView(UiHelpers.createSpacer(this.activity, 12));
            ViewGroup stepTexts = UiHelpers.createVerticalLayout(this.activity);
            stepTexts.addView(UiHelpers.createTextView(this.activity, stepTitles[step], 14.5F, done ? -15000801 : -6647394, 2));
            stepTexts.addView(UiHelpers.createTextView(this.activity, stepDetails[step], 12.0F, -6647394, 0));
            stepRow.addView(stepTexts, UiHelpers.weightedLayoutParams());
            progressCard.addView(stepRow);
         }
         // A cancelled order, which has no done steps, gets a note under the step list.
         if (cancelled) {
            progressCard.addView(UiHelpers.createInfoCard(this.activity, R.drawable.ic_info, "This order was cancelled.", -135958, -2734779),
                  UiHelpers.createLayoutParams(-1, -2, 0, 10, 0, 0));
         }
         content.addView(progressCard, UiHelpers.defaultCardParams());
         ViewGroup itemsCard = UiHelpers.createCard(this.activity);
         itemsCard.addView(UiHelpers.createTextView(this.activity, "Items", 16.0F, -15000801, 2));
         itemsCard.addView(UiHelpers.createSpacer(this.activity, 6));
         JSONArray lines = order.optJSONArray("lines");
         if (lines != null) {
            for (int i = 0; i < lines.length(); i++) {
               JSONObject line = lines.optJSONObject(i);
               // Entries in lines that are not objects are skipped.
               if (line == null) continue;
               LinearLayout lineRow = UiHelpers.createHorizontalLayout(this.activity);
               lineRow.setPadding(0, UiHelpers.dp(6.0F), 0, UiHelpers.dp(6.0F));
               // The quantity reads as qty plus a multiplication sign, such as 2×, in a column at
               // least 42dp wide so the item names line up.
               TextView quantity = UiHelpers.createTextView(this.activity, line.optString("qty") + "\u00d7", 14.0F, -7706112, 2);
               quantity.setMinWidth(UiHelpers.dp(42.0F));
               lineRow.addView(quantity);
               lineRow.addView(UiHelpers.createTextView(this.activity, line.optString("name"), 14.0F, -15000801, 1), UiHelpers.weightedLayoutParams());
               lineRow.addView(UiHelpers.createTextView(this.activity, UiHelpers.formatPrice(line.optDouble("total")), 14.0F, -15000801, 2));
               itemsCard.addView(lineRow);
            }
         }
         itemsCard.addView(UiHelpers.createDivider(this.activity), UiHelpers.createLayoutParams(-1, 1, 0, 8, 0, 8));
         itemsCard.addView(UiFactory.createLabeledRow(this.activity, "Products", UiHelpers.formatPrice(order.optDouble("subtotal")), false));
         // optDouble returns NaN for a missing discount and NaN > 0 is false, so the row appears
         // only for a positive discount.
         if (order.optDouble("discount") > 0.0) {
            itemsCard.addView(UiFactory.createLabeledRow(this.activity, "Reward discount", "- ".concat(UiHelpers.formatPrice(order.optDouble("discount"))),
                  false));
         }
         itemsCard.addView(UiFactory.createLabeledRow(this.activity, "Delivery", UiHelpers.formatPrice(order.optDouble("delivery")), false));
         itemsCard.addView(UiFactory.createLabeledRow(this.activity, "Total", UiHelpers.formatPrice(order.optDouble("total")), true));
         content.addView(itemsCard, UiHelpers.defaultCardParams());
         // The address card is added only when the order has a non-empty address.
         if (!order.optString("address").isEmpty()) {
            ViewGroup addressCard = UiHelpers.createCard(this.activity);
            ViewGroup addressRow = UiHelpers.createHorizontalLayout(this.activity);
            addressRow.addView(UiHelpers.createIconBadge(this.activity, R.drawable.ic_pin, -2863, -7706112, 42.0F, 13.0F));
            addressRow.addView(UiHelpers.createSpacer(this.activity, 12));
            ViewGroup addressTexts = UiHelpers.createVerticalLayout(this.activity);
            addressTexts.addView(UiHelpers.createTextView(this.activity, "Delivery address", 14.5F, -15000801, 2));
            addressTexts.addView(UiHelpers.createTextView(this.activity, order.optString("address"), 13.0F, -9475980, 0));
            addressRow.addView(addressTexts, UiHelpers.weightedLayoutParams());
            addressCard.addView(addressRow);
            content.addView(addressCard, UiHelpers.defaultCardParams());
         }
         // The pay button appears only when canPay is true, shows the total in its label, and
         // passes the button itself to ActionClickListener action 7 along with this page.
         if (order.optBoolean("canPay")) {
            View payButton = UiHelpers.createButton(this.activity, "Pay " + UiHelpers.formatPrice(order.optDouble("total")) + " now", 0, R.drawable.ic_card);
            payButton.setOnClickListener(new ActionClickListener(7, this, payButton));
            content.addView(payButton, UiHelpers.createLayoutParams(-1, -2, 18, 4, 18, 10));
         }
         View askButton = UiHelpers.createButton(this.activity, "Ask about this order", 5, R.drawable.ic_whatsapp);
         // PageClick action 2 handles asking about this order.
         askButton.setOnClickListener(new PageClick(this, 2));
         content.addView(askButton, UiHelpers.createLayoutParams(-1, -2, 18, 0, 18, 10));
         return view;
      }
      }
   }

   @Override
   public void onShown() {
      switch(this.mode) {
      case 0:
         ApiClient.postAsync("faq", null, new TaskDispatcher(5, this));
         return;
      case 1:
         ApiClient.postAsync("notifications", null, new TaskDispatcher(8, this));
         return;
      default:
         return;
      }
   }

   /**
    * data starts null here; for mode 0 createView may fill it from the saved copy.
    */
   public InfoPage(int mode) {
      super();
      this.mode = mode;
   }
}
