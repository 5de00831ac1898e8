// Stand-in for the Facebook SDK's CallbackManager (a sign-in service): no Facebook screen is ever
// started, so there is no result to hand on.
package com.facebook;

import android.content.Intent;

public interface CallbackManager {

    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return new CallbackManager() {
                // Always false here: no result is ever handled.
                @Override
                public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
                    return false;
                }
            };
        }
    }
}
