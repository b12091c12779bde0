/*
 * Handles the shop tab's buttons by action code. The sort case builds a bottom sheet of four
 * option rows in code, each wired to a PhotoOrSortClickListener. The other cases switch tabs,
 * empty the search field, or push a quote form seeded with the current search text.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;
import android.widget.LinearLayout;

import online.prinovo.app.R;

/** The shop tab's buttons: 0 sort sheet, 1 cart, 2 clear search, 3 ask for a quote. */
public final class ShopClickListener implements View.OnClickListener {
    public final int action;
    public final ShopScreen screen;

    public ShopClickListener(ShopScreen screen, int action) {
        this.action = action;
        this.screen = screen;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        ShopScreen shopScreen = this.screen;
        switch (i) {
            case 0:
                // Build the sort options sheet, marking the current choice.
                LinearLayout sheet = UiHelpers.createVerticalLayout(shopScreen.activity);
                sheet.setPadding(UiHelpers.dp(20.0f), UiHelpers.dp(4.0f), UiHelpers.dp(20.0f), UiHelpers.dp(8.0f));
                sheet.addView(UiHelpers.createTextView(shopScreen.activity, "Sort products", 19.0f, -15000801, 2));
                String[] strArr = {"Popular first", "Price: low to high", "Price: high to low", "Name: A to Z"};
                // A one-element array lets every row's listener reach the dialog. The dialog
                // exists only after showBottomSheet returns, so the slot stays null while the rows
                // are built.
                Dialog[] dialogArr = new Dialog[1];
                for (int option = 0; option < 4; option++) {
                    LinearLayout row = UiHelpers.createHorizontalLayout(shopScreen.activity);
                    row.setPadding(UiHelpers.dp(14.0f), UiHelpers.dp(15.0f), UiHelpers.dp(14.0f), UiHelpers.dp(15.0f));
                    // The row matching shopScreen.sortMode gets a different background colour, and
                    // below it a heavier text style and a check icon.
                    row.setBackground(UiHelpers.createRippleDrawable(UiHelpers.createRoundedDrawable(option == shopScreen.sortMode ? -2863 : -1, 14.0f), 335544320, 14.0f));
                    row.addView(UiHelpers.createTextView(shopScreen.activity, strArr[option], 15.5f, -15000801, option == shopScreen.sortMode ? 2 : 1), UiHelpers.weightedLayoutParams());
                    if (option == shopScreen.sortMode) {
                        row.addView(UiHelpers.createIcon(shopScreen.activity, R.drawable.ic_check, -7706112, 22.0f));
                    }
                    row.setOnClickListener(new PhotoOrSortClickListener(shopScreen, option, dialogArr));
                    sheet.addView(row, UiHelpers.createLayoutParams(-1, -2, 0, option == 0 ? 14 : 6, 0, 0));
                }
                // The dialog is stored after all rows exist. A row reads dialogArr[0] only when
                // tapped, so by then it sees this dialog.
                dialogArr[0] = shopScreen.activity.showBottomSheet(sheet);
                return;
            case 1:
                shopScreen.activity.selectTab(2);
                return;
            case 2:
                // The field is changed rather than searchText, so the field's text listeners, such
                // as SearchTextWatcher, make the state update.
                shopScreen.searchField.setText("");
                return;
            default:
                // Any action other than 0, 1 and 2 lands here. The quote form starts from the
                // current search text, which may be empty.
                shopScreen.activity.pushScreen(new QuoteFormView(shopScreen.searchText));
                return;
        }
    }
}
