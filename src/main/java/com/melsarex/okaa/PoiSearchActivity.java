package com.melsarex.okaa;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

/**
 * The publish screen's place picker: SignInActivity's map and nearby places, whose "done" hands the
 * place back to WorkPublishActivity02 (extras "address" and "showaddress", read in its
 * onNewIntent). A name typed in the box wins over the picked place.
 */
public class PoiSearchActivity extends SignInActivity {

    @Override
    public void setTvFunction() {
        // The typed name is trimmed, so a name of only spaces counts as empty.
        String place = ((TextView) findViewById(R.id.et_address_name)).getText().toString().trim();
        if (TextUtils.isEmpty(place)) {
            place = ((TextView) findViewById(R.id.tv_location_address)).getText().toString();
        }
        if (TextUtils.isEmpty(place)) {
            // With nothing typed or located, the screen stays open.
            return;
        }
        Intent intent = new Intent(this, WorkPublishActivity02.class);
        // Returns to the WorkPublishActivity02 already in the stack instead of starting a new one,
        // and clears every screen above it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("address", place);
        intent.putExtra("showaddress", place);
        startActivity(intent);
        finish();
    }
}
