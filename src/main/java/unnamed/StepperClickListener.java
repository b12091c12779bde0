package unnamed;

import android.view.View;
import android.widget.TextView;

/**
 * Quantity stepper buttons: kind 0 is minus, not below the limit; kind 4 is plus. Each step shows
 * the new count and hands it to the listener.
 */
public final class StepperClickListener implements View.OnClickListener {
    public final int kind;
    public final int[] count;
    public final int limit;
    public final TextView label;
    public final CounterListener listener;

    public StepperClickListener(int[] count, int limit, TextView label, CounterListener listener) {
        this.kind = 0;
        this.count = count;
        this.limit = limit;
        this.label = label;
        this.listener = listener;
    }

    public StepperClickListener(int[] count, TextView label, CounterListener listener, int kind) {
        this.kind = kind;
        this.count = count;
        this.limit = 0;
        this.label = label;
        this.listener = listener;
    }

    @Override
    public final void onClick(View view) {
        if (this.kind == 0) {
            if (this.count[0] <= this.limit) {
                return;
            }
            this.count[0]--;
        } else {
            this.count[0]++;
        }
        this.label.setText(String.valueOf(this.count[0]));
        this.listener.acceptCount(this.count[0]);
    }
}
