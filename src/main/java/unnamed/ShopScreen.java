/*
 * Builds the shop page: a dark header with a title, product counter, sort and cart buttons and a
 * search field, then a horizontal category chip bar and a scrolling product grid.
 * rebuildCategories and rebuildProducts draw from AppState.categories and AppState.products,
 * filtered and ordered by the shared fields selectedCategory, searchText and sortMode. The click,
 * text and editor listeners all receive this screen. refresh repeats both rebuilds, but only after
 * createView has created the bars they fill.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import online.prinovo.app.R;

/**
 * Magazinul: categorii, sortare, căutare și grila de produse.
 */
public final class ShopScreen extends Page {
   /**
    * Values 1, 2 and 3 select ProductComparator 1 less than themselves (0, 1 or 2), and every
    * other value, including the default 0, selects comparator 3.
    */
   public int sortMode;

   /**
    * Needs to be non-null by the time createView runs, since isEmpty is called on it. It is passed
    * to Product.matches and quoted in the "Nothing found" message.
    */
   public String searchText;

   /**
    * null means all categories. Otherwise it is compared with equals against each product's
    * category and each chip's name.
    */
   public String selectedCategory;

   /**
    * Stays null until createView runs; rebuildProducts returns early while it is null.
    */
   public LinearLayout productGrid;

   /**
    * refresh checks this field to tell whether the view has been built yet.
    */
   public LinearLayout categoryBar;

   public TextView countLabel;

   public EditText searchField;

   @Override
   public final int tabIndex() {
      return 1;
   }

   // ── UI ────────────────────────────────────────────────────────────
   @Override
   public final View createView() {
      LinearLayout screen = UiHelpers.createVerticalLayout(activity);
      screen.setBackgroundColor(0xFFFFFDF7);
      // Antet: titlu + contor + sortare + coș, apoi bara de căutare.
      LinearLayout head = UiHelpers.createVerticalLayout(activity);
      head.setBackgroundColor(0xFF111111);
      head.setPadding(UiHelpers.dp(20), UiHelpers.dp(10), UiHelpers.dp(20), UiHelpers.dp(18));
      LinearLayout bar = UiHelpers.createHorizontalLayout(activity);
      LinearLayout titles = UiHelpers.createVerticalLayout(activity);
      titles.addView(UiHelpers.createTextView(activity, "Shop", 24, 0xFFFFFFFF, 3));
      countLabel = UiHelpers.createTextView(activity, "", 12.5f, 0xFFB9AFBC, 0);
      titles.addView(countLabel);
      bar.addView(titles, UiHelpers.weightedLayoutParams());
      // Sortare.
      FrameLayout sortBtn = new FrameLayout(activity);
      Drawable sortBg = UiHelpers.createCircleDrawable(0x1FFFFFFF);
      sortBtn.setBackground(UiHelpers.createRippleDrawable(sortBg, 0x33FFFFFF, 99));
      sortBtn.addView(UiHelpers.createIcon(activity, R.drawable.ic_sort, 0xFFFFFFFF, 21), new FrameLayout.LayoutParams(UiHelpers.dp(21), UiHelpers.dp(21), Gravity.CENTER));
      sortBtn.setContentDescription("Sort");
      sortBtn.setOnClickListener(new ShopClickListener(this, 0));
      bar.addView(sortBtn, new LinearLayout.LayoutParams(UiHelpers.dp(42), UiHelpers.dp(42)));
      // Coș.
      FrameLayout cartBtn = new FrameLayout(activity);
      cartBtn.setBackground(UiHelpers.createRippleDrawable(UiHelpers.createCircleDrawable(0xFFF4C430), 0x33000000, 99));
      cartBtn.addView(UiHelpers.createIcon(activity, R.drawable.ic_cart, 0xFF111111, 21), new FrameLayout.LayoutParams(UiHelpers.dp(21), UiHelpers.dp(21), Gravity.CENTER));
      cartBtn.setContentDescription("Cart");
      cartBtn.setOnClickListener(new ShopClickListener(this, 1));
      LinearLayout.LayoutParams cartLp = new LinearLayout.LayoutParams(UiHelpers.dp(42), UiHelpers.dp(42));
      cartLp.setMargins(UiHelpers.dp(10), 0, 0, 0);
      bar.addView(cartBtn, cartLp);
      head.addView(bar);
      // Bară de căutare – câmp rotunjit, lupa + buton x
      LinearLayout searchBar = UiHelpers.createHorizontalLayout(activity);
      searchBar.setBackground(UiHelpers.createRoundedDrawable(0xFFFFFFFF, 16));
      searchBar.setPadding(UiHelpers.dp(14), 0, UiHelpers.dp(6), 0);
      searchBar.addView(UiHelpers.createIcon(activity, R.drawable.ic_search, 0xFFB58AA6, 21));
      searchField = new EditText(activity);
      searchField.setHint("Search products, brands...");
      searchField.setHintTextColor(0xFFA59CA8);
      searchField.setTextColor(0xFF1B1B1F);
      searchField.setTextSize(15f);
      searchField.setSingleLine(true);
      searchField.setBackground(null);
      searchField.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
      searchField.setPadding(UiHelpers.dp(10), UiHelpers.dp(14), UiHelpers.dp(4), UiHelpers.dp(14));
      searchField.setText(searchText);
      searchBar.addView(searchField, UiHelpers.weightedLayoutParams());
      ImageView clearBtn = UiHelpers.createIcon(activity, R.drawable.ic_close, 0xFF9A919E, 20);
      clearBtn.setPadding(UiHelpers.dp(6), UiHelpers.dp(6), UiHelpers.dp(6), UiHelpers.dp(6));
      clearBtn.setLayoutParams(new LinearLayout.LayoutParams(UiHelpers.dp(36), UiHelpers.dp(36)));
      // The clear button starts visible only if there is search text at build time, and the text
      // watcher receives it so it can be updated while typing.
      clearBtn.setVisibility(searchText.isEmpty() ? View.GONE : View.VISIBLE);
      clearBtn.setOnClickListener(new ShopClickListener(this, 2));
      searchBar.addView(clearBtn);
      searchField.addTextChangedListener(new SearchTextWatcher(this, clearBtn));
      searchField.setOnEditorActionListener(new SearchKeyListener(this, 1));
      head.addView(searchBar, UiHelpers.createLayoutParams(-1, -2, 0, 16, 0, 0));
      screen.addView(head);
      // Bara de categorii (chips)
      categoryBar = UiHelpers.createHorizontalLayout(activity);
      categoryBar.setPadding(UiHelpers.dp(18), UiHelpers.dp(14), UiHelpers.dp(10), UiHelpers.dp(6));
      screen.addView(UiHelpers.createHorizontalScroll(activity, categoryBar));
      // Grila de produse.
      ScrollView scroll = new ScrollView(activity);
      scroll.setFillViewport(true);
      productGrid = UiHelpers.createVerticalLayout(activity);
      productGrid.setPadding(0, UiHelpers.dp(4), 0, UiHelpers.dp(24));
      scroll.addView(productGrid, new FrameLayout.LayoutParams(-1, -2));
      // Height 0 with weight 1 lets the scroll area take all the space left below the header and
      // chip bar.
      screen.addView(scroll, new LinearLayout.LayoutParams(-1, 0, 1));
      // Runs last because rebuildProducts writes to countLabel and productGrid, which must already
      // exist.
      rebuildCategories();
      rebuildProducts();
      return screen;
   }

   @Override
   public final void refresh() {
      // Without this check, a refresh before createView would call removeAllViews on a null bar.
      if (categoryBar != null) {
         rebuildCategories();
         rebuildProducts();
      }
   }

   public final void rebuildCategories() {
      categoryBar.removeAllViews();
      ArrayList options = new ArrayList();
      // The leading null entry becomes the "All" chip, which is selected when selectedCategory is
      // null; categories [A, B] give the chips All, A, B.
      options.add(null);// null = toate
      options.addAll(AppState.categories);
      for (Iterator it = options.iterator(); it.hasNext(); ) {
         String category = (String)it.next();
         View chip = UiHelpers.createTab(activity, category == null ? "All" : category, category == null ? selectedCategory == null : category.equals(selectedCategory));
         chip.setOnClickListener(new ActionClickListener(11, this, category));
         LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-2, -2);
         lp.setMargins(0, 0, UiHelpers.dp(8), 0);
         categoryBar.addView(chip, lp);
      }
   }

   @SuppressWarnings({"unchecked"})
   public final void rebuildProducts() {
      if (productGrid == null) {
         return;
      }
      productGrid.removeAllViews();
      ArrayList matches = new ArrayList();
      // A product is kept only if it passes the category filter and then Product.matches for the
      // search text. For example, category "Oils" with text "olive" keeps only products in Oils
      // that match "olive".
      for (Iterator it = AppState.products.iterator(); it.hasNext(); ) {
         Product product = (Product)it.next();
         if (selectedCategory != null && !product.category.equals(selectedCategory)) {
            continue;
         }
         if (!product.matches(searchText)) {
            continue;
         }
         matches.add(product);
      }
      switch (sortMode) {
         case 1:
            Collections.sort(matches, new ProductComparator(0));

            break;
         case 2:
            Collections.sort(matches, new ProductComparator(1));

            break;
         case 3:
            Collections.sort(matches, new ProductComparator(2));

            break;
         default:
            Collections.sort(matches, new ProductComparator(3));

            break;
      }
      // For example, one match in "Oils" reads "1 product in Oils", and three matches with no
      // category read "3 products".
      countLabel.setText(matches.size() + (matches.size() == 1 ? " product" : " products") + (selectedCategory == null ? "" : " in " + selectedCategory));
      if (matches.isEmpty()) {
         // An empty catalogue is treated as still loading. Otherwise the filters excluded
         // everything, and the user is offered a quote instead. Both cases return before the
         // stale-price notice and the grid.
         if (AppState.products.isEmpty()) {
            productGrid.addView(UiHelpers.createLoadingLayout(activity, "Loading the shop..."));

            return;
         }

         productGrid.addView(UiHelpers.createEmptyStateView(activity, R.drawable.ic_search, "Nothing found", "We could not find \"" + searchText + "\". Try another word, or ask us for a quote and we will find it for you.", "Ask for a quote", new ShopClickListener(this, 3)));

         return;
      }

      // The notice appears above the grid whenever AppState.ready is false.
      if (!AppState.ready) {
         // Prețurile afișate sînt cele salvate.
         LinearLayout stale = UiHelpers.createInfoCard(activity, R.drawable.ic_refresh, "Showing saved prices. Connect to the internet to see today's prices.", 0xFFFFF4D1, 0xFF6B5200);
         productGrid.addView(stale, UiHelpers.createLayoutParams(-1, -2, 18, 6, 18, 10));
      }

      LinearLayout grid = UiHelpers.createVerticalLayout(activity);
      grid.setPadding(UiHelpers.dp(14), 0, UiHelpers.dp(14), 0);
      // Products are placed two per row, so 5 matches give three rows, and the last row gets an
      // empty filler cell. Top gravity with baseline alignment off lines up cards of different
      // heights at their tops.
      for (int i = 0; i < matches.size(); i += 2) {
         LinearLayout row = UiHelpers.createHorizontalLayout(activity);
         row.setGravity(Gravity.TOP);
         row.setBaselineAligned(false);
         for (int col = 0; col < 2; col++) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, -2, 1);
            lp.setMargins(UiHelpers.dp(5), UiHelpers.dp(5), UiHelpers.dp(5), UiHelpers.dp(7));
            int index = i + col;
            if (index < matches.size()) {
               row.addView(UiFactory.createProductCard(activity, (Product)matches.get(index), 0), lp);
            } else {
               // celulă goală, ca ultimul card să păstreze lățimea unei coloane
               row.addView(new View(activity), lp);
            }
         }
         grid.addView(row);
      }
      productGrid.addView(grid);
   }
}
