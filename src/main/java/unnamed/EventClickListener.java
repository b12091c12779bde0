package unnamed;

import android.view.View;

/**
 * Events page buttons: 0 and 2 book us (quote form preset to an event), 1 retry the load.
 */
public final class EventClickListener implements View.OnClickListener {
    public final EventsSection section;
    public final int kind;

    public EventClickListener(EventsSection section, int kind) {
        this.section = section;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (this.kind == 1) {
            this.section.onShown();
            this.section.refresh();
            return;
        }
        QuoteFormView quoteForm = new QuoteFormView(null);
        quoteForm.selectedType = "Event / Party";
        this.section.activity.pushScreen(quoteForm);
    }
}
