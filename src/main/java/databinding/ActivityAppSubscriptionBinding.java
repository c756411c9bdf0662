/*
 * Wraps one inflated subscription screen and looks up each of its controls once: the yearly and
 * weekly plan views, their price and per-week texts, the purchased badges, and the back, manage,
 * privacy and subscribe buttons. Callers then use these fields instead of repeated findViewById
 * calls. An instance comes only from inflate, and getRoot returns the view to display.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.norranix.mydevicesetting.R;

/** View binding for layout/activity_app_subscription.xml. */
public final class ActivityAppSubscriptionBinding {
    private final View root;
    public final View yearlyPlan;
    public final View weeklyPlan;
    public final View backButton;
    public final View manageButton;
    public final View privacyButton;
    public final TextView yearlyPriceText;
    public final TextView weeklyPriceText;
    public final TextView weeklyPerWeekText;
    public final TextView yearlyPerWeekText;
    public final View weeklyPurchasedBadge;
    public final View yearlyPurchasedBadge;
    public final TextView subscribeButton;

    /**
     * Each lookup searches the inflated tree by id. An id the layout lacks leaves its field null
     * instead of failing here. A view of another type under a TextView field's id would throw
     * ClassCastException at its assignment.
     */
    private ActivityAppSubscriptionBinding(View root) {
        this.root = root;
        yearlyPlan = root.findViewById(R.id.yearly_plan);
        weeklyPlan = root.findViewById(R.id.weekly_plan);
        backButton = root.findViewById(R.id.back_button);
        manageButton = root.findViewById(R.id.manage_button);
        privacyButton = root.findViewById(R.id.privacy_button);
        yearlyPriceText = root.findViewById(R.id.yearly_price_text);
        weeklyPriceText = root.findViewById(R.id.weekly_price_text);
        weeklyPerWeekText = root.findViewById(R.id.weekly_per_week_text);
        yearlyPerWeekText = root.findViewById(R.id.yearly_per_week_text);
        weeklyPurchasedBadge = root.findViewById(R.id.weekly_purchased_badge);
        yearlyPurchasedBadge = root.findViewById(R.id.yearly_purchased_badge);
        subscribeButton = root.findViewById(R.id.subscribe_button);
    }

    /**
     * Inflates with a null parent and attachToRoot false. The root therefore gets no layout params
     * from a parent and is not added anywhere, and the caller decides where it goes.
     */
    public static ActivityAppSubscriptionBinding inflate(LayoutInflater inflater) {
        return new ActivityAppSubscriptionBinding(inflater.inflate(R.layout.activity_app_subscription, null, false));
    }

    public View getRoot() { return root; }
}
