/*
 * Shows a paywall with a yearly and a weekly plan, fills in their prices from a billing
 * repository, and starts a purchase through a confirmation dialog. Plan choice and purchase state
 * live in static ints (selectedPlan 1 or 3, yearlyPurchased 1, weeklyPurchased 3). The
 * repository's purchase and restore callbacks write these ints, and the plan-card and dialog
 * handlers read them. The manage, privacy and subscribe buttons share one lastClickTime, so a tap
 * on any of them blocks the others for a second. onCreate builds the repository before it
 * registers the price listener, and it wires the plan and subscribe listeners last.
 */
package com.norranix.mydevicesetting.inAppSubscription;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import billing.BillingRepository;
import billing.PriceCallback;
import billing.ProductDetail;
import billing.PurchaseInfo;

import common.WindowHelper;

import com.norranix.mydevicesetting.R;
import com.norranix.mydevicesetting.SettingActivity;
import com.norranix.mydevicesetting.activity.MainActivity;
import com.norranix.mydevicesetting.activity.PrivacyPolicyActivity;

import databinding.ActivityAppSubscriptionBinding;
import databinding.DialogSubscriptionBinding;

import purchase.BillingViewModel;
import purchase.ProgressHelper;

import java.util.List;
import java.util.Map;

import jc.BaseActivity;

public class AppSubscriptionActivity extends BaseActivity {

    /**
     * 1 means the yearly plan and 3 means the weekly plan. purchaseSelectedPlan compares against
     * exactly these values. Because the field is static, a choice survives into later instances of
     * this activity in the same process.
     */
    public static int selectedPlan = 1;
    ActivityAppSubscriptionBinding binding;
    boolean fromExit;
    boolean fromSetting;
    boolean fromLimit;
    boolean fromExitt;
    boolean fromTest;
    boolean fromResult;
    ProgressHelper progressHelper;
    PurchaseInfo currentPurchase;
    DialogSubscriptionBinding dialogBinding;
    /**
     * Set to 1 by the purchase or restore callback for "yearsubscription"; selectYearly and
     * purchaseSelectedPlan compare it with 1.
     */
    public static int yearlyPurchased;
    /**
     * Only read in this class, where the callbacks compare it with 2.
     */
    public static int pendingPurchaseState;
    /**
     * Set to 3 for "weeklysubscription"; the value 3 matches the weekly code in selectedPlan.
     */
    public static int weeklyPurchased;
    BillingViewModel billingViewModel;
    BillingRepository billingRepository;
    Context context;
    /**
     * Time of the last accepted click on the manage, privacy or subscribe button, in
     * elapsedRealtime milliseconds; 0 lets the first click through.
     */
    private long lastClickTime = 0;
    private long clickIntervalMs = 1000;

    public AppSubscriptionActivity() {
        // Kept so navigateBack can build its fromTest intent from this activity.
        this.context = this;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityAppSubscriptionBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        WindowHelper.apply(this);

        // Each extra defaults to false. navigateBack checks them in a fixed order, so if several
        // are true the first match wins.
        fromExit = getIntent().getBooleanExtra("exit", false);
        fromSetting = getIntent().getBooleanExtra("setting", false);
        fromTest = getIntent().getBooleanExtra("test", false);
        fromExitt = getIntent().getBooleanExtra("exitt", false);
        fromLimit = getIntent().getBooleanExtra("limit", false);
        fromResult = getIntent().getBooleanExtra("result", false);

        // Marks the yearly card as chosen on open; the default selectedPlan of 1 also stands for
        // yearly.
        binding.yearlyPlan.setSelected(true);
        getIntent().getStringExtra("source");
        binding.backButton.setOnClickListener(v -> navigateBack(v));



        binding.manageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button dims before the debounce check, so the 100 ms flash shows even on a
                // click that is then ignored.
                binding.manageButton.setAlpha(0.5f);
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        binding.manageButton.setAlpha(1f);
                    }
                }, 100); // 100ms delay to show effect

                // Debounce: with lastClickTime at 5000 ms, a click at 5600 gives 600 < 1000 and
                // returns early. A click at 6100 passes and moves lastClickTime to 6100.
                if (SystemClock.elapsedRealtime() - lastClickTime < clickIntervalMs) {
                    return; // Ignore the click if it's within the interval
                }
                lastClickTime = SystemClock.elapsedRealtime();

                // Call the manage method on click
                openSubscriptionSettings();
            }
        });

        // The repository must exist before addPriceListener below, and progressHelper before
        // setProgress.
        billingViewModel = new BillingViewModel();
        billingRepository = billingViewModel.createRepository(getApplicationContext());
        progressHelper = new ProgressHelper(this);
        // The posted value is cast to Boolean, and handleChange only logs it.
        billingViewModel.purchaseResult.observe(this, new Observer<Object>() {
            @Override
            public void onChanged(Object o) {
                handleChange((Boolean) o);
            }

            void handleChange(Boolean o) {
                Log.i("TAG11111", "onChanged: ");


            }
        });
        // The back button appears 4000 ms after creation; onBackPressed ignores the system back
        // key.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                binding.backButton.setVisibility(View.VISIBLE);
            }

        }, 4000);
        binding.privacyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the manage button, this one checks the debounce before dimming, so an
                // ignored click gives no visual feedback.
                if (SystemClock.elapsedRealtime() - lastClickTime < clickIntervalMs) {
                    return; // Ignore the click if it's within the interval
                }
                lastClickTime = SystemClock.elapsedRealtime();
                binding.privacyButton.setAlpha(0.5f);
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        binding.privacyButton.setAlpha(1f);
                    }
                }, 100); // 100ms delay to show effect

                Intent privacy = new Intent(AppSubscriptionActivity.this, PrivacyPolicyActivity.class);

                startActivity(privacy);

            }
        });

        // Called with false before any callback arrives; the purchase and restore callbacks later
        // call it with true.
        progressHelper.setProgress(false);

        // Prices are read from the first ProductDetail in the list stored under each product id.
        billingRepository.addPriceListener(new PriceCallback() {
            @Override
            public void onPricesUpdated(Map<String, List<ProductDetail>> subscriptionToDetailsMap) {
                // A missing key or empty list throws and is caught by the outer catch. The price
                // texts set before the failing line stay on screen.
                try {
                    binding.yearlyPriceText.setText(subscriptionToDetailsMap.get("yearsubscription").get(0).getPrice() + " /Yearly");
                    binding.weeklyPriceText.setText(subscriptionToDetailsMap.get("weeklysubscription").get(0).getPrice() + " /Weekly");


                    String yearlyPriceStr = subscriptionToDetailsMap.get("yearsubscription").get(0).getPrice();
                    String weeklyPriceStr = subscriptionToDetailsMap.get("weeklysubscription").get(0).getPrice();

                    Log.i("TAGihjjkkljioh", "onPricesUpdated: " + yearlyPriceStr);
                    Log.i("TAGihjjkkljioh", "onPricesUpdated: " + weeklyPriceStr);


                    // Strips the rupee sign, commas and whitespace, e.g. "₹1,999.00" becomes
                    // "1999.00".
                    String cleanedYearlyPrice = yearlyPriceStr.replaceAll("[₹,\\s]", "").trim();
                    String cleanedWeeklyPrice = weeklyPriceStr.replaceAll("[₹,\\s]", "").trim();

                    // Log cleaned string for debugging
                    Log.i("DEBUG", "Cleaned Yearly Price String: '" + cleanedYearlyPrice + "'");
                    Log.i("DEBUG", "Cleaned Weekly Price String: '" + cleanedWeeklyPrice + "'");

                    try {
                        // Both strings must be digits with an optional decimal part. Otherwise
                        // both per-week texts are left as they are and the values are logged.
                        if (cleanedYearlyPrice.matches("\\d+(\\.\\d+)?") && cleanedWeeklyPrice.matches("\\d+(\\.\\d+)?")) {
                            double yearlyPrice = Double.parseDouble(cleanedYearlyPrice);
                            double weeklyPrice = Double.parseDouble(cleanedWeeklyPrice);

                            // The yearly price is spread over 52 weeks: 1999.00 / 52 = 38.442...,
                            // which formats to "₹38.44".
                            String yearlyPriceWeek = "₹" + String.format("%.2f", yearlyPrice / 52);
                            String weeklyPriceWeekFormatted = "₹" + String.format("%.2f", weeklyPrice);

                            // Use the formatted weekly price
                            binding.weeklyPerWeekText.setText(weeklyPriceWeekFormatted + " /Week");
                            binding.yearlyPerWeekText.setText(yearlyPriceWeek + " /Week");

                            Log.i("TAGihjjkkljioh", "Yearly Price" + yearlyPriceWeek);
                            Log.i("TAGihjjkkljioh", "Weekly Price: " + weeklyPriceWeekFormatted);
                        } else {
                            Log.e("TAGihjjkkljioh", "Invalid price format: " + cleanedYearlyPrice + ", " + cleanedWeeklyPrice);
                        }
                    } catch (NumberFormatException e) {
                        Log.e("TAGihjjkkljioh", "Error parsing price: " + e.getMessage());
                    }


                } catch (Exception e) {
                    Log.e("AppSubscriptionActivity", "onPricesUpdated: " + e);
                }

            }


            // Records the purchase, shows the badge of the bought plan and hides the other, and
            // selects its card. Any other product id leaves the flags and badges unchanged.
            @Override
            public void onSubscriptionPurchased(PurchaseInfo info) {
                progressHelper.setPurchase(info);
                progressHelper.setProgress(true);
                progressHelper.hide();
                currentPurchase = info;
                switch (info.getProductId()) {
                    case "weeklysubscription":
                        Log.e("AppSubscriptionActivity", "onSubscriptionPurchased: one_week ");
                        weeklyPurchased = 3;
                        binding.weeklyPurchasedBadge.setVisibility(View.VISIBLE);
                        binding.yearlyPurchasedBadge.setVisibility(View.GONE);
                        binding.weeklyPlan.setSelected(true);
                        binding.yearlyPlan.setSelected(false);
                        break;
                    case "yearsubscription":
                        Log.e("AppSubscriptionActivity", "onSubscriptionPurchased: premium ");
                        yearlyPurchased = 1;
                        binding.yearlyPurchasedBadge.setVisibility(View.VISIBLE);
                        binding.weeklyPurchasedBadge.setVisibility(View.GONE);
                        binding.weeklyPlan.setSelected(false);
                        binding.yearlyPlan.setSelected(true);
                        break;
                }

                // The button text changes only when all three static flags hold these exact
                // values.
                if (yearlyPurchased == 1 && pendingPurchaseState == 2 && weeklyPurchased == 3) {
                    binding.subscribeButton.setText(("You have Already purchased"));
                }
            }

            // Same handling as a new purchase, but the purchase is acknowledged first.
            @Override
            public void onSubscriptionRestored(PurchaseInfo info) {
                Log.d("AppSubscriptionActivity", "onSubscriptionRestored: " + info.getProductId());
                currentPurchase = info;
                info.acknowledge();
                progressHelper.setPurchase(info);
                progressHelper.setProgress(true);
                progressHelper.hide();
                switch (info.getProductId()) {
                    case "weeklysubscription":
                        Log.e("AppSubscriptionActivity", "onSubscriptionRestored: one_week ");
                        weeklyPurchased = 3;
                        binding.weeklyPurchasedBadge.setVisibility(View.VISIBLE);
                        binding.yearlyPurchasedBadge.setVisibility(View.GONE);
                        binding.weeklyPlan.setSelected(true);
                        binding.yearlyPlan.setSelected(false);
                        break;
                    case "yearsubscription":
                        Log.e("AppSubscriptionActivity", "onSubscriptionRestored: premium ");
                        yearlyPurchased = 1;
                        binding.yearlyPurchasedBadge.setVisibility(View.VISIBLE);
                        binding.weeklyPurchasedBadge.setVisibility(View.GONE);
                        binding.weeklyPlan.setSelected(false);
                        binding.yearlyPlan.setSelected(true);
                        break;
                }

                if (yearlyPurchased == 1 && pendingPurchaseState == 2 && weeklyPurchased == 3) {
                    binding.subscribeButton.setText(("You have Already purchased"));
                }
            }
        });

        // Attached after the price listener, so plan taps and subscribe work only once the
        // repository is set up.
        binding.weeklyPlan.setOnClickListener(v -> selectWeekly(v));
        binding.yearlyPlan.setOnClickListener(v -> selectYearly(v));
        binding.subscribeButton.setOnClickListener(v -> showSubscriptionDialog(v));
    }


    /**
     * Limit and result callers get this activity finished. Every other case, including no flag,
     * starts an activity without finishing this one. fromTest passes key12 = 2 to MainActivity.
     */
    private void navigateBack(View view) {
        if (fromExit) {
            startActivity(new Intent(this, MainActivity.class));
        } else if (fromSetting) {
            startActivity(new Intent(this, SettingActivity.class));
        } else if (fromTest) {
            startActivity(new Intent(context, MainActivity.class).putExtra("key12", 2));
        } else if (fromLimit) {
            finish();
        } else if (fromResult) {
            finish();
        } else if (fromExitt) {

            startActivity(new Intent(this, MainActivity.class));
        } else {
            startActivity(new Intent(this, MainActivity.class));
        }
    }


    /**
     * Needs a network. If weekly is already bought, it only shows a toast and leaves selectedPlan
     * and the cards unchanged.
     */
    private void selectWeekly(View view) {
        if (!isNetworkAvailable()) {
            Toast.makeText(this, "Check network connection", Toast.LENGTH_SHORT).show();
        } else {
            if (weeklyPurchased == 3) {
                Toast.makeText(this, "Already Purchase", Toast.LENGTH_SHORT).show();
            } else {
                selectedPlan = 3;

                binding.weeklyPlan.setSelected(true);
                binding.yearlyPlan.setSelected(false);
            }
        }

    }

    /**
     * Needs a network. If yearly is already bought, it shows the toast but still sets selectedPlan
     * to 1 and selects the yearly card.
     */
    private void selectYearly(View view) {
        if (!isNetworkAvailable()) {
            Toast.makeText(this, "Check network connection", Toast.LENGTH_SHORT).show();
        } else {
            if (yearlyPurchased == 1) {
                Toast.makeText(this, "Already Purchase", Toast.LENGTH_SHORT).show();
            }
            selectedPlan = 1;
            binding.yearlyPlan.setSelected(true);
            binding.weeklyPlan.setSelected(false);
        }
    }

    /**
     * The view argument is unused; it exists to fit the click-listener lambda.
     */
    private static void dismissDialog(Dialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * Branches on selectedPlan. With no network the dialog stays open with a toast. Otherwise the
     * dialog is dismissed and then either an "Already Purchase" toast shows or subscribe is called
     * with the product id for that plan.
     */
    private void purchaseSelectedPlan(Dialog dialog, View v) {

        if (selectedPlan == 1) {
            if (!isNetworkAvailable()) {
                Toast.makeText(this, "Check network connection", Toast.LENGTH_SHORT).show();
            } else {
                if (yearlyPurchased == 1) {
                    dialog.dismiss();
                    Toast.makeText(this, "Already Purchase", Toast.LENGTH_SHORT).show();
                } else {

                    dialog.dismiss();
                    billingRepository.subscribe(AppSubscriptionActivity.this, "yearsubscription", null, null);
                }

            }

        } else if (selectedPlan == 3) {
            if (!isNetworkAvailable()) {
                Toast.makeText(this, "Check network connection", Toast.LENGTH_SHORT).show();
            } else {
                if (weeklyPurchased == 3) {
                    dialog.dismiss();
                    Toast.makeText(this, "Already Purchase", Toast.LENGTH_SHORT).show();
                } else {
                    dialog.dismiss();
                    billingRepository.subscribe(AppSubscriptionActivity.this, "weeklysubscription", null, null);
                }
            }


        } else {
            // Reached only if selectedPlan is neither 1 nor 3. No toast appears when both plans
            // are already bought.
            if (!(yearlyPurchased == 1 && weeklyPurchased == 3)) {
                Toast.makeText(this, "Please select any plan", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Shares the one-second debounce with the manage and privacy buttons before building the
     * dialog.
     */
    private void showSubscriptionDialog(View view) {
        if (SystemClock.elapsedRealtime() - lastClickTime < clickIntervalMs) {
            return; // Ignore the click if it's within the interval
        }
        lastClickTime = SystemClock.elapsedRealtime();
        Dialog dialog = new Dialog(this, R.style.dialog_theme);
        // Outside taps and the back key cannot close the dialog, so only its cancel or confirm
        // button does.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.getWindow().setBackgroundDrawableResource(R.color.dialog_background);
        // Re-inflated on every call, so dialogBinding always points at the newest dialog.
        dialogBinding = DialogSubscriptionBinding.inflate(getLayoutInflater());
        dialog.setContentView(dialogBinding.getRoot());
        dialogBinding.cancelButton.setOnClickListener(v -> dismissDialog(dialog, v));
        // The dialog is passed in so purchaseSelectedPlan can dismiss it before the billing flow
        // starts.
        dialogBinding.confirmButton.setOnClickListener(v -> purchaseSelectedPlan(dialog, v));
        dialog.show();

    }


    /**
     * Left empty, so the system back key does nothing here; the delayed back button is the way
     * out.
     */
    @Override
    public void onBackPressed() {
    }


    /**
     * Opens the store's subscription management page for this package. If no app can handle the
     * intent, it shows a toast and prints the stack trace.
     */
    private void openSubscriptionSettings() {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/account/subscriptions?sku&package=" + getPackageName()));
            startActivity(intent);
        } catch (ActivityNotFoundException anfe) {
            Toast.makeText(this, "Privacy Policy", Toast.LENGTH_SHORT).show();
            anfe.printStackTrace();
        }
    }

    /**
     * Check if the network is available.
     */
    public boolean isNetworkAvailable() {
        // getActiveNetworkInfo returns null when there is no active network, which yields false
        // here.
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }
}
