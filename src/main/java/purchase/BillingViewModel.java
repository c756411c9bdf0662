package purchase;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import billing.BillingRepository;

/**
 * Holds the subscription screen's billing repository and its purchase result.
 */
public class BillingViewModel extends ViewModel {

    public final MutableLiveData<Boolean> purchaseResult = new MutableLiveData<>();

    public BillingRepository createRepository(Context context) {
        return new BillingRepository(context);
    }
}
