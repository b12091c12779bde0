/*
 * Handles two callbacks for a personal-details page: an area choice stores the area id and name on
 * the page, and a save reply re-enables the save button, then either shows the error or stores the
 * returned user, disposes the main activity's screens and navigates back.
 */
package unnamed;

import online.prinovo.app.KojuApp;
import online.prinovo.app.MainActivity;

import org.json.JSONObject;

public final class SaveResponseListener implements AreaChoiceCallback, ApiCallback {
    public final PersonalDetailsPage page;

    public SaveResponseListener(PersonalDetailsPage page) {
        this.page = page;
    }

    @Override
    public void onAreaChosen(int areaId, String name, double fare) {
        PersonalDetailsPage page = this.page;
        page.selectedAreaId = areaId;
        page.areaText = name;
        UiFactory.setAreaText(page.areaButton, name, true);
    }

    @Override
    public void handleResponse(JSONObject reply) {
        PersonalDetailsPage page = this.page;
        UiHelpers.setDisabledState(page.saveButton, false);
        // A missing ok field reads as false, so it counts as failure.
        boolean success = reply.optBoolean("ok");
        if (!success) {
            page.activity.showSnackbar(reply.optString("message"), false);
            return;
        }
        AppState.saveUser(reply.optJSONObject("user"));
        MainActivity main = KojuApp.mainActivity;
        if (main != null) {
            main.disposeScreens();
        }
        page.activity.showSnackbar(reply.optString("message", "Saved."), true);
        page.activity.goBack();
    }
}
