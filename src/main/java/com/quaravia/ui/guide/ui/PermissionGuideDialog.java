/*
 * Sets its guide layout and registers itself as the click listener of the guide text only, so only
 * a click on that view reaches finish() and ends the activity.
 */
package com.quaravia.ui.guide.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.nitwfi.peppa.jigsawpuzzle.R;

/**
 * Guide shown over the settings screen, telling the player to switch this app on. A tap closes it.
 */
public class PermissionGuideDialog extends Activity implements View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission_guide);
        findViewById(R.id.guide_text).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        finish();
    }
}
