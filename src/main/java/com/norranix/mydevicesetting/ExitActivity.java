package com.norranix.mydevicesetting;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Asks whether to leave: yes closes every screen of the app, no goes back to the start screen.
 */
public class ExitActivity extends AppCompatActivity {
    TextView yes, no;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        yes = (TextView) findViewById(R.id.exit_yes);
        no = (TextView) findViewById(R.id.exit_no);

        yes.setOnClickListener(v -> finishAffinity());

        no.setOnClickListener(v -> {
            Intent intent = new Intent(ExitActivity.this, MainActivity.class);
            startActivity(intent);
            finish();
        });
    }
}
