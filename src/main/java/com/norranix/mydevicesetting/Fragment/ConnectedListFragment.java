/*
 * Lists the devices on the local Wi‑Fi subnet and shows a banner ad once the list is big enough.
 * onCreate inflates the binding and calls startScan, which reads the phone's Wi‑Fi IPv4 address
 * into ipAddress and starts NetworkScanTask. That task probes hosts sharing the address's first
 * three octets on a worker thread. Each reachable host is appended, with a MAC from /proc/net/arp,
 * to the shared devices list, and the list is rebound on the UI thread. When the scan ends, the
 * task hides the progress view and decides whether to request the ad. Back presses return to
 * MainActivity, with repeated presses ignored for a short interval.
 */
package com.norranix.mydevicesetting.Fragment;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.format.Formatter;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.bumptech.glide.Glide;

import com.norranix.mydevicesetting.R;

import com.norranix.mydevicesetting.ADStrucher.AdConfig;
import com.norranix.mydevicesetting.ADStrucher.AdHelper;
import com.norranix.mydevicesetting.activity.MainActivity;

import adapters.DeviceListAdapter;

import databinding.ConnectedListBinding;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.InetAddress;
import java.util.ArrayList;

import jc.BaseActivity;

import devices.DeviceInfo;

public class ConnectedListFragment extends BaseActivity {

    /**
     * Set by startScan before the task starts; scanNetwork reads it to build the host prefix.
     */
    String ipAddress = "";
    WifiManager wifiManager;
    /**
     * Raw list of DeviceInfo, recreated by each startScan. The worker thread appends to it and the
     * UI thread binds it, so every rebind shows all devices found so far.
     */
    ArrayList devices;
    /**
     * Replaced by a fresh DeviceListAdapter on every update rather than updated in place.
     */
    DeviceListAdapter adapter;
    ConnectedListFragment.NetworkScanTask scanTask;
    Context context=this;

    /**
     * Elapsed-realtime stamp of the last accepted back press; 0 until the first one.
     */
    private long lastBackPressTime = 0;
    ConnectedListBinding binding;



    /**
     * Raw AsyncTask whose doInBackground and onPostExecute only forward to scanNetwork and
     * showResults. onPreExecute and onPostExecute run on the UI thread, and the scan runs on a
     * worker. The context is held weakly, so if it has been cleared the scan does no work.
     */
    public class NetworkScanTask extends AsyncTask {
        private WeakReference contextRef;

        public NetworkScanTask(Context context) {
            contextRef = new WeakReference<Context>(context);
        }

        public Void scanNetwork(Void... params) {
            Log.d("ContentValues", "Let's find the network");
            try {
                // If the weak reference has been cleared, the whole probe is skipped and the task
                // finishes with an empty list.
                Context context = (Context) contextRef.get();

                if (context != null) {
                    ConnectivityManager connMgr = (ConnectivityManager) context
                            .getSystemService(Context.CONNECTIVITY_SERVICE);

                    NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();

                    // Try to scan 255 ip addresses
                    String prefix = ipAddress.substring(0, ipAddress.lastIndexOf(".") + 1);
                    for (int i = 0; i < 255; i++) {
                        String host = prefix + String.valueOf(i);
                        InetAddress inetAddress = InetAddress.getByName(host);
                        boolean reachable = inetAddress.isReachable(200);
                        // Falls back to the textual IP when no reverse name resolves.
                        // lookupMacAddress compares the host's IP against the ARP IP column.
                        String hostname = inetAddress.getCanonicalHostName();
                        InetAddress.getLocalHost().getHostName();
                        // Only reachable hosts become entries. The MAC lookup runs after the
                        // probe, so the ARP table can already hold the host just contacted; if it
                        // doesn't, the MAC is null.
                        if (reachable) {

                                devices.add(new DeviceInfo(hostname, lookupMacAddress(host)));
                                // Views and adapters may only be touched on the UI thread, so each
                                // found device posts a rebind there.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        adapter = new DeviceListAdapter(devices,ConnectedListFragment.this);
                                        binding.deviceList.setAdapter(adapter);
                                        adapter.notifyDataSetChanged();
                                        devices.size();

                                    }
                                });



                        }
                    }

                }

            } catch (Throwable t) {
                // Any error ends the whole loop, not just the current host. The devices found
                // before it stay in the list, and onPostExecute still runs.
                Log.e("*", "Well that's not good.", t);
            }

            return null;
        }

        /**
         * Runs on the UI thread after scanNetwork returns, including when the scan stopped early
         * on an error.
         */
        public void showResults(Void result) {
            super.onPostExecute(result);
            Log.e("*", "onPostExecute:");

            binding.progressBar.setVisibility(View.GONE);


            // The banner is requested only when at least four devices were found; with fewer, the
            // whole ad area is hidden.
            if (devices.size()>=4) {

                AdHelper bannerAdLoader = new AdHelper(ConnectedListFragment.this);
                binding.adLayout.adProgress.setVisibility(View.VISIBLE);
                bannerAdLoader.loadAd(AdConfig.connectedListBannerId, binding.adLayout.adView, null, ConnectedListFragment.this, new AdHelper.AdCallback() {
                    @Override
                    public void onAdLoaded() {
                        // Even after a successful load, the ad is shown only while a network is
                        // connected; otherwise the ad area is hidden.
                        if (isNetworkConnected()){
                            binding.adLayout.adView.setVisibility(View.VISIBLE);
                            binding.adLayout.adProgress.setVisibility(View.GONE);
                            binding.adLayout.getRoot().setVisibility(View.VISIBLE);
                        } else {
                            binding.adLayout.getRoot().setVisibility(View.GONE);
                            binding.adLayout.adProgress.setVisibility(View.GONE);
                        }




                    }

                    @Override
                    public void onAdFailed() {
                        binding.adLayout.getRoot().setVisibility(View.GONE);
                        binding.adLayout.adProgress.setVisibility(View.GONE);
                        binding.adLayout.adView.setVisibility(View.GONE);
                    }
                });
            }else {
                binding.adLayout.getRoot().setVisibility(View.GONE);
                binding.adLayout.adProgress.setVisibility(View.GONE);
                binding.adLayout.adView.setVisibility(View.GONE);
            }

            // Rebinds the final list. This also covers a scan that found nothing, where no
            // per-device update ever ran.
            adapter = new DeviceListAdapter(devices,ConnectedListFragment.this);
            binding.deviceList.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }

        @Override
        public Object doInBackground(Object[] params) {
            // The cast succeeds because startScan passes a Void[] as the varargs array itself.
            return scanNetwork((Void[]) params);
        }

        @Override
        public void onPostExecute(Object result) {
            showResults((Void) result);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Log.e("*", "onPreExecute:");
            binding.progressBar.setVisibility(View.VISIBLE);
            adapter = new DeviceListAdapter(devices,ConnectedListFragment.this);
            binding.deviceList.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }

    private void startScan() {

        // A new list on each call, so a repeated scan starts empty instead of adding to earlier
        // results.
        devices = new ArrayList<DeviceInfo>();
        binding.deviceList.setHasFixedSize(true);
        wifiManager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();

        ipAddress = Formatter.formatIpAddress(wifiInfo.getIpAddress());
        scanTask = new ConnectedListFragment.NetworkScanTask(ConnectedListFragment.this);

        // Even though the method does not have any parameters, the area is still
        // needed because internally it's a varg
        scanTask.execute(new Void[0]);
    }

    private boolean isNetworkConnected() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // A missing active network counts as not connected, so this never dereferences null.
        return activeNetwork != null && activeNetwork.isConnected();
    }



    private void onBackClicked(View view) {
        onBackPressed();
    }

    public String lookupMacAddress(String ipAddr) {
        Log.i("IPScanning", "Scan was started!");
        BufferedReader br;
        try {
            br = new BufferedReader(new FileReader("/proc/net/arp"));
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
        try {
            String line;
            while ((line = br.readLine()) != null) {
                String[] splitted = line.split(" +");

                if ((splitted != null) && (splitted.length >= 4)) {
                    // Basic sanity check
                    String device = splitted[0];
                    String mac = splitted[3];

                    // Each dot matches any character, so only the length and the colon positions
                    // are checked.
                    if (mac.matches("..:..:..:..:..:..")) {
                        if (device.equalsIgnoreCase(ipAddr)) {
                            try {
                                br.close();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return mac;
                        }
                    }
                }
            }
            br.close();
            return null;

        } catch (FileNotFoundException e) {
            // A read error returns null: no MAC is known.
            e.printStackTrace();
            try {
                br.close();
            } catch (Throwable t) {
                t.printStackTrace();
                return null;
            }
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            try {
                br.close();
            } catch (Throwable t) {
                t.printStackTrace();
                return null;
            }
            return null;
        } catch (Throwable e) {
            try {
                br.close();
            } catch (Exception closeError) {
                closeError.printStackTrace();
            }
            e.printStackTrace();
            return null;
        }
    }
    @Override
    public void onBackPressed() {

        // elapsedRealtime is monotonic, so a change to the wall clock can't shorten or stretch the
        // gap.
        long now = SystemClock.elapsedRealtime();

        // ignore repeated presses within 1.5 s
        if (now - lastBackPressTime < 1500) {
            return;
        }

        // The stamp moves only on accepted presses. With presses at 10,000, 11,200 and 11,600 ms,
        // the second is ignored (1,200 ms gap), and the third is accepted because it is compared
        // with 10,000 (1,600 ms gap).
        lastBackPressTime = now;
        // super is not called, so this activity isn't finished here; MainActivity is started on
        // top of it. The back button also routes through this method.
        startActivity(new Intent(getApplicationContext(), MainActivity.class).putExtra("key12",3));
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated before startScan, which touches binding.deviceList and triggers onPreExecute.
        binding = ConnectedListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        startScan();
        // Runs after startScan, whose onPreExecute has already made progressBar visible.
        Glide.with(context).load(R.drawable.loading).into(binding.progressBar);


        binding.progressBar.setVisibility(View.VISIBLE);


        // back click
        binding.backButton.setOnClickListener(this::onBackClicked);

    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // When the banner id equals "11", ignoring case, the ad area is hidden on every
            // resume, whatever the device count. Any exception from this check, such as a null id,
            // is ignored.
            if (AdConfig.connectedListBannerId.equalsIgnoreCase("11")) {
                binding.adLayout.getRoot().setVisibility(View.GONE);
                binding.adLayout.adProgress.setVisibility(View.GONE);
                binding.adLayout.adView.setVisibility(View.GONE);
            }

        } catch (Exception e) {

        }
    }
}
