package unnamed;

import android.view.View;

import online.prinovo.app.MainActivity;

/**
 * Kind 0: a contact page phone row dials phones[index] (owner is the ShopPage); kind 1: a tab bar
 * button selects tab index (owner is MainActivity).
 */
public final class PhoneOrTabClickListener implements View.OnClickListener {
    public final Object owner;
    public final int index;
    public final int kind;

    public PhoneOrTabClickListener(Object owner, int index, int kind) {
        this.owner = owner;
        this.index = index;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (this.kind == 0) {
            ((ShopPage) this.owner).activity.dialPhone(AppState.getPhoneTel(this.index));
            return;
        }
        ((MainActivity) this.owner).selectTab(this.index);
    }
}
