/*
 * Builds a bulk quote request page that shows either the request form or, once reference is
 * non-empty, a confirmation that displays that reference. The form is prefilled from a JSON object
 * saved under the quote_form preference, falling back to the signed-in user's details, and a
 * non-empty productName preselects a matching product and seeds the message. selectedType and
 * selectedProducts live on the page object, so they survive a createView rebuild and are reloaded
 * from the saved form only while they are empty. saveQuote writes the current field values back to
 * that preference. renderSelectedProducts redraws one row with a close icon per selected product
 * code into productsLayout, which createView must have built first.
 */
package unnamed;

import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;

import online.prinovo.app.R;

import org.json.JSONArray;
import org.json.JSONObject;

public final class QuoteFormView extends Page {
   /**
    * May be null or empty, in which case no product is preselected and the message gets no default
    * text.
    */
   public final String productName;
   public LinearLayout productsLayout;
   public FormField nameField;
   public FormField phoneField;
   public FormField emailField;
   public FormField quantityField;
   public FormField areaField;
   public FormField messageField;
   public LinearLayout sendButton;
   /**
    * Empty means no type is chosen; createView compares it with each type label to decide which
    * tab starts highlighted.
    */
   public String selectedType = "";
   /**
    * Holds product codes in the order they were added; the set drops duplicates, so a saved code
    * that equals the code matched for productName appears only once.
    */
   public final LinkedHashSet selectedProducts = new LinkedHashSet<>();
   /**
    * A non-empty value switches createView to the confirmation view.
    */
   public String reference = "";

   public QuoteFormView(String productName) {
      this.productName = productName;
   }

   @Override
   public final boolean showsTabBar() {
      return false;
   }

   @Override
   public final View createView() {
      View root = createPageHeader("Get a quote", "Wholesale, restaurants, shops & events", null);
      // The header view's tag carries the content layout that every section below is added to.
      LinearLayout content = (LinearLayout) root.getTag();
      // A request has already been sent: show the confirmation instead of the form
      if (!this.reference.isEmpty()) {
         LinearLayout successCard = UiHelpers.createCard(this.activity);
         successCard.setGravity(Gravity.CENTER_HORIZONTAL);
         successCard.setPadding(UiHelpers.dp(22.0f), UiHelpers.dp(30.0f), UiHelpers.dp(22.0f), UiHelpers.dp(26.0f));
         FrameLayout iconFrame = new FrameLayout(this.activity);
         iconFrame.setBackground(UiHelpers.createCircleDrawable(-1706260));
         iconFrame.addView(UiHelpers.createIcon(this.activity, R.drawable.ic_check_circle, -14770598, 50.0f), new FrameLayout.LayoutParams(UiHelpers.dp(50.0f), UiHelpers.dp(50.0f), Gravity.CENTER));
         successCard.addView(iconFrame, new LinearLayout.LayoutParams(UiHelpers.dp(100.0f), UiHelpers.dp(100.0f)));
         TextView titleView = UiHelpers.createTextView(this.activity, "Request received!", 22.0f, -15000801, 3);
         titleView.setPadding(0, UiHelpers.dp(18.0f), 0, UiHelpers.dp(6.0f));
         successCard.addView(titleView);
         TextView thanksView = UiHelpers.createBodyText(this.activity, "Thank you. We will call you with a price soon. Your reference is");
         thanksView.setGravity(Gravity.CENTER);
         successCard.addView(thanksView);
         TextView referenceView = UiHelpers.createTextView(this.activity, this.reference, 18.0f, -15658735, 3);
         referenceView.setBackground(UiHelpers.createRoundedDrawable(-2863, 12.0f));
         referenceView.setPadding(UiHelpers.dp(16.0f), UiHelpers.dp(8.0f), UiHelpers.dp(16.0f), UiHelpers.dp(8.0f));
         LinearLayout.LayoutParams referenceParams = new LinearLayout.LayoutParams(-2, -2);
         referenceParams.setMargins(0, UiHelpers.dp(12.0f), 0, 0);
         successCard.addView(referenceView, referenceParams);
         content.addView(successCard, UiHelpers.defaultCardParams());
         View browseButton = UiHelpers.createButton(this.activity, "Browse products", 0, R.drawable.ic_bag);
         browseButton.setOnClickListener(new ActionClickListener(this, 4));
         content.addView(browseButton, UiHelpers.createLayoutParams(-1, -2, 18, 4, 18, 10));
         View whatsAppButton = UiHelpers.createButton(this.activity, "WhatsApp us about it", 5, R.drawable.ic_whatsapp);
         whatsAppButton.setOnClickListener(new ActionClickListener(this, 0));
         content.addView(whatsAppButton, UiHelpers.createLayoutParams(-1, -2, 18, 0, 18, 10));
         return root;
      }
      LinearLayout banner = UiHelpers.createHorizontalLayout(this.activity);
      banner.setBackground(UiHelpers.createGradientDrawable(new int[]{-10406, -736208}, GradientDrawable.Orientation.TL_BR, 22.0f));
      banner.setPadding(UiHelpers.dp(18.0f), UiHelpers.dp(16.0f), UiHelpers.dp(18.0f), UiHelpers.dp(16.0f));
      banner.addView(UiHelpers.createIconBadge(this.activity, R.drawable.ic_quote, -15658735, -736208, 48.0f, 15.0f));
      banner.addView(UiHelpers.createSpacer(this.activity, 14));
      LinearLayout bannerText = UiHelpers.createVerticalLayout(this.activity);
      bannerText.addView(UiHelpers.createTextView(this.activity, "Buying in bulk?", 17.0f, -15658735, 3));
      bannerText.addView(UiHelpers.createTextView(this.activity, "Tell us what you need. We reply with a price, usually the same day.", 13.0f, -12898816, 1));
      banner.addView(bannerText, UiHelpers.weightedLayoutParams());
      content.addView(banner, UiHelpers.createLayoutParams(-1, -2, 18, 0, 18, 14));
      JSONObject savedForm;
      // A missing preference is parsed as {}, and unparseable text falls back to an empty object,
      // so every optString below takes its default.
      try {
         savedForm = new JSONObject(AppState.getPref("quote_form").isEmpty() ? "{}" : AppState.getPref("quote_form"));
      } catch (Exception e) {
         savedForm = new JSONObject();
      }
      JSONObject user = AppState.user;
      LinearLayout detailsCard = UiHelpers.createCard(this.activity);
      detailsCard.addView(UiHelpers.createTextView(this.activity, "Your details", 16.0f, -15000801, 2));
      detailsCard.addView(UiHelpers.createSpacer(this.activity, 12));
      this.nameField = UiHelpers.createInputField(this.activity, "Full name", "Your name", 6);
      this.phoneField = UiHelpers.createInputField(this.activity, "Phone number", "We will call you", 1);
      this.emailField = UiHelpers.createInputField(this.activity, "Email (optional)", "For a written quote", 2);
      // Saved values take priority over account values, and with no user the default is empty. The
      // name default joins the first and last names and trims the result, so a missing last name
      // leaves no trailing space.
      this.nameField.setText(savedForm.optString("name", user == null ? "" : (user.optString("firstName") + " " + user.optString("lastName")).trim()));
      this.phoneField.setText(savedForm.optString("phone", user == null ? "" : user.optString("phone")));
      this.emailField.setText(savedForm.optString("email", user == null ? "" : user.optString("email")));
      detailsCard.addView((LinearLayout) this.nameField.container);
      detailsCard.addView((LinearLayout) this.phoneField.container);
      detailsCard.addView((LinearLayout) this.emailField.container);
      detailsCard.addView(UiHelpers.createTextView(this.activity, "I am a", 13.0f, -15000801, 2));
      // Loaded only when no type has been chosen on this page, so a choice made before a rebuild
      // is kept.
      if (this.selectedType.isEmpty()) {
         this.selectedType = savedForm.optString("type", "");
      }
      String[] types = {"Household", "Restaurant / Caterer", "Shop / Retailer", "Event / Party", "Other"};
      LinearLayout typeGrid = UiHelpers.createVerticalLayout(this.activity);
      typeGrid.setPadding(0, UiHelpers.dp(8.0f), 0, UiHelpers.dp(16.0f));
      TextView[] typeViews = new TextView[5];
      LinearLayout typeRow = null;
      // Two choices per row; the odd last one gets an empty filler
      for (int i = 0; i < 5; i++) {
         int column = i % 2;
         if (column == 0) {
            typeRow = UiHelpers.createHorizontalLayout(this.activity);
            typeGrid.addView(typeRow, UiHelpers.createLayoutParams(-1, -2, 0, 0, 0, 8));
         }
         String type = types[i];
         // A tab starts highlighted when its label equals selectedType; each click handler
         // receives every label and every tab view.
         typeViews[i] = UiHelpers.createTab(this.activity, type, type.equals(this.selectedType));
         typeViews[i].setGravity(Gravity.CENTER);
         typeViews[i].setOnClickListener(new ClickHandler(this, type, types, typeViews, 0));
         LinearLayout.LayoutParams typeParams = new LinearLayout.LayoutParams(0, -2, 1.0f);
         typeParams.setMargins(0, 0, column == 0 ? UiHelpers.dp(8.0f) : 0, 0);
         typeRow.addView(typeViews[i], typeParams);
         // With 5 types the rows are (0,1), (2,3) and (4, filler), so the weighted filler keeps
         // the last tab at half width.
         if (i == 4 && column == 0) {
            typeRow.addView(new View(this.activity), new LinearLayout.LayoutParams(0, 1, 1.0f));
         }
      }
      detailsCard.addView(typeGrid);
      content.addView(detailsCard, UiHelpers.defaultCardParams());
      LinearLayout needsCard = UiHelpers.createCard(this.activity);
      needsCard.addView(UiHelpers.createTextView(this.activity, "What do you need?", 16.0f, -15000801, 2));
      TextView pickLabel = UiHelpers.createTextView(this.activity, "Pick products (optional)", 13.0f, -15000801, 2);
      pickLabel.setPadding(0, UiHelpers.dp(12.0f), 0, UiHelpers.dp(8.0f));
      needsCard.addView(pickLabel);
      // Saved products are restored, and the match for productName is added, only while the set is
      // empty, so picks kept on the page are not overwritten on a rebuild.
      if (selectedProducts.isEmpty()) {
         JSONArray savedProducts = savedForm.optJSONArray("products");
         if (savedProducts != null) {
            for (int j = 0; j < savedProducts.length(); j++) {
               selectedProducts.add(savedProducts.optString(j));
            }
         }
         if (productName != null && !productName.isEmpty()) {
            Iterator it = AppState.products.iterator();
            Product match = null;
            // Takes the first product in AppState.products whose matches accepts productName and
            // adds its code.
            while (true) {
               if (it.hasNext()) {
                  Product product = (Product) it.next();
                  if (product.matches(productName)) {
                     match = product;
                     break;
                  }
               } else {
                  break;
               }
            }
            if (match != null) {
               selectedProducts.add(match.code);
            }
         }
      }
      this.productsLayout = UiHelpers.createVerticalLayout(this.activity);
      needsCard.addView(productsLayout);
      View addProductsButton = UiHelpers.createButton(this.activity, "Add products", 3, R.drawable.ic_plus);
      addProductsButton.setMinimumHeight(UiHelpers.dp(44.0f));
      addProductsButton.setOnClickListener(new ActionClickListener(this, 1));
      needsCard.addView(addProductsButton, UiHelpers.createLayoutParams(-1, -2, 0, 4, 0, 16));
      this.quantityField = UiHelpers.createInputField(this.activity, "Quantity (optional)", "e.g. 10 boxes every month", 0);
      this.areaField = UiHelpers.createInputField(this.activity, "Delivery area / event place (optional)", "e.g. Lumley, Aberdeen beach", 0);
      this.messageField = UiHelpers.createInputField(this.activity, "Message", "Tell us about your order, date, number of guests...", 4);
      this.quantityField.setText(savedForm.optString("quantity"));
      this.areaField.setText(savedForm.optString("area"));
      // The default message mentions productName only when the saved form holds no message.
      this.messageField.setText(savedForm.optString("message", (productName == null || productName.isEmpty()) ? "" : "I am looking for " + productName + "."));
      needsCard.addView((LinearLayout) this.quantityField.container);
      needsCard.addView((LinearLayout) this.areaField.container);
      needsCard.addView((LinearLayout) this.messageField.container);
      content.addView(needsCard, UiHelpers.defaultCardParams());
      // Rows can be drawn here because productsLayout was created and added to the card above.
      renderSelectedProducts();
      this.sendButton = UiHelpers.createButton(this.activity, "Send my request", 0, R.drawable.ic_check);
      sendButton.setOnClickListener(new ActionClickListener(this, 2));
      content.addView(this.sendButton, UiHelpers.createLayoutParams(-1, -2, 18, 4, 18, 8));
      TextView callHint = UiHelpers.createTextView(this.activity, "Prefer to talk? Call " + AppState.getDisplayPhone(0) + " or WhatsApp us.", 13.0f, -9475980, 0);
      callHint.setGravity(Gravity.CENTER);
      callHint.setOnClickListener(new ActionClickListener(this, 3));
      content.addView(callHint, UiHelpers.createLayoutParams(-1, -2, 18, 6, 18, 10));
      // A single watcher instance is shared by all six text inputs.
      TextWatcher textWatcher = new FieldTextWatcher(0, this);
      for (FormField formField : new FormField[]{this.nameField, this.phoneField, this.emailField, this.quantityField, this.areaField, this.messageField}) {
         ((EditText) formField.input).addTextChangedListener(textWatcher);
      }
      return root;
   }

   /**
    * nameField is assigned only when createView builds the form, so nothing is saved before that.
    */
   public final void saveQuote() {
      if (this.nameField == null) {
         return;
      }
      try {
         JSONObject form = new JSONObject();
         form.put("name", this.nameField.getText());
         form.put("phone", this.phoneField.getText());
         form.put("email", this.emailField.getText());
         form.put("type", this.selectedType);
         form.put("quantity", this.quantityField.getText());
         form.put("area", this.areaField.getText());
         form.put("message", ((EditText) this.messageField.input).getText().toString());
         // Products are stored as a JSON array of codes in set order, which is the shape
         // createView reads back under products.
         form.put("products", new JSONArray(new ArrayList(this.selectedProducts)));
         AppState.setPref("quote_form", form.toString());
      } catch (Exception e) {
      }
   }

   /**
    * Removes and rebuilds every row, so it can be called again after the set changes.
    */
   public final void renderSelectedProducts() {
      this.productsLayout.removeAllViews();
      // A snapshot list is iterated, so changes to selectedProducts while the rows are built do
      // not disturb the loop.
      Iterator it = new ArrayList(this.selectedProducts).iterator();
      while (it.hasNext()) {
         String code = (String) it.next();
         LinearLayout item = UiHelpers.createHorizontalLayout(this.activity);
         item.setBackground(UiHelpers.createRoundedDrawable(-2863, 99.0f));
         item.setPadding(UiHelpers.dp(12.0f), UiHelpers.dp(7.0f), UiHelpers.dp(8.0f), UiHelpers.dp(7.0f));
         Product picked = AppState.findProductByCode(code);
         // A code with no known product is shown as the code itself.
         TextView nameView = UiHelpers.createTextView(this.activity, picked == null ? code : picked.name, 13.0f, -15000801, 1);
         nameView.setSingleLine(true);
         nameView.setEllipsize(TextUtils.TruncateAt.END);
         item.addView(nameView, new LinearLayout.LayoutParams(0, -2, 1.0f));
         item.addView(UiHelpers.createIcon(this.activity, R.drawable.ic_close, -7706112, 16.0f));
         // Each row's listener carries that row's own product code.
         item.setOnClickListener(new ActionClickListener(10, this, code));
         this.productsLayout.addView(item, UiHelpers.createLayoutParams(-1, -2, 0, 0, 0, 6));
      }
   }
}
